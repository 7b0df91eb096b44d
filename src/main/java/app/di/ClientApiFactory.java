/*
 * Builds the Retrofit-backed ApiService from the Android context found in the calling Koin scope.
 * It prepares a lenient Gson, a logging interceptor whose level follows the app's debuggable flag,
 * and an HTTP client from HttpClientFactory. It then combines these with RxJava 2 call adapters
 * and the Gson converter into one Retrofit instance.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.api.ApiService;
import app.response.HttpClientFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientApiFactory extends Lambda<ApiService> implements Function2<Scope, DefinitionParameters, ApiService> {
    public static final ClientApiFactory INSTANCE = new ClientApiFactory();

    public ClientApiFactory() {
        super(2);
    }

    @Override
    public final ApiService invoke(Scope single, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The Context is looked up by type, and the lookup fails if the scope defines none.
        Context context = (Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        Intrinsics.checkNotNullParameter(context, "context");
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names
        // or single-quoted strings.
        gsonBuilder.setLenient();
        Gson create = gsonBuilder.create();

        // Uses OkHttp's default logger; only the level set below decides what gets written.
        HttpLoggingInterceptor builderHelper = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        // In debuggable builds, logs each request and response with headers and body; otherwise logs nothing.
        builderHelper.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // build() throws if no base URL is set. The system property "client.api.url" points the
        // app at another API server (a local stand-in in tests); without it the code's URL is used.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(System.getProperty("client.api.url", "https://api.example:8089"))
                .client(HttpClientFactory.INSTANCE.createClient(builderHelper, context))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(create))
                .build();

        // Retrofit generates the ApiService implementation from the interface's annotations. The
        // check that follows fails fast if create ever returns null.
        Object create2 = build.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(create2, "Builder()\n            .b…te(ClientApi::class.java)");
        return (ApiService) create2;
    }
}
