/*
 * Declares the expense-claim list call, which posts an ExpenseClaimRequest body and returns an
 * ExpenseClaimListResponse.
 */
package api;

import com.dalveno.generic.response.ExpenseClaimListResponse;

import request.ExpenseClaimRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The expense-claim endpoints, on the default client. */
public interface ExpenseClaimApi {
    @POST("expenseClaim/getList")
    Call<ExpenseClaimListResponse> getList(@Body ExpenseClaimRequest request);
}
