package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class AlviRoByOrderDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private AlviRoByOrderDetailsResponseData data;

    public AlviRoByOrderDetailsResponseData getData() {
        return data;
    }
}
