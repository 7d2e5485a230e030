/*
 * Gson envelope for one retailer return made against an order, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class RetailerReturnByOrderDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private RetailerReturnByOrderDetailsResponseData data;

    public RetailerReturnByOrderDetailsResponseData getData() {
        return data;
    }
}
