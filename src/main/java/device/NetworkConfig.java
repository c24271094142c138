package device;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public abstract class NetworkConfig {

    public static final OkHttpClient httpClient;
    // Lazily created update API service
    public static final Lazy<UpdateCheckApi> updateApi;

    static {
        // The three builder timeouts all take the same value in the same unit, seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10, timeUnit);
        builder.readTimeout(10, timeUnit);
        builder.writeTimeout(10, timeUnit);
        // One client is built once in the static initializer and shared by every update API call.
        httpClient = builder.build();
        updateApi = LazyKt.lazy(ApiServiceFactory.INSTANCE);
    }
}
