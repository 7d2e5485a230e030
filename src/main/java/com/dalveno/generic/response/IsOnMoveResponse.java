/*
 * Gson maps Data into IsOnMoveResponseData; getData is null when Data is missing.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class IsOnMoveResponse extends BaseResponse {
    @SerializedName("Data")
    private IsOnMoveResponseData data;

    public IsOnMoveResponseData getData() {
        return data;
    }
}
