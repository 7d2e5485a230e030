package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class ZaltaRoListByUserAndDateResponse extends BaseResponse {
    @SerializedName("Data")
    private ZaltaRoListByUserAndDateResponseData data;

    public ZaltaRoListByUserAndDateResponseData getData() {
        return data;
    }
}
