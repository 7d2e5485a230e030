package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketFenroBexAchievedAmountOfMonthResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketFenroBexAchievedAmountOfMonthResponseData data;

    public MarketFenroBexAchievedAmountOfMonthResponseData getData() {
        return data;
    }
}
