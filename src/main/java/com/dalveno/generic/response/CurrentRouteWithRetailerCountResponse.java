/*
 * Gson maps Data into CurrentRouteWithRetailerCountResponseData; a missing Data leaves getData
 * returning null.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class CurrentRouteWithRetailerCountResponse extends BaseResponse {
    @SerializedName("Data")
    private CurrentRouteWithRetailerCountResponseData data;

    public CurrentRouteWithRetailerCountResponseData getData() {
        return data;
    }
}
