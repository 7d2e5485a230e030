package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class PjpDateWiseZaltaRoDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private PjpDateWiseZaltaRoDetailsResponseData data;

    public PjpDateWiseZaltaRoDetailsResponseData getData() {
        return data;
    }
}
