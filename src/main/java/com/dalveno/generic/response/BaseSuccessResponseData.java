/*
 * A single Boolean success flag; null when absent, so unboxing it needs a check first.
 */
package com.dalveno.generic.response;

public class BaseSuccessResponseData {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
