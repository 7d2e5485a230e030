/*
 * Gson envelope for the list of retailer returns by order, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class RetailerReturnByOrderListResponse extends BaseResponse {
    @SerializedName("Data")
    private RetailerReturnByOrderListResponseData data;

    public RetailerReturnByOrderListResponseData getData() {
        return data;
    }
}
