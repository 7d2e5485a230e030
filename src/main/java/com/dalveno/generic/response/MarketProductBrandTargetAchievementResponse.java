/*
 * Gson envelope for a market product brand target achievement call: BaseResponse fields plus the
 * JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketProductBrandTargetAchievementResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketProductBrandTargetAchievementResponseData data;

    public MarketProductBrandTargetAchievementResponseData getData() {
        return data;
    }
}
