/*
 * Gson envelope for the reachable markets list, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class ReachableMarketsListResponse extends BaseResponse {
    @SerializedName("Data")
    private ReachableMarketsListResponseData data;

    public ReachableMarketsListResponseData getData() {
        return data;
    }
}
