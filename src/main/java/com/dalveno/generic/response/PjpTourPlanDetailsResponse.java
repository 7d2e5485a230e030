/*
 * Gson envelope whose "Data" object maps straight onto a PjpTourPlan, with no separate Data class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.PjpTourPlan;
import com.google.gson.annotations.SerializedName;

public class PjpTourPlanDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private PjpTourPlan data;

    public PjpTourPlan getData() {
        return data;
    }
}
