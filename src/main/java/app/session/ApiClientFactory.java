/*
 * Builds Retrofit instances for the app's backend, each on an OkHttp client configured here. Every
 * factory method makes a Gson converter, sets a base URL through baseUrl, and attaches a client
 * built from the same parts: timeouts, optional Conscrypt TLS on older Android, the header,
 * network-check, optional retry and body-logging interceptors. Interceptors run in the order they
 * are added, so the logger added last sees the headers added before it and each retry attempt. The
 * static loggingEnabled flag is read when a client is built, so changing it affects only clients
 * built afterwards.
 */
package app.session;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import auth.AuthTokenHelper;
import exception.NoConnectionException;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import util.AppInfo;
import util.DeviceInfo;
import util.NetworkUtils;

import org.conscrypt.Conscrypt;

public class ApiClientFactory {

    /**
     * Read at client build time. When true, each client built afterwards logs full request and
     * response bodies through logMessage.
     */
    private static boolean loggingEnabled = true;

    /**
     * Applies only up to API level O (26): newer devices return at once and keep the platform TLS
     * stack. The platform's default X509 trust manager is reused, so certificate checks stay the
     * same and only the TLS provider changes. Any failure is logged and leaves the builder
     * untouched.
     */
    private static void applyBundledTls(OkHttpClient.Builder clientBuilder) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            return;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // Without an X509 trust manager, sslSocketFactory cannot be given the pair it needs,
            // so the platform TLS stays in place.
            if (trustManager == null)
                return;
            SSLContext sslContext = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Log.w("BizApi", "Bundled TLS unavailable, falling back to platform TLS", e);
        }
    }

    /**
     * The system property "redmin.server" (e.g. http://127.0.0.1:8080/) takes the place of the
     * scheme and host of a base URL; without it the URL stays as given.
     */
    static String baseUrl(String url) {
        String server = System.getProperty("redmin.server");
        if (server == null) return url;
        return url.replaceFirst("^https://[^/]+/", java.util.regex.Matcher.quoteReplacement(server.endsWith("/") ? server : server + "/"));
    }

    /**
     * UPPER_CAMEL_CASE makes Gson map a field such as userName to the JSON key UserName. The base
     * URL carries the fmcgws/ path, and there is no call timeout or retry.
     */
    public static Retrofit createBizService(Context context) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        Retrofit.Builder apiBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.example/fmcgws/"))
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        applyBundledTls(httpClientBuilder);
        // Added before the logger, so logged requests show these headers, with Authorization
        // redacted by logMessage.
        httpClientBuilder.addInterceptor(new AuthHeaderInterceptor(context));
        httpClientBuilder.addInterceptor(new NetworkActiveInterceptor(Observable.just(NetworkUtils.getNetworkStatus(context))));
        if (loggingEnabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    logMessage(message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }
        apiBuilder.client(httpClientBuilder.build());
        return apiBuilder.build();
    }

    /**
     * Same root URL as createDefaultService, but with sendAuthHeader false: none of the client and
     * device headers are sent. The network check and logging still apply.
     */
    public static Retrofit createPublicService(Context context) {
        Gson gson = new GsonBuilder().create();
        Retrofit.Builder apiBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson));

        // createClient passes 0 as the fourth argument, so no call timeout is set.
        OkHttpClient httpClient = createClient(context, /* sendAuthHeader */ false, /* timeoutSeconds */ 60);
        apiBuilder.client(httpClient);
        return apiBuilder.build();
    }

    public static Retrofit createDefaultService(Context context) {
        return createServiceWithTimeout(context, 60);
    }

    public static Retrofit createServiceWithTimeout(Context context, int timeoutSeconds) {
        Gson gson = new GsonBuilder().create();
        Retrofit.Builder apiBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient httpClient = createClient(context, true, timeoutSeconds);
        apiBuilder.client(httpClient);
        return apiBuilder.build();
    }

    /**
     * The same value goes in as both arguments, so it bounds each connect, read and write and also
     * the whole call. For example, 30 caps a slow response at 30 seconds overall, even if each
     * read stays under the limit.
     */
    public static Retrofit createServiceWithTimeouts(Context context, int timeoutSeconds) {
        Gson gson = new GsonBuilder().create();
        Retrofit.Builder apiBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient httpClient = createClientWithOptions(context, true, timeoutSeconds, timeoutSeconds);
        apiBuilder.client(httpClient);
        return apiBuilder.build();
    }

    public static Retrofit createMainService(Context context) {
        return createBizService(context);
    }

    /**
     * isProd picks both the JSON naming and the path. true gives IDENTITY field names and the root
     * URL; false gives UpperCamelCase keys and the fmcgws/ path, matching createBizService.
     */
    public static Retrofit createServiceForEnvironment(Context context, boolean isProd, int timeoutSeconds) {
        FieldNamingPolicy fieldNamingPolicy = isProd ? FieldNamingPolicy.IDENTITY : FieldNamingPolicy.UPPER_CAMEL_CASE;
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(fieldNamingPolicy)
                .create();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.addInterceptor(new AuthHeaderInterceptor(context));
        httpClientBuilder.addInterceptor(new NetworkActiveInterceptor(Observable.just(NetworkUtils.getNetworkStatus(context))));
        // Five retries with a 15000 ms delay allow up to six attempts and 75 seconds of sleeping
        // on top of the attempts themselves. It sits after the network check, so that check runs
        // once per call, and before the logger, so each attempt is logged.
        httpClientBuilder.addInterceptor(new RetryInterceptor(5, 15000));
        applyBundledTls(httpClientBuilder);
        if (loggingEnabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(s -> logMessage(s));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }

        Retrofit.Builder apiBuilder = new Retrofit.Builder().baseUrl(baseUrl(isProd ? "https://api.example/" : "https://api.example/fmcgws/")).addConverterFactory(GsonConverterFactory.create(gson));
        apiBuilder.client(httpClientBuilder.build());
        return apiBuilder.build();
    }

    private static OkHttpClient createClient(Context context, boolean sendAuthHeader, int timeoutSeconds) {
        return createClientWithOptions(context, sendAuthHeader, timeoutSeconds, 0);
    }

    /**
     * A readTimeoutSeconds above 0 sets OkHttp's callTimeout, which limits the whole call, not a
     * single read. Zero or less leaves the call unbounded apart from the per-phase timeouts.
     */
    private static OkHttpClient createClientWithOptions(Context context, boolean sendAuthHeader, int timeoutSeconds, int readTimeoutSeconds) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        httpClientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (readTimeoutSeconds > 0) {
            httpClientBuilder.callTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
        }
        applyBundledTls(httpClientBuilder);
        if (sendAuthHeader) {
            httpClientBuilder.addInterceptor(new AuthHeaderInterceptor(context));
        }
        httpClientBuilder.addInterceptor(new NetworkActiveInterceptor(Observable.just(NetworkUtils.getNetworkStatus(context))));

        if (loggingEnabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    logMessage(message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }
        return httpClientBuilder.build();
    }

    /**
     * Header lines are compared case-insensitively against the 14-character prefix Authorization:,
     * so the token value never reaches logcat. Other lines are logged unchanged under the tag
     * BizApi.
     */
    private static void logMessage(String message) {
        // Keep the access token out of the log
        if (message != null && message.regionMatches(true, 0, "Authorization:", 0, 14)) {
            message = "Authorization: <redacted>";
        }
        Log.d("BizApi", message);
    }

    /**
     * Adds the session and device headers to every request of clients that include it. The values
     * are read fresh on each request, not cached.
     */
    static class AuthHeaderInterceptor implements Interceptor {
        private Context context;

        public AuthHeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            // No Authorization header is added when no access token is stored, so calls made
            // before login go out without one.
            if (TokenStore.getAccessToken(context) != null) {
                requestBuilder = requestBuilder.addHeader("Authorization", AuthTokenHelper.getAuthorizationHeader(context));
            }
            // addHeader appends rather than replaces, so a request that already carries one of
            // these names ends up with two values for it.
            requestBuilder = requestBuilder
                    .addHeader("client_type", "MOBILE")
                    .addHeader("client_uuid", DeviceInfo.getDeviceUuid(context))
                    .addHeader("os", "Android")
                    .addHeader("os_version", DeviceInfo.getOsVersion())
                    .addHeader("app_version", AppInfo.getAppVersion())
                    .addHeader("device_info", DeviceInfo.getDeviceInfo())
                    .addHeader("battery_status", DeviceInfo.getBatteryStatus(context))
                    .addHeader("gps_enabled", Boolean.toString(DeviceInfo.isGpsEnabled(context)))
                    .addHeader("user_info", UserSession.getUserInfo(context));
            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }
    }

    /**
     * Blocks requests when the network was found inactive. Observable.just emits its single value
     * synchronously on subscribe, so networkActive holds the status read when the client was built
     * and does not change afterwards.
     */
    static class NetworkActiveInterceptor implements Interceptor {
        /**
         * Defaults to false. If the observable reports an error instead of a value, every request
         * through this interceptor fails with NoConnectionException.
         */
        private boolean networkActive;

        public NetworkActiveInterceptor(Observable<Boolean> networkActiveObservable) {
            networkActiveObservable.subscribe(this::setNetworkActive, error -> logNetworkError(error));
        }

        private void setNetworkActive(Boolean networkActive) {
            this.networkActive = networkActive;
        }

        private static void logNetworkError(Throwable error) {
            Log.e("BizApi", "NetworkActive error " + error.getMessage());
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            if (!networkActive) {
                throw new NoConnectionException();
            }
            return chain.proceed(chain.request());
        }
    }

    /**
     * Repeats a call until it gets a 2xx response. An IOException or a non-2xx response counts as
     * a failed attempt. Each wait blocks the calling thread.
     */
    public static class RetryInterceptor implements Interceptor {
        private int maxRetries;
        private long retryDelayMillis;

        public RetryInterceptor(int maxRetries, long retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            IOException lastException = null;

            // The loop runs maxRetries + 1 times: with 5 it makes attempts 0 through 5 and sleeps
            // only after attempts 0 to 4, not after the last.
            for (int i = 0; i <= maxRetries; i++) {
                try {
                    Response response = chain.proceed(request);
                    if (response.isSuccessful()) {
                        return response;
                    }
                    // OkHttp refuses a new attempt while this response is still open.
                    response.close();
                } catch (IOException e) {
                    lastException = e;
                }

                if (i < maxRetries) {
                    try {
                        Thread.sleep(retryDelayMillis);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag before aborting, so callers higher up can
                        // still see the interruption.
                        Thread.currentThread().interrupt();
                        throw new IOException("Retry interrupted", e);
                    }
                }
            }

            // This holds the most recent exception, which may come from an earlier attempt even
            // when later attempts returned non-2xx responses. If no attempt threw, the generic
            // message below is used.
            if (lastException != null) {
                throw lastException;
            }
            throw new IOException("Failed to complete request after " + maxRetries + " retries");
        }
    }
}
