/*
 * Gson maps Data into CustomerPaymentTotalOfDayResponseData; a missing Data leaves getData null.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class CustomerPaymentTotalOfDayResponse extends BaseResponse {
    @SerializedName("Data")
    private CustomerPaymentTotalOfDayResponseData data;

    public CustomerPaymentTotalOfDayResponseData getData() {
        return data;
    }
}
