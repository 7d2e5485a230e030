package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DeleteSingleZaltaRoResponse extends BaseResponse {
    @SerializedName("Data")
    private DeleteSingleZaltaRoResponseData data;

    public DeleteSingleZaltaRoResponseData getData() {
        return data;
    }
}
