/*
 * Write-only primitives: reportId is a long and year and month are ints, so any field left unset
 * reads 0 rather than null.
 */
package com.dalveno.generic.dto;

/** The target report and month whose total is asked for. */
public class TotalMarketWiseTargetAchievementRequest {
    private long reportId;
    private int year;
    private int month;

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
