/*
 * Gson envelope for the list of target achievement fields, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketTargetAchievementFieldListResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketTargetAchievementFieldListResponseData data;

    public MarketTargetAchievementFieldListResponseData getData() {
        return data;
    }
}
