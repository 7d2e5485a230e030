/*
 * Gson envelope for a work schedule update; the outcome flag sits inside the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class WorkScheduleUpdateResponse extends BaseResponse {
    @SerializedName("Data")
    private WorkScheduleUpdateResponseData data;

    public WorkScheduleUpdateResponseData getData() {
        return data;
    }
}
