/*
 * Gson envelope for the month's achieved secondary-order amount; the figure itself sits inside the
 * "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketSecondaryOrderAchievedAmountOfMonthResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketSecondaryOrderAchievedAmountOfMonthResponseData data;

    public MarketSecondaryOrderAchievedAmountOfMonthResponseData getData() {
        return data;
    }
}
