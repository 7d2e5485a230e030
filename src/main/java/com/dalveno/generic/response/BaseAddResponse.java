/*
 * Gson reads the JSON key Data into BaseAddResponseData, alongside the status fields inherited
 * from BaseResponse.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class BaseAddResponse extends BaseResponse {
    @SerializedName("Data")
    private BaseAddResponseData data;

    public BaseAddResponseData getData() {
        return data;
    }
}
