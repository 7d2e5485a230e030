/*
 * Retrofit declarations for the dashboard. The three date-keyed card endpoints share
 * DashboardCardResponse, the KPI and attendance endpoints wrap lists in DataResponse, and location
 * submission posts a single point.
 */
package api;

import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.dto.microservice.UserKpiRequestDto;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DashboardCardResponse;
import com.dalveno.generic.response.DataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The home dashboard's endpoints, on the default client; dates are yyyy-MM-dd. */
public interface DashboardApi {
    /**
     * The three card calls take the same date string and return the same response type, so callers
     * can handle them alike.
     */
    @GET("dashboard/getTeamPresence")
    Call<DashboardCardResponse> getTeamPresence(@Query("date") String date);

    @GET("dashboard/getOrderCard")
    Call<DashboardCardResponse> getOrderCard(@Query("date") String date);

    @GET("dashboard/getVisitOrderCard")
    Call<DashboardCardResponse> getVisitOrderCard(@Query("date") String date);

    /**
     * The KPI request travels as a JSON body rather than query values.
     */
    @POST("kpi/getUserKpi")
    Call<DataResponse<List<PlanVisitOrderInvoiceKpiDto>>> getUserKpi(@Body UserKpiRequestDto request);

    /**
     * Takes no arguments, so nothing in the request narrows the attendance list.
     */
    @GET("attendance/getMyAttendance")
    Call<DataResponse<List<MyAttendanceDto>>> getMyAttendance();

    /**
     * Returns only a success response.
     */
    @POST("location/submit")
    Call<BaseSuccessResponse> submitLocation(@Body LocationPointDTO request);
}
