package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.api.GeoService;
import app.response.HttpClientFactory;
import com.calrinor.client.data.network.deserializators.DistanceMatrixDeserializer;
import com.calrinor.client.data.network.response.geo.DistanceMatrixResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;
import java.util.Objects;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin single lambda that builds GeoService with its own local Gson, not one resolved from the
 * scope.
 */
public final class DistanceMatrixGeoApiDefinition extends Lambda implements Function2 {
    public static final DistanceMatrixGeoApiDefinition INSTANCE = new DistanceMatrixGeoApiDefinition();

    public DistanceMatrixGeoApiDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Context is looked up by type here rather than through androidContext; the next line
        // throws if it is null.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The system property "geo.api.url" points the app at another geo server (a local
        // stand-in in tests); without it the service's own address is used.
        retrofitBuilder.baseUrl(System.getProperty("geo.api.url", "https://geo.api.example/v1/"));
        HttpLoggingInterceptor clientSetup = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        // In debuggable builds, logs each request and response with headers and body; otherwise logs nothing.
        clientSetup.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // The field on clientSetup is set before the client is created from it.
        retrofitBuilder.client(HttpClientFactory.INSTANCE.createClient(clientSetup, context));
        RxJava2CallAdapterFactory secondAdapterFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(secondAdapterFactory);
        // Registers DistanceMatrixDeserializer as the type adapter for DistanceMatrixResponse
        GsonBuilder gsonBuilder = new GsonBuilder();
        DistanceMatrixDeserializer distanceMatrixDeserializer = new DistanceMatrixDeserializer();
        gsonBuilder.registerTypeAdapter(DistanceMatrixResponse.class, distanceMatrixDeserializer);
        gsonBuilder.setLenient();
        // Gson is built after every adapter is registered, so registering one later would not
        // reach this instance.
        Gson gson = gsonBuilder.create();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        Object api = retrofitBuilder.build().create(GeoService.class);
        // Throws if the created service is null, so the cast below always receives a non-null
        // value.
        Intrinsics.checkNotNullExpressionValue(api, "Builder()\n            .b…ClientGeoApi::class.java)");
        return (GeoService) api;
    }
}
