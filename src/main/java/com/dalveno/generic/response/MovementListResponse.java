/*
 * Gson envelope for the movement list, with the rows inside the "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MovementListResponse extends BaseResponse {
    @SerializedName("Data")
    private MovementListResponseData data;

    public MovementListResponseData getData() {
        return data;
    }
}
