/*
 * Gson envelope for the planned retailer count, held inside the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class PlannedRetailerCountResponse extends BaseResponse {
    @SerializedName("Data")
    private PlannedRetailerCountResponseData data;

    public PlannedRetailerCountResponseData getData() {
        return data;
    }
}
