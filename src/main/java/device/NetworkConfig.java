package device;

import D3.B_2;
import D3.C_2;

import V1.k_2;

import java.util.concurrent.TimeUnit;

public abstract class NetworkConfig {

    public static final C_2 httpClient;
    // Lazily created update API service
    public static final k_2 updateApi;

    static {
        // The three builder timeouts all take E3.d_2.c of the same unit, seconds.
        B_2 builder = new B_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.s = E3.d_2.c(timeUnit);
        builder.t = E3.d_2.c(timeUnit);
        builder.u = E3.d_2.c(timeUnit);
        // One client is built once in the static initializer and shared by every update API call.
        httpClient = new C_2(builder);
        ApiServiceFactory factory = ApiServiceFactory.INSTANCE;
        updateApi = new k_2(factory);
    }
}
