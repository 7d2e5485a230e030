/*
 * Gson reads Data into BaseSuccessResponseData, next to the inherited status fields.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class BaseSuccessResponse extends BaseResponse {
    @SerializedName("Data")
    private BaseSuccessResponseData data;

    public BaseSuccessResponseData getData() {
        return data;
    }
}
