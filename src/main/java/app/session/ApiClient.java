/*
 * Supplies one shared OkHttp client for network calls, plus a helper that fetches a path under the
 * service base URL. The client is built lazily with double-checked locking. It uses 60-second
 * connect, read and write timeouts and two interceptors: the first adds auth and device headers to
 * each request, and the second fails the call when there is no network. Because the client is
 * built only once, both interceptors keep the context passed to the first getClient call.
 */
package app.session;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import auth.AuthTokenHelper;
import util.AppInfo;
import util.DeviceInfo;
import util.NetworkUtils;
import exception.NoConnectionException;

public class ApiClient {
    private ApiClient() {
    }

    /**
     * Cached client; it stays null until the first getClient call builds it.
     */
    private static OkHttpClient client;

    static class AuthHeaderInterceptor implements Interceptor {
        private Context context;

        public AuthHeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The Authorization header is added only when an access token is stored; every request
            // gets the other headers.
            String accessToken = TokenStore.getAccessToken(context);

            Request.Builder requestBuilder = chain.request().newBuilder();
            if (accessToken != null) {
                String authorizationHeader = AuthTokenHelper.getAuthorizationHeader(context);
                requestBuilder = requestBuilder.addHeader("Authorization", authorizationHeader);
            }
            // Device and app values are read again on each request, so battery status and GPS
            // state reflect the moment of the call.
            requestBuilder.addHeader("client_type", "MOBILE");
            requestBuilder.addHeader("client_uuid", DeviceInfo.getDeviceUuid(context));
            requestBuilder.addHeader("os", "Android");
            requestBuilder.addHeader("os_version", DeviceInfo.getOsVersion());
            requestBuilder.addHeader("app_version", AppInfo.getVersionCode());
            requestBuilder.addHeader("app_version_name", AppInfo.getVersionName());
            requestBuilder.addHeader("device_info", DeviceInfo.getDeviceInfo());
            requestBuilder.addHeader("battery_status", DeviceInfo.getBatteryStatus(context));
            requestBuilder.addHeader("gps_enabled",
                    Boolean.toString(DeviceInfo.isGpsEnabled(context)));
            requestBuilder.addHeader("user_info", UserSession.getUserInfo(context));
            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }
    }

    static class ConnectivityInterceptor implements Interceptor {
        private final Context context;

        public ConnectivityInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Without a connection the request is not sent, and the call fails with
            // NoConnectionException instead.
            if (!NetworkUtils.isConnected(context)) {
                throw new NoConnectionException();
            }
            return chain.proceed(chain.request());
        }
    }

    public static OkHttpClient getClient(Context context) {
        if (client == null) {
            synchronized (ApiClient.class) {
                if (client == null) {
                    client = buildClient(context);
                }
            }
        }
        return client;
    }

    private static OkHttpClient buildClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long timeout = 60L;
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        // Interceptors run in the order they are added, so headers are attached before the
        // connectivity check, and that check runs before any network traffic.
        builder.addInterceptor(new AuthHeaderInterceptor(context));
        builder.addInterceptor(new ConnectivityInterceptor(context));
        return builder.build();
    }

    /**
     * Appends src straight onto the base URL with no separator added. execute is synchronous, so
     * the call blocks the calling thread, and the caller must close the returned response.
     */
    public static Response fetchUrl(Context context, String src) throws IOException {
        String baseUrl = ApiClientFactory.baseUrl("https://gateway.service.example/");
        String fullUrl = baseUrl + src;
        Request request = new Request.Builder()
                .url(fullUrl)
                .build();
        OkHttpClient client = getClient(context);
        Call call = client.newCall(request);
        return call.execute();
    }
}
