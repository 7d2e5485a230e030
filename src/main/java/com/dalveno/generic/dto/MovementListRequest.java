/*
 * Dates are plain strings kept unparsed, and selfMovement is a boxed Boolean, so leaving it unset
 * keeps null rather than false.
 */
package com.dalveno.generic.dto;

/** The movements to list: a date range and whether only the signed-in user's own. */
public class MovementListRequest {
    private String fromDate;
    private String toDate;
    private Boolean selfMovement;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setSelfMovement(Boolean selfMovement) {
        this.selfMovement = selfMovement;
    }
}
