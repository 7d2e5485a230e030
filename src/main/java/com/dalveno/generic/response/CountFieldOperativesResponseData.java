/*
 * A single boxed Integer count, null when the data has no count key.
 */
package com.dalveno.generic.response;

public class CountFieldOperativesResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
