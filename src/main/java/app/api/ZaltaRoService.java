package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.dto.microservice.PjpTourRequest;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponse;
import com.dalveno.generic.response.PjpDateWiseZaltaRoDetailsResponse;
import com.dalveno.generic.response.PjpZaltaRoDetailsResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The tour plan (PJP) endpoints.
 */
public interface ZaltaRoService {
    @POST("zaltaRo/addZaltaRo")
    Call<BaseMicroServiceAddResponse> addZaltaRo(@Body PjpTourRequest request);

    @POST("zaltaRo/approveZaltaRo")
    Call<BaseApproveResponse> approveZaltaRo(@Body ZaltaRoApproveDisapproveDTO request);

    @GET("zaltaRo/getCurrentRoute")
    Call<CurrentRouteWithRetailerCountResponse> getCurrentRoute();

    @GET("zaltaRo/getDateWise")
    Call<PjpDateWiseZaltaRoDetailsResponse> getDateWise(@Query("officerId") Long officerId, @Query("date") String date);

    @GET("zaltaRo/deleteZaltaRo")
    Call<DeleteSingleZaltaRoResponse> deleteZaltaRo(@Query("id") Long id);

    @GET("zaltaRo/getMonthly")
    Call<PjpZaltaRoDetailsResponse> getMonthly(@Query("officerId") Long officerId, @Query("year") int year, @Query("month") int month);

    @GET("zaltaRo/getPlannedRetailerCount")
    Call<PlannedRetailerCountResponse> getPlannedRetailerCount(@Query("date") String date, @Query("userIds") List<Long> userIds);

    @POST("zaltaRo/updateRoutePlan")
    Call<UpdateRoutePlanForForOneDateResponse> updateRoutePlan(@Body UpdateRoutePlanForOneDateRequestDto request);

    @POST("zaltaRo/getZaltaRoList")
    Call<ZaltaRoListByUserAndDateResponse> getZaltaRoList(@Body SearchCriteriaDTO criteria);
}
