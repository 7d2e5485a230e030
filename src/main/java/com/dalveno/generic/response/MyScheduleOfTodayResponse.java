/*
 * Gson envelope for today's own schedule; it reuses WorkScheduleTodayListResponseData for the
 * "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MyScheduleOfTodayResponse extends BaseResponse {
    @SerializedName("Data")
    private WorkScheduleTodayListResponseData data;

    public WorkScheduleTodayListResponseData getData() {
        return data;
    }
}
