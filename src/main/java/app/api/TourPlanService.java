/*
 * Retrofit declarations for tour plans: adding, approving, deleting and listing plans, reading the
 * current route and planned retailer counts, and updating the route for one date. Reads mostly
 * take query values for officer, date, year and month, while the writes and the list post request
 * DTOs.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourPlanApproveDisapproveDTO;
import com.dalveno.generic.dto.microservice.PjpTourRequest;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.DeleteSingleTourPlanResponse;
import com.dalveno.generic.response.PjpDateWiseTourPlanDetailsResponse;
import com.dalveno.generic.response.PjpTourPlanDetailsResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.TourPlanListByUserAndDateResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The tour plan (PJP) endpoints.
 */
public interface TourPlanService {
    @POST("tourPlan/addTourPlan")
    Call<BaseMicroServiceAddResponse> addTourPlan(@Body PjpTourRequest request);

    @POST("tourPlan/approveTourPlan")
    Call<BaseApproveResponse> approveTourPlan(@Body TourPlanApproveDisapproveDTO request);

    @GET("tourPlan/getCurrentRoute")
    Call<CurrentRouteWithRetailerCountResponse> getCurrentRoute();

    /**
     * date is passed as a ready-made String; this interface does no date formatting.
     */
    @GET("tourPlan/getDateWise")
    Call<PjpDateWiseTourPlanDetailsResponse> getDateWise(@Query("officerId") Long officerId, @Query("date") String date);

    /**
     * Deletes through a GET, with the plan id as a query value; a null id is left out of the
     * query.
     */
    @GET("tourPlan/deleteTourPlan")
    Call<DeleteSingleTourPlanResponse> deleteTourPlan(@Query("id") Long id);

    /**
     * year and month are primitive ints and are always sent; a null officerId is dropped from the
     * query.
     */
    @GET("tourPlan/getMonthly")
    Call<PjpTourPlanDetailsResponse> getMonthly(@Query("officerId") Long officerId, @Query("year") int year, @Query("month") int month);

    /**
     * userIds goes out as one repeated userIds query parameter per id, so an empty list sends only
     * the date.
     */
    @GET("tourPlan/getPlannedRetailerCount")
    Call<PlannedRetailerCountResponse> getPlannedRetailerCount(@Query("date") String date, @Query("userIds") List<Long> userIds);

    @POST("tourPlan/updateRoutePlan")
    Call<UpdateRoutePlanForForOneDateResponse> updateRoutePlan(@Body UpdateRoutePlanForOneDateRequestDto request);

    @POST("tourPlan/getTourPlanList")
    Call<TourPlanListByUserAndDateResponse> getTourPlanList(@Body SearchCriteriaDTO criteria);
}
