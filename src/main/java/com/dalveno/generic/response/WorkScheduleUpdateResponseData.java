/*
 * Update outcome; success is a primitive, so a missing key reads false.
 */
package com.dalveno.generic.response;

public class WorkScheduleUpdateResponseData {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
