/*
 * Gson envelope for the tour plans of one user and date, read from the "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class TourPlanListByUserAndDateResponse extends BaseResponse {
    @SerializedName("Data")
    private TourPlanListByUserAndDateResponseData data;

    public TourPlanListByUserAndDateResponseData getData() {
        return data;
    }
}
