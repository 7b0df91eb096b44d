package app.di;

import android.content.Context;

import app.api.ClientGeoApi;
import app.response.HttpClientFactory;
import com.calrinor.client.data.network.deserializators.DistanceMatrixDeserializer;
import com.calrinor.client.data.network.response.geo.DistanceMatrixResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;
import java.util.Objects;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin single lambda that builds ClientGeoApi with its own local Gson, not one resolved from the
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
        tl.b0_2.b_2 retrofitBuilder = new tl.b0_2.b_2();
        retrofitBuilder.a("https://geo.api.example/v1/");
        nl.b_2 clientSetup = new nl.b_2(new rk.g0_2());
        clientSetup.b = 4;
        // The field on clientSetup is set before the client is created from it.
        retrofitBuilder.b = HttpClientFactory.createClient(clientSetup, context);
        Objects.requireNonNull(oi.c_2.a);
        oi.c_2 adapterFactory = new oi.c_2(null);
        retrofitBuilder.e.add(adapterFactory);
        ul.h_2 secondAdapterFactory = new ul.h_2();
        retrofitBuilder.e.add(secondAdapterFactory);
        // Registers DistanceMatrixDeserializer as the type adapter for DistanceMatrixResponse
        com.google.gson.e_2 gsonBuilder = new com.google.gson.e_2();
        DistanceMatrixDeserializer distanceMatrixDeserializer = new DistanceMatrixDeserializer();
        boolean isSerializer = (Object) distanceMatrixDeserializer instanceof com.google.gson.o_2;
        // The deserializer is also stored in this map, but only if it is an instance of that type.
        if ((Object) distanceMatrixDeserializer instanceof com.google.gson.f_2) {
            gsonBuilder.d.put(DistanceMatrixResponse.class, (com.google.gson.f_2) (Object) distanceMatrixDeserializer);
        }
        ki.a_2<?> typeToken = new ki.a_2<>(DistanceMatrixResponse.class);
        List<com.google.gson.TypeAdapterFactory> list = gsonBuilder.e;
        // This is added unconditionally and binds the deserializer to DistanceMatrixResponse
        // through the type token.
        list.add(TreeTypeAdapter.d(typeToken, distanceMatrixDeserializer));
        // A second factory is added only when the deserializer is itself a TypeAdapter.
        if ((Object) distanceMatrixDeserializer instanceof TypeAdapter) {
            list.add(TypeAdapters.c(new ki.a_2<>(DistanceMatrixResponse.class), (TypeAdapter) (Object) distanceMatrixDeserializer));
        }
        gsonBuilder.k = true;
        // Gson is built after every adapter is registered, so registering one later would not
        // reach this instance.
        Gson gson = gsonBuilder.a();
        retrofitBuilder.d.add(new vl.a_2(gson));
        Object api = retrofitBuilder.b().b(ClientGeoApi.class);
        // Throws if the created service is null, so the cast below always receives a non-null
        // value.
        Intrinsics.checkNotNullExpressionValue(api, "Builder()\n            .b…ClientGeoApi::class.java)");
        return (ClientGeoApi) api;
    }
}
