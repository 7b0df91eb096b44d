package app.di;

import android.content.Context;

import app.api.ApiService;
import app.converter.GsonConverter;
import app.header.HeaderInterceptor;
import app.listener.HttpLogListener;
import app.logging.LoggingInterceptor;
import app.network.RetrofitBuilderHelper;
import app.response.HttpClientFactory;

import com.google.gson.Gson;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit ApiService from the Context found in the scope.
 */
public final class ClientApiFactory extends Lambda implements Function2<Scope, DefinitionParameters, ApiService> {
    public static final ClientApiFactory INSTANCE = new ClientApiFactory();

    public ClientApiFactory() {
        super(2);
    }

    @Override
    public final ApiService invoke(Scope single, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // A null qualifier and null parameters resolve the plain Context definition.
        Context context = (Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Fails at once if the scope yields a null Context.
        Intrinsics.checkNotNullParameter(context, "context");
        com.google.gson.e_2 gsonBuilder = new com.google.gson.e_2();
        gsonBuilder.k = true;
        // This Gson instance is the one GsonConverter uses for request and response bodies.
        Gson create = gsonBuilder.a();

        RetrofitBuilderHelper builderHelper = new RetrofitBuilderHelper(new HttpLogListener());
        // Retry limit carried by the helper into the HTTP client built from it.
        builderHelper.maxRetries = 4;
        Objects.requireNonNull(LoggingInterceptor.INSTANCE);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(null);

        // Retrofit asks call adapter factories in the order added, so the first one is consulted
        // before HeaderInterceptor. build() throws if no base URL is set.
        Retrofit build = new Retrofit.Builder()
                .baseUrl("https://api.example:8089")
                .client(HttpClientFactory.createClient(builderHelper, context))
                .addCallAdapterFactory(loggingInterceptor)
                .addCallAdapterFactory(new HeaderInterceptor())
                .addConverterFactory(new GsonConverter(create))
                .build();

        Object create2 = build.create(ApiService.class);
        // Fails with this label if create returned null, before the cast.
        Intrinsics.checkNotNullExpressionValue(create2, "Builder()\n            .b…te(ClientApi::class.java)");
        return (ApiService) create2;
    }
}
