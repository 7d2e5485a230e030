/*
 * Gson envelope for the training list, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class TrainingListResponse extends BaseResponse {
    @SerializedName("Data")
    private TrainingListResponseData data;

    public TrainingListResponseData getData() {
        return data;
    }
}
