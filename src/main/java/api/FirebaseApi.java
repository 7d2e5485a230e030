/*
 * Declares two POSTs that both send a UserFirebaseInfoDTO. checkToken answers with an
 * approve-style response and saveFirebaseInfo with an add-style one.
 */
package api;

import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The push-token endpoints, on the biz client. */
public interface FirebaseApi {
    @POST("firebase/checkToken")
    Call<BaseApproveResponse> checkToken(@Body UserFirebaseInfoDTO dto);

    @POST("firebase/saveFirebaseInfo")
    Call<BaseAddResponse> saveFirebaseInfo(@Body UserFirebaseInfoDTO dto);
}
