/*
 * Retrofit declarations for work schedules. The team day view, the team month view and the monthly
 * schedule post request DTOs, and today's own schedule needs no input. Submit and update post the
 * same WorkScheduleUpdateRequestDto and return the same response type.
 */
package api;

import com.dalveno.generic.dto.microservice.TeamScheduleOfDayRequestDto;
import com.dalveno.generic.dto.microservice.TeamScheduleOfMonthRequestDto;
import com.dalveno.generic.dto.microservice.WorkScheduleMonthRequestDto;
import com.dalveno.generic.dto.workSchedule.WorkScheduleUpdateRequestDto;
import com.dalveno.generic.response.MyScheduleOfTodayResponse;
import com.dalveno.generic.response.TeamScheduleOfDayResponse;
import com.dalveno.generic.response.TeamScheduleOfMonthResponse;
import com.dalveno.generic.response.WorkScheduleMonthlyResponse;
import com.dalveno.generic.response.WorkScheduleUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Work schedules of the signed-in user and of the team. */
public interface ScheduleApi {
    @POST("schedule/getTeamScheduleOfDay")
    Call<TeamScheduleOfDayResponse> getTeamScheduleOfDay(@Body TeamScheduleOfDayRequestDto requestDto);

    @POST("schedule/getTeamScheduleOfMonth")
    Call<TeamScheduleOfMonthResponse> getTeamScheduleOfMonth(@Body TeamScheduleOfMonthRequestDto requestDto);

    /**
     * The only GET here and the only call without a body, so nothing in the request narrows the
     * result.
     */
    @GET("schedule/getMyScheduleOfToday")
    Call<MyScheduleOfTodayResponse> getMyScheduleOfToday();

    @POST("schedule/getWorkScheduleMonthly")
    Call<WorkScheduleMonthlyResponse> getWorkScheduleMonthly(@Body WorkScheduleMonthRequestDto requestDto);

    /**
     * submitWorkSchedule and updateWorkSchedule differ only in path, so calling the wrong one
     * sends the same body to the other endpoint.
     */
    @POST("schedule/submitWorkSchedule")
    Call<WorkScheduleUpdateResponse> submitWorkSchedule(@Body WorkScheduleUpdateRequestDto requestDto);

    @POST("schedule/updateWorkSchedule")
    Call<WorkScheduleUpdateResponse> updateWorkSchedule(@Body WorkScheduleUpdateRequestDto requestDto);
}
