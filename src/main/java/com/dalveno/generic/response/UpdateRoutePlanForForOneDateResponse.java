/*
 * Gson envelope for updating the route plan of one date; the resulting id sits inside "Data".
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class UpdateRoutePlanForForOneDateResponse extends BaseResponse {
    @SerializedName("Data")
    private UpdateRoutePlanForForOneDateResponseData data;

    public UpdateRoutePlanForForOneDateResponseData getData() {
        return data;
    }
}
