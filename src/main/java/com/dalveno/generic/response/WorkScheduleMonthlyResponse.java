/*
 * Gson envelope for the monthly work schedule, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class WorkScheduleMonthlyResponse extends BaseResponse {
    @SerializedName("Data")
    private WorkScheduleMonthlyListResponseData data;

    public WorkScheduleMonthlyListResponseData getData() {
        return data;
    }
}
