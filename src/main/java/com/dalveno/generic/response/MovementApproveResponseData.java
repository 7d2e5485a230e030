/*
 * Approval outcome; success is a boxed Boolean, so a missing key leaves null, not false.
 */
package com.dalveno.generic.response;

public class MovementApproveResponseData {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
