/*
 * Wraps the Data payload in CountFieldOperativesResponseData, with status fields from
 * BaseResponse.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class CountFieldOperativesResponse extends BaseResponse {
    @SerializedName("Data")
    private CountFieldOperativesResponseData data;

    public CountFieldOperativesResponseData getData() {
        return data;
    }
}
