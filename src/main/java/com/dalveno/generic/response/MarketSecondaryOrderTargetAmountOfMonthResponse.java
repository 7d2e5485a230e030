/*
 * Gson envelope for the month's secondary-order target amount; the figure itself sits inside the
 * "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MarketSecondaryOrderTargetAmountOfMonthResponse extends BaseResponse {
    @SerializedName("Data")
    private MarketSecondaryOrderTargetAmountOfMonthResponseData data;

    public MarketSecondaryOrderTargetAmountOfMonthResponseData getData() {
        return data;
    }
}
