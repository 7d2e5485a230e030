package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class AlviRoByOrderListResponse extends BaseResponse {
    @SerializedName("Data")
    private AlviRoByOrderListResponseData data;

    public AlviRoByOrderListResponseData getData() {
        return data;
    }
}
