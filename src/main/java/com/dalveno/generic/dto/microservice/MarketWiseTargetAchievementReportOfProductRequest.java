/*
 * Carries the parameters of a report request: a market, a report id, a month and year, and the
 * digDown flag. month and year are primitive int, so if never set they are 0 rather than null, and
 * the class does not range-check them.
 */
package com.dalveno.generic.dto.microservice;

/** A target report of one month for a market, and with digDown for the markets below it too. */
public class MarketWiseTargetAchievementReportOfProductRequest {
    /**
     * Primitive, so it defaults to false when setDigDown is never called.
     */
    private boolean digDown;
    private Long marketId;
    private Long reportId;
    private int month;
    private int year;

    public void setDigDown(boolean digDown) {
        this.digDown = digDown;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
