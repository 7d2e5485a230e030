/*
 * Holds the planned count; boxed, so a missing count reads null.
 */
package com.dalveno.generic.response;

public class PlannedRetailerCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
