/*
 * Gson envelope that reads the JSON "Data" object of a market product target achievement call.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketProductTargetAchievementResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketProductTargetAchievementResponseData data;

    public MarketProductTargetAchievementResponseData getData() {
        return data;
    }
}
