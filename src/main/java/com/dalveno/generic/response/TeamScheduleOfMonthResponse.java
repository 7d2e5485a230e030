/*
 * Gson envelope for the team's schedule of a month, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class TeamScheduleOfMonthResponse extends BaseResponse {
    @SerializedName("Data")
    private TeamScheduleOfMonthListResponseData data;

    public TeamScheduleOfMonthListResponseData getData() {
        return data;
    }
}
