/*
 * Gson envelope for a movement approval call; the outcome flag sits inside "Data".
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class MovementApproveResponse extends BaseResponse {
    @SerializedName("Data")
    private MovementApproveResponseData data;

    public MovementApproveResponseData getData() {
        return data;
    }
}
