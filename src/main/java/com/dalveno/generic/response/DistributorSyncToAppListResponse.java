/*
 * Gson maps Data into DistributorSyncToAppListResponseData; a missing Data leaves getData null.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DistributorSyncToAppListResponse extends BaseResponse {
    @SerializedName("Data")
    private DistributorSyncToAppListResponseData data;

    public DistributorSyncToAppListResponseData getData() {
        return data;
    }
}
