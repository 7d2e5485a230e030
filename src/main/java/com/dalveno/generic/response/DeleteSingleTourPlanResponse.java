/*
 * Its payload class has no fields, so Data's content is dropped and only the inherited status
 * fields tell the outcome.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class DeleteSingleTourPlanResponse extends BaseResponse {
    @SerializedName("Data")
    private DeleteSingleTourPlanResponseData data;

    public DeleteSingleTourPlanResponseData getData() {
        return data;
    }
}
