/*
 * Three setter-filled filters for listing returns. All are object types, so any that are left
 * unset stay null, and the class does not check that fromDate comes before toDate.
 */
package com.dalveno.generic.dto.retailerReturnByOrder;

/**
 * Which retailer returns to list: the server filters by the fields set.
 */
public class RetailerReturnByOrderListRequestDTO {
    private Long retailerId;
    private String fromDate;
    private String toDate;

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
