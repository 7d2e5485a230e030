/*
 * Gson maps Data into DistributorBalanceResponseData; getData is null if Data is missing.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DistributorBalanceResponse extends BaseResponse {
    @SerializedName("Data")
    private DistributorBalanceResponseData data;

    public DistributorBalanceResponseData getData() {
        return data;
    }
}
