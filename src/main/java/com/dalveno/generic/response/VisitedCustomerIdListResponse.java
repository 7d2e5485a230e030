/*
 * Gson envelope for the ids of customers already visited, read from the "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class VisitedCustomerIdListResponse extends BaseResponse {
    @SerializedName("Data")
    private VisitedCustomerIdListResponseData data;

    public VisitedCustomerIdListResponseData getData() {
        return data;
    }
}
