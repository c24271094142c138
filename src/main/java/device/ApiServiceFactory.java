package device;

import k2.k_2;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Singleton factory that NetworkConfig hands to updateApi to build the update-check service.
 */
public final class ApiServiceFactory extends k_2 implements j2.a_2 {

    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory(0);

    public ApiServiceFactory(int arity) {
        super(arity);
    }

    @Override // j2.a_2
    public final Object a() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://updates.example/");
        builder.client(NetworkConfig.httpClient);
        builder.addConverterFactory(SimpleXmlConverterFactory.create());
        // Shares NetworkConfig's HTTP client and parses responses as XML with the Simple XML
        // converter.
        return (UpdateCheckApi) builder.build().create(UpdateCheckApi.class);
    }
}
