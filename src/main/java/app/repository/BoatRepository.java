/*
 * Holds an API client, context and dispatcher for boat requests, and turns a finished response
 * into a listener callback through deliverResult. The fields are set once in the constructor, and
 * the getters expose them under the names callers use.
 */
package app.repository;

import android.content.Context;

import com.calrinor.client.data.network.response.base.BaseResponse;
import com.calrinor.client.data.network.response.boats.GetBoatResponse;

import app.api.ApiService;
import app.response.ApiCallback;
import app.response.ResponseException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class BoatRepository extends BaseRepositoryImpl {
    public final ApiService clientApi;
    public final Context context;
    public final CoroutineDispatcher dispatcher;

    // Names the callers use: api for clientApi, and the signing key, which is the context.
    public final ApiService getApi() { return clientApi; }
    public final Context getSignatureKey() { return context; }

    @Override // app.repository.BaseRepositoryImpl
    public final void deliverResult(ApiCallback listener, BaseResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.getCode() == 0) {
            if (response instanceof GetBoatResponse) {
                listener.onBoatLoaded(((GetBoatResponse) response).getResult());
            }
        } else {
            listener.onError(new ResponseException(response.getInfo(), response.getCode()));
        }
    }

    public BoatRepository(Context context, ApiService clientApi, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clientApi, "clientApi");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.context = context;
        this.clientApi = clientApi;
        this.dispatcher = dispatcher;
    }

    public BoatRepository(Context context, ApiService apiService, CoroutineDispatcher coroutineDispatcher, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of i marks the third argument, the dispatcher, as omitted. In that case
        // Dispatchers.Default is passed.
        this(context, apiService, (i & 4) != 0 ? Dispatchers.getDefault() : coroutineDispatcher);
    }
}
