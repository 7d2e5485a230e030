/*
 * Declares the OTP request and verify calls. Both post an OtpDTO and return only a success
 * response.
 */
package api;

import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtpApi {
    @POST("otp/requestOtp")
    Call<BaseSuccessResponse> requestOtp(@Body OtpDTO request);

    @POST("otp/verifyOtp")
    Call<BaseSuccessResponse> verifyOtp(@Body OtpDTO request);
}
