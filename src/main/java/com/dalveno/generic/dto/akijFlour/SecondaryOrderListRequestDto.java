/*
 * Asks for one page of secondary orders between two date strings, whose format the class does not
 * check.
 */
package com.dalveno.generic.dto.akijFlour;

/** Which secondary orders to list: a date range and a page. */
public class SecondaryOrderListRequestDto {
    private String fromDate;
    private String toDate;
    /**
     * Integer, not int, so a caller that never sets the page size or page number leaves them null
     * rather than 0.
     */
    private Integer recordsPerPage;
    private Integer pageNumber;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
}
