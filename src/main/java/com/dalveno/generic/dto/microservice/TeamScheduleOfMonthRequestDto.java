/*
 * Requests one page of a month's team schedules, narrowed, when set, by userId, a search text and
 * the hasPlan value. Object fields left unset stay null, while the int fields fall to 0.
 */
package com.dalveno.generic.dto.microservice;

/** One month of the team's work schedules (or one member's), a page at a time. */
public class TeamScheduleOfMonthRequestDto {
    private String guid;
    /**
     * A boxed Long, so leaving it null differs from any real id, unlike year and month, which
     * default to 0.
     */
    private Long userId;
    private int year;
    private int month;
    private int pageNumber;
    private int recordsPerPage;
    private String searchKey;
    /**
     * A String rather than a boolean, so it can carry more than two states, including null when it
     * is never set.
     */
    private String hasPlan;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setHasPlan(String hasPlan) {
        this.hasPlan = hasPlan;
    }
}
