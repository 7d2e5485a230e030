/*
 * Gson maps Data into DistributorLastVisitOrderResponseData, with status fields from BaseResponse.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DistributorLastVisitOrderResponse extends BaseResponse {
    @SerializedName("Data")
    private DistributorLastVisitOrderResponseData data;

    public DistributorLastVisitOrderResponseData getData() {
        return data;
    }
}
