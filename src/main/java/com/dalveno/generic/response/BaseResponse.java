/*
 * Base of every response class here. Gson fills statusCode, statusMessage and error from the JSON
 * keys StatusCode, StatusMessage and Error, and each subclass adds its own Data field.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every server answer comes in.
 */
public class BaseResponse {
    /**
     * A primitive int, so a reply without StatusCode reads as 0 rather than null.
     */
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("StatusMessage")
    private String statusMessage;
    @SerializedName("Error")
    private String error;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getError() {
        return error;
    }
}
