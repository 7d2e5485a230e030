/*
 * Gson maps Data into DistributionCenterListResponseData, beside the status fields from
 * BaseResponse.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DistributionCenterListResponse extends BaseResponse {
    @SerializedName("Data")
    private DistributionCenterListResponseData data;

    public DistributionCenterListResponseData getData() {
        return data;
    }
}
