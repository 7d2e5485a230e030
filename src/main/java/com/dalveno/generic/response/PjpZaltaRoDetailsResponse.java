package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.PjpZaltaRo;
import com.google.gson.annotations.SerializedName;

public class PjpZaltaRoDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private PjpZaltaRo data;

    public PjpZaltaRo getData() {
        return data;
    }
}
