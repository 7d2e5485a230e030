/*
 * A single Boolean success flag that is null when absent, so test it with Boolean.TRUE.equals
 * rather than by unboxing.
 */
package com.dalveno.generic.response;

public class BaseApproveResponseData {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
