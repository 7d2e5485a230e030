/*
 * Gson maps Data into DistributorTransactionListResponseData, with status fields from
 * BaseResponse.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DistributorTransactionListResponse extends BaseResponse {
    @SerializedName("Data")
    private DistributorTransactionListResponseData data;

    public DistributorTransactionListResponseData getData() {
        return data;
    }
}
