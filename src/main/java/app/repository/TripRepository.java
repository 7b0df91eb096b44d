/*
 * Loads trip details from the API with RxJava and turns each finished response into a listener
 * callback. loadTripInfo builds the parameter map and headers and sends the request on the IO
 * scheduler. The result is delivered on the Android main thread, and on success a TripCallback
 * routes it into deliverResult, which picks the callback from the response class and code. Each
 * subscription's observer is added to the inherited disposables collection.
 */
package app.repository;

import android.content.Context;

import com.calrinor.client.data.network.response.base.BaseResponse;
import com.calrinor.client.data.network.response.trip.AddClientToTripResponse;
import com.calrinor.client.data.network.response.trip.AddClientToTripResult;
import com.calrinor.client.data.network.response.trip.RejectTripResponse;
import com.calrinor.client.data.network.response.trip.RejectTripResult;
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResponse;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.data.network.response.trip.TripsListResponse;

import java.util.Date;
import java.util.TreeMap;

import app.api.ApiService;
import app.logging.AppLogger;
import app.model.Profile;
import app.response.ApiCallback;
import app.response.ResponseException;
import app.shop.dao.ConfigDao;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class TripRepository extends BaseRepositoryImpl {
    public final ApiService clientApi;
    public final Context context;
    public final ConfigDao tripDao;

    // Names the callers use: api for clientApi, and the signing key, which is the context.
    public final ApiService getApi() { return clientApi; }
    public final Context getSignKey() { return context; }
    public final Context getAppKey() { return context; }
    public final Context getApiKey() { return context; }

    /**
     * Only reorders the arguments for deliverResult; no extra handling.
     */
    public final void handleTripsResponse(BaseResponse response, ApiCallback apiCallback) {
        deliverResult(apiCallback, response);
    }

    @Override // app.repository.BaseRepositoryImpl
    public final void deliverResult(ApiCallback apiCallback, BaseResponse response) {
        TripClient tripClient;
        Intrinsics.checkNotNullParameter(response, "response");
        // Logs the response's string form for every call, success or not.
        AppLogger.log("handleResponse " + response);
        if (response.getCode() == 0) {
            if (response instanceof TripsListResponse) {
                apiCallback.onItemsLoaded(((TripsListResponse) response).getResult());
            }
            if (response instanceof TripInfoResponse) {
                TripInfoResult result = ((TripInfoResponse) response).getResult();
                Intrinsics.checkNotNull(result);
                apiCallback.onTripInfoLoaded(result);
            }
            if (response instanceof RejectTripResponse) {
                RejectTripResult result2 = ((RejectTripResponse) response).getResult();
                Intrinsics.checkNotNull(result2);
                apiCallback.onTripRejected(result2);
            }
            if (response instanceof AddClientToTripResponse) {
                AddClientToTripResult result3 = ((AddClientToTripResponse) response).getResult();
                if (result3 == null) {
                    tripClient = null;
                } else {
                    tripClient = result3.getTripClient();
                }
                Intrinsics.checkNotNull(tripClient);
                apiCallback.onTripClientLoaded(tripClient);
                return;
            }
            return;
        }
        // Any non-zero code, 3 for example, becomes onError with a ResponseException built from
        // the response info and that code.
        apiCallback.onError(new ResponseException(response.getInfo(), response.getCode()));
    }

    /**
     * profile.clientId must not be null, since its length is read; an empty clientId means no
     * client.
     */
    public final void loadTripInfo(String tripId, Profile profile, ApiCallback listener) {
        String str;
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Milliseconds since the epoch, as decimal text; the same string goes into the parameter
        // map and the request, so both carry one value.
        String valueOf = String.valueOf(new Date().getTime());
        if (profile.clientId.length() > 0) {
            str = profile.clientId;
        } else {
            str = null;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        // With an empty clientId, client_id is left out of the map and null is passed to
        // getTripInfo.
        if (str != null) {
            treeMap.put("client_id", str);
        }
        treeMap.put("current_time", valueOf);
        treeMap.put("tenant_id", profile.tenantId);
        treeMap.put("trip_id", tripId);
        // subscribeOn makes the network call run on the IO scheduler; the result is then moved so
        // that the listener callbacks run on the Android main thread.
        Single request = this.clientApi.getTripInfo(buildHeaders(this.context, profile, treeMap, "2.2.12"), str, valueOf, profile.tenantId, tripId).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        SingleObserveOn observedOnMain = new SingleObserveOn<>(request, mainThread);
        // ResponseCallback kind 13 calls onError on any failure, before the final observer sees
        // it.
        ResponseCallback errorCallback = new ResponseCallback(listener, 13);
        SingleDoOnError withErrorCallback = new SingleDoOnError<>(observedOnMain, errorCallback);
        // Kind 14 passes the subscription's Disposable to onStateChanged when the request starts.
        ResponseCallback subscribeCallback = new ResponseCallback(listener, 14);
        SingleDoOnSubscribe withSubscribeCallback = new SingleDoOnSubscribe<>(withErrorCallback, subscribeCallback);
        // Kind 15 acts as an Action and calls onEmpty after the observer has handled success or
        // failure.
        ResponseCallback terminateCallback = new ResponseCallback(listener, 15);
        Single withTerminateCallback = new io.reactivex.internal.operators.single.SingleDoAfterTerminate<>(withSubscribeCallback, terminateCallback);
        // Kind 0 casts the success value to TripInfoResponse and hands it to deliverResult; kind
        // 16 calls onError on failure.
        TripCallback successCallback = new TripCallback(this, listener, 0);
        ResponseCallback failureCallback = new ResponseCallback(listener, 16);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successCallback, failureCallback);
        withTerminateCallback.subscribe(observer);
        // The observer is also a Disposable, and it goes into the inherited disposables
        // collection.
        this.disposables.add(observer);
    }

    /**
     * All four arguments must be non-null; each check throws NullPointerException naming the
     * parameter.
     */
    public TripRepository(Context context2, ApiService clientApi2, ConfigDao tripDao2, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(clientApi2, "clientApi");
        Intrinsics.checkNotNullParameter(tripDao2, "tripDao");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.context = context2;
        this.clientApi = clientApi2;
        this.tripDao = tripDao2;
    }

    public TripRepository(Context context, ApiService apiService, ConfigDao configDao, CoroutineDispatcher coroutineDispatcher, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 of i marks the fourth argument, the dispatcher, as omitted. In that case
        // Dispatchers.Default is passed instead.
        this(context, apiService, configDao, (i & 8) != 0 ? Dispatchers.getDefault() : coroutineDispatcher);
    }
}
