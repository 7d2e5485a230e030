/*
 * Gson maps Data into ExpenseClaimListResponseData, next to the inherited status fields.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class ExpenseClaimListResponse extends BaseResponse {
    @SerializedName("Data")
    private ExpenseClaimListResponseData data;

    public ExpenseClaimListResponseData getData() {
        return data;
    }
}
