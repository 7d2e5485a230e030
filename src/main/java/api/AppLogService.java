/*
 * Retrofit endpoint that posts an AppLogDTO to the server's app log and gets back a success
 * response.
 */
package api;

import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppLogService {
    @POST("appLog/saveLogs")
    Call<BaseSuccessResponse> saveLogs(@Body AppLogDTO dto);
}
