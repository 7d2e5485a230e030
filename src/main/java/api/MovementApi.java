/*
 * Retrofit declarations for movements: a status check, the list, and the submit, approve and
 * cancel actions. Submit and cancel return the same add-style response, approve has its own
 * response type, and only getOnMoveStatus takes no input.
 */
package api;

import com.dalveno.generic.dto.MovementApproveRequest;
import com.dalveno.generic.dto.MovementCancelRequest;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.dto.MovementSubmitRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.IsOnMoveResponse;
import com.dalveno.generic.response.MovementApproveResponse;
import com.dalveno.generic.response.MovementListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The movement (field trip) endpoints, on the default client. */
public interface MovementApi {
    /**
     * Takes no arguments, so nothing in the request selects whose status is returned.
     */
    @GET("movement/getOnMoveStatus")
    Call<IsOnMoveResponse> getOnMoveStatus();

    @POST("movement/approve")
    Call<MovementApproveResponse> approve(@Body MovementApproveRequest request);

    @POST("movement/cancel")
    Call<BaseMicroServiceAddResponse> cancel(@Body MovementCancelRequest request);

    @POST("movement/getList")
    Call<MovementListResponse> getList(@Body MovementListRequest request);

    /**
     * Shares BaseMicroServiceAddResponse with cancel, so a caller can check both results the same
     * way.
     */
    @POST("movement/submit")
    Call<BaseMicroServiceAddResponse> submit(@Body MovementSubmitRequest request);
}
