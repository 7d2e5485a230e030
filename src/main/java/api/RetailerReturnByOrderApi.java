package api;

import com.dalveno.generic.dto.alviRoByOrder.AlviRoByOrderListRequestDTO;
import com.dalveno.generic.response.AlviRoByOrderDetailsResponse;
import com.dalveno.generic.response.AlviRoByOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetailerReturnByOrderApi {
    @GET("retailerReturnByOrder/getDetails")
    Call<AlviRoByOrderDetailsResponse> getDetails(@Query("id") Long id);

    @POST("retailerReturnByOrder/getList")
    Call<AlviRoByOrderListResponse> getList(@Body AlviRoByOrderListRequestDTO request);
}
