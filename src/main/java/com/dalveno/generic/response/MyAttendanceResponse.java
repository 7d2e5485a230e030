package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAttendanceResponse extends BaseResponse {
    @SerializedName("Data")
    private List<MyAttendanceDto> data;

    public List<MyAttendanceDto> getData() {
        return data;
    }
}
