/*
 * Gson puts Data into BaseApproveResponseData; getData is null when the key is absent.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class BaseApproveResponse extends BaseResponse {
    @SerializedName("Data")
    private BaseApproveResponseData data;

    public BaseApproveResponseData getData() {
        return data;
    }
}
