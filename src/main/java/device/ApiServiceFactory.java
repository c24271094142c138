/*
 * Builds a Retrofit service for UpdateCheckApi each time invoke runs. NetworkConfig wraps the
 * shared INSTANCE in a lazy, so the service is normally built once and then reused. The zero arity
 * matches Function0's no-argument invoke.
 */
package device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import platform.SystemProperties;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class ApiServiceFactory extends Lambda<UpdateCheckApi> implements Function0<UpdateCheckApi> {

    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory(0);

    public ApiServiceFactory(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final UpdateCheckApi invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The update server's base URL is a setting: the system property below, or the default.
        builder.baseUrl(SystemProperties.get("debug.rampart.update_base_url", "https://updates.example/"));
        // Reuses NetworkConfig's client, so its ten-second timeouts also apply to update calls.
        builder.client(NetworkConfig.httpClient);
        builder.addConverterFactory(SimpleXmlConverterFactory.create());
        return builder.build().create(UpdateCheckApi.class);
    }
}
