/*
 * Declares the calls for retailer returns by order. The list call posts a request DTO body, and
 * the details call fetches one return by an id query value, which is left out when null.
 */
package api;

import com.dalveno.generic.dto.retailerReturnByOrder.RetailerReturnByOrderListRequestDTO;
import com.dalveno.generic.response.RetailerReturnByOrderDetailsResponse;
import com.dalveno.generic.response.RetailerReturnByOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetailerReturnByOrderApi {
    @GET("retailerReturnByOrder/getDetails")
    Call<RetailerReturnByOrderDetailsResponse> getDetails(@Query("id") Long id);

    @POST("retailerReturnByOrder/getList")
    Call<RetailerReturnByOrderListResponse> getList(@Body RetailerReturnByOrderListRequestDTO request);
}
