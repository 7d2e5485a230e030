/*
 * refresh reads the stored refresh token. If there is one, it enqueues a refresh_token grant on
 * the service from createPublicService. A good response is saved by store. A refusal or a failure
 * is only logged, and the stored tokens stay unchanged. The call is asynchronous, so refresh
 * returns before any new token is stored.
 */
package network;

import android.content.Context;
import android.util.Log;

import app.session.ApiClientFactory;
import app.session.TokenStore;
import auth.AuthApi;
import auth.TokenResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Trades the stored refresh token for a new access token at the token endpoint.
 */
public class TokenRefresher {
    public static void refresh(Context context) {
        String refreshToken = TokenStore.getRefreshToken(context);
        // With no refresh token there is nothing to trade, so no call is made and nothing is
        // logged.
        if (refreshToken == null) return;
        ApiClientFactory.createPublicService(context).create(AuthApi.class)
                .token("refresh_token", null, null, refreshToken)
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        // An error status or an empty body skips store, so the earlier tokens
                        // remain in place.
                        if (response.isSuccessful() && response.body() != null) {
                            store(context, response.body());
                        } else {
                            Log.w("TokenRefresher", "Refresh refused: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                        Log.w("TokenRefresher", "Refresh failed", t);
                    }
                });
    }

    /**
     * Overwrites all four stored values from the response, the refresh token included, so the next
     * refresh uses the token the server just issued.
     */
    public static void store(Context context, TokenResponse token) {
        TokenStore.setAccessToken(context, token.getAccessToken());
        TokenStore.setTokenType(context, token.getTokenType());
        TokenStore.setRefreshToken(context, token.getRefreshToken());
        TokenStore.setExpiresIn(context, token.getExpiresIn());
    }
}
