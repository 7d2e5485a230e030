/*
 * Same shape as BaseAddResponse, with its own payload class that holds the new record's id.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class BaseMicroServiceAddResponse extends BaseResponse {
    @SerializedName("Data")
    private BaseMicroServiceAddResponseData data;

    public BaseMicroServiceAddResponseData getData() {
        return data;
    }
}
