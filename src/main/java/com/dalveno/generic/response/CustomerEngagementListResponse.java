/*
 * Gson maps Data into CustomerEngagementListResponseData; the status fields come from
 * BaseResponse.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class CustomerEngagementListResponse extends BaseResponse {
    @SerializedName("Data")
    private CustomerEngagementListResponseData data;

    public CustomerEngagementListResponseData getData() {
        return data;
    }
}
