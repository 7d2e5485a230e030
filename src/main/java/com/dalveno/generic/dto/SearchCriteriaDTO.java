/*
 * Every field is boxed or a reference and write-only, so each criterion left unset stays null and
 * a caller sets only the filters it needs. Filters cover ids of a record, user, customer,
 * distributor and market level, an active flag, a market id list, a single date or a date range,
 * year and month, and an approval filter string. responseFields, sortBy and sortOrder shape the
 * result, and pageNumber with recordsPerPage choose one page of it.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * The criteria a list request sends; the server filters, sorts and pages by the fields set.
 */
public class SearchCriteriaDTO {
    private Long id;
    private Boolean active;
    private Long userId;
    private Long customerId;
    private Long distributorId;
    private Long marketLevelId;
    /**
     * The caller's list is kept as given, not copied, so changing it after setting changes these
     * criteria too.
     */
    private List<Long> marketIdList;
    /**
     * Dates are strings stored unparsed; a single date and a from/to range can both be set at
     * once, and nothing here chooses between them.
     */
    private String date;
    private String fromDate;
    private String toDate;
    private Integer year;
    private Integer month;
    private String approveFilter;
    private String responseFields;
    private String sortBy;
    private String sortOrder;
    /**
     * Paging pair: recordsPerPage 20 splits the results into pages of 20 and pageNumber picks one;
     * this class does not fix whether numbering starts at 0 or 1.
     */
    private Integer pageNumber;
    private Integer recordsPerPage;

    public void setId(Long id) {
        this.id = id;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setMarketLevelId(Long marketLevelId) {
        this.marketLevelId = marketLevelId;
    }

    public void setMarketIdList(List<Long> marketIdList) {
        this.marketIdList = marketIdList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }
}
