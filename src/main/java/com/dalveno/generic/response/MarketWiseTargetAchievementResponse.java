/*
 * Gson envelope for the market-wise target achievement report, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketWiseTargetAchievementResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketWiseTargetAchievementResponseData data;

    public MarketWiseTargetAchievementResponseData getData() {
        return data;
    }
}
