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
import kc.e0_2;
import kc.x_2;
import util.AppInfo;
import util.DeviceInfo;
import util.NetworkUtils;

import org.conscrypt.Conscrypt;

public class ApiClientFactory {

    private static boolean loggingEnabled = true;

    /**
     * Only API 26 and below get the Conscrypt-backed socket factory; newer releases keep the
     * platform TLS untouched.
     */
    private static void applyBundledTls(kc.a0_2.a_2 clientBuilder) {
        if (Build.VERSION.SDK_INT > 26)
            return;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store, so the
            // same CAs are trusted with either TLS provider.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // With no X509 trust manager the builder is left as it was, rather than
            // half-configured.
            if (trustManager == null)
                return;
            SSLContext sslContext = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // This is the last step, so any exception above leaves the builder unchanged and the
            // platform TLS is used.
            clientBuilder.K(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Log.w("BizApi", "Bundled TLS unavailable, falling back to platform TLS", e);
        }
    }

    public static cd.u_2 createBizService(Context context) {
        // UPPER_CAMEL_CASE maps a field such as userName to the JSON key "UserName", as the fmcgws
        // endpoints expect.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        cd.u_2.b_2 apiBuilder = new cd.u_2.b_2()
                .b("https://api.example/fmcgws/")
                .a(dd.a_2.f(gson));

        kc.a0_2.a_2 httpClientBuilder = new kc.a0_2.a_2();

        // The same 60-second value is given to all three builder settings.
        httpClientBuilder.e(60, TimeUnit.SECONDS);
        httpClientBuilder.J(60, TimeUnit.SECONDS);
        httpClientBuilder.L(60, TimeUnit.SECONDS);
        applyBundledTls(httpClientBuilder);
        httpClientBuilder.a(new AuthHeaderInterceptor(context));
        httpClientBuilder.a(new NetworkActiveInterceptor(oa.d_2.c(NetworkUtils.getNetworkStatus(context))));
        if (loggingEnabled) {
            yc.a_2 logging = new yc.a_2(new yc.a_2.b_2() {
                @Override
                public void a(String message) {
                    logMessage(message);
                }
            });
            logging.d(yc.a_2.a_3.BODY);
            httpClientBuilder.a(logging);
        }
        apiBuilder.f(httpClientBuilder.b());
        return apiBuilder.d();
    }

    public static cd.u_2 createPublicService(Context context) {
        Gson gson = new GsonBuilder().create();
        cd.u_2.b_2 apiBuilder = new cd.u_2.b_2()
                .b("https://api.example/")
                .a(dd.a_2.f(gson));

        // This is the only factory that builds a client without the auth interceptor.
        kc.a0_2 httpClient = createClient(context, /* sendAuthHeader */ false, /* timeoutSeconds */ 60);
        apiBuilder.f(httpClient);
        return apiBuilder.d();
    }

    public static cd.u_2 createDefaultService(Context context) {
        return createServiceWithTimeout(context, 60);
    }

    public static cd.u_2 createServiceWithTimeout(Context context, int timeoutSeconds) {
        Gson gson = new GsonBuilder().create();
        cd.u_2.b_2 apiBuilder = new cd.u_2.b_2()
                .b("https://api.example/")
                .a(dd.a_2.f(gson));

        kc.a0_2 httpClient = createClient(context, true, timeoutSeconds);
        apiBuilder.f(httpClient);
        return apiBuilder.d();
    }

    public static cd.u_2 createServiceWithTimeouts(Context context, int timeoutSeconds) {
        Gson gson = new GsonBuilder().create();
        cd.u_2.b_2 apiBuilder = new cd.u_2.b_2()
                .b("https://api.example/")
                .a(dd.a_2.f(gson));

        // The one timeout is also passed as the readTimeoutSeconds argument, so the extra builder
        // setting is applied here.
        kc.a0_2 httpClient = createClientWithOptions(context, true, timeoutSeconds, timeoutSeconds);
        apiBuilder.f(httpClient);
        return apiBuilder.d();
    }

    public static cd.u_2 createMainService(Context context) {
        return createBizService(context);
    }

    public static cd.u_2 createServiceForEnvironment(Context context, boolean isProd, int timeoutSeconds) {
        // Production uses field names as written and the root base URL; otherwise this matches
        // createBizService's naming and fmcgws path.
        FieldNamingPolicy fieldNamingPolicy = isProd ? FieldNamingPolicy.IDENTITY : FieldNamingPolicy.UPPER_CAMEL_CASE;
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(fieldNamingPolicy)
                .create();

        kc.a0_2.a_2 httpClientBuilder = new kc.a0_2.a_2();
        httpClientBuilder.e(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.J(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.L(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.a(new AuthHeaderInterceptor(context));
        httpClientBuilder.a(new NetworkActiveInterceptor(oa.d_2.c(NetworkUtils.getNetworkStatus(context))));
        // With 5 retries and 15000 ms, there are up to 6 attempts and 75 s of sleeping on top of
        // the time each attempt takes.
        httpClientBuilder.a(new RetryInterceptor(5, 15000));
        applyBundledTls(httpClientBuilder);
        if (loggingEnabled) {
            yc.a_2 logging = new yc.a_2(s -> logMessage(s));
            logging.d(yc.a_2.a_3.BODY);
            httpClientBuilder.a(logging);
        }

        cd.u_2.b_2 apiBuilder = new cd.u_2.b_2().b(isProd ? "https://api.example/" : "https://api.example/fmcgws/").a(dd.a_2.f(gson));
        apiBuilder.f(httpClientBuilder.b());
        return apiBuilder.d();
    }

    private static kc.a0_2 createClient(Context context, boolean sendAuthHeader, int timeoutSeconds) {
        // Zero means "not set", so createClientWithOptions skips the extra read-timeout call.
        return createClientWithOptions(context, sendAuthHeader, timeoutSeconds, 0);
    }

    private static kc.a0_2 createClientWithOptions(Context context, boolean sendAuthHeader, int timeoutSeconds, int readTimeoutSeconds) {
        kc.a0_2.a_2 httpClientBuilder = new kc.a0_2.a_2();

        httpClientBuilder.e(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.J(timeoutSeconds, TimeUnit.SECONDS);
        httpClientBuilder.L(timeoutSeconds, TimeUnit.SECONDS);
        if (readTimeoutSeconds > 0) {
            httpClientBuilder.d(readTimeoutSeconds, TimeUnit.SECONDS);
        }
        applyBundledTls(httpClientBuilder);
        if (sendAuthHeader) {
            httpClientBuilder.a(new AuthHeaderInterceptor(context));
        }
        httpClientBuilder.a(new NetworkActiveInterceptor(oa.d_2.c(NetworkUtils.getNetworkStatus(context))));

        if (loggingEnabled) {
            yc.a_2 logging = new yc.a_2(new yc.a_2.b_2() {
                @Override
                public void a(String message) {
                    logMessage(message);
                }
            });
            logging.d(yc.a_2.a_3.BODY);
            httpClientBuilder.a(logging);
        }
        return httpClientBuilder.b();
    }

    private static void logMessage(String message) {
        // Keep the access token out of the log
        if (message != null && message.regionMatches(true, 0, "Authorization:", 0, 14)) {
            message = "Authorization: <redacted>";
        }
        Log.d("BizApi", message);
    }

    static class AuthHeaderInterceptor implements x_2 {
        private Context context;

        public AuthHeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public e0_2 a(x_2.a_2 chain) throws IOException {
            kc.c0_2 request = chain.a();
            kc.c0_2.a_2 requestBuilder = request.i();
            // The Authorization header is sent only once a token is stored; the device and client
            // headers below go out on every request.
            if (TokenStore.getAccessToken(context) != null) {
                requestBuilder = requestBuilder.a("Authorization", AuthTokenHelper.getAuthorizationHeader(context));
            }
            requestBuilder = requestBuilder
                    .a("client_type", "MOBILE")
                    .a("client_uuid", DeviceInfo.getDeviceUuid(context))
                    .a("os", "Android")
                    .a("os_version", DeviceInfo.getOsVersion())
                    .a("app_version", AppInfo.getAppVersion())
                    .a("device_info", DeviceInfo.getDeviceInfo())
                    .a("battery_status", DeviceInfo.getBatteryStatus(context))
                    .a("gps_enabled", Boolean.toString(DeviceInfo.isGpsEnabled(context)))
                    .a("user_info", UserSession.getUserInfo(context));
            kc.c0_2 newRequest = requestBuilder.b();
            return chain.b(newRequest);
        }
    }

    static class NetworkActiveInterceptor implements x_2 {
        /**
         * The field starts false, so every request fails with NoConnectionException until the
         * observable first emits true.
         */
        private boolean networkActive;

        public NetworkActiveInterceptor(oa.d_2<Boolean> networkActiveObservable) {
            // On error the failure is only logged and the last known state stays in force.
            networkActiveObservable.g(this::setNetworkActive, error -> logNetworkError(error));
        }

        private void setNetworkActive(Boolean networkActive) {
            this.networkActive = networkActive;
        }

        private static void logNetworkError(Throwable error) {
            Log.e("BizApi", "NetworkActive error " + error.getMessage());
        }

        @Override
        public e0_2 a(x_2.a_2 chain) throws IOException {
            if (!networkActive) {
                throw new NoConnectionException();
            }
            e0_2 response = chain.b(chain.a());
            return response;
        }
    }

    public static class RetryInterceptor implements x_2 {
        private int maxRetries;
        private long retryDelayMillis;

        public RetryInterceptor(int maxRetries, long retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public e0_2 a(x_2.a_2 chain) throws IOException {
            kc.c0_2 request = chain.a();
            IOException lastException = null;

            // With maxRetries as the upper bound, i runs from 0 to maxRetries inclusive, giving
            // maxRetries + 1 attempts; 0 means a single attempt and no sleep.
            for (int i = 0; i <= maxRetries; i++) {
                try {
                    e0_2 response = chain.b(request);
                    // A response that fails this check is not returned. The loop moves on to the
                    // next attempt.
                    if (response.O()) {
                        return response;
                    }
                } catch (IOException e) {
                    lastException = e;
                }

                // No sleep follows the final attempt.
                if (i < maxRetries) {
                    try {
                        Thread.sleep(retryDelayMillis);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored before it is rethrown as an IOException,
                        // so callers can still see the interruption.
                        Thread.currentThread().interrupt();
                        throw new IOException("Retry interrupted", e);
                    }
                }
            }

            // This holds the most recent exception, even if later attempts returned an
            // unsuccessful response without throwing.
            if (lastException != null) {
                throw lastException;
            }
            // This point is reached only when every attempt returned without throwing and none
            // passed the success check.
            throw new IOException("Failed to complete request after " + maxRetries + " retries");
        }
    }
}
