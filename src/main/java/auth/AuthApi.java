/*
 * Retrofit sends the four fields form-encoded in one POST and parses the reply as TokenResponse;
 * it leaves null fields out.
 */
package auth;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The token endpoint: a password grant at sign-in, a refresh-token grant later. */
public interface AuthApi {
    @FormUrlEncoded
    @POST("oauth/token")
    Call<TokenResponse> token(@Field("grant_type") String grantType, @Field("username") String userName,
            @Field("password") String password, @Field("refresh_token") String refreshToken);
}
