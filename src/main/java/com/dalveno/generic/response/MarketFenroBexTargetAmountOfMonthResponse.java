package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketFenroBexTargetAmountOfMonthResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketFenroBexTargetAmountOfMonthResponseData data;

    public MarketFenroBexTargetAmountOfMonthResponseData getData() {
        return data;
    }
}
