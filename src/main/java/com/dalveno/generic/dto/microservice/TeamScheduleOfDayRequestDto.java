/*
 * Requests one page of one day's team schedules, identified by guid and a date string.
 */
package com.dalveno.generic.dto.microservice;

/** One day of the team's work schedules, a page at a time. */
public class TeamScheduleOfDayRequestDto {
    private String guid;
    private String date;
    /**
     * pageNumber and recordsPerPage are int, so if never set they go out as 0 rather than being
     * left out.
     */
    private int pageNumber;
    private int recordsPerPage;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }
}
