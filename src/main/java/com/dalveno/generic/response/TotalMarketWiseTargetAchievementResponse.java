/*
 * Gson envelope whose "Data" object maps straight onto a TotalMarketWiseTargetAchievementDTO, with
 * no intermediate Data class between them.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.google.gson.annotations.SerializedName;

public class TotalMarketWiseTargetAchievementResponse extends BaseResponse {
    @SerializedName("Data")
    private TotalMarketWiseTargetAchievementDTO data;

    public TotalMarketWiseTargetAchievementDTO getData() {
        return data;
    }
}
