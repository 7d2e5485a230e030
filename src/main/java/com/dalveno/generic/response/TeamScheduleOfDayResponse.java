/*
 * Gson envelope for the team's schedule of a day, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class TeamScheduleOfDayResponse extends BaseResponse {
    @SerializedName("Data")
    private TeamScheduleOfDayListResponseData data;

    public TeamScheduleOfDayListResponseData getData() {
        return data;
    }
}
