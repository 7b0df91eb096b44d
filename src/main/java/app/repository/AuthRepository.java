/*
 * Builds and sends the request for an SMS code to a phone number. The parameters come from the
 * profile, the clock and a stored device id. The inherited buildHeaders turns them into headers,
 * and the call itself runs through the inherited safeApiCall on the held dispatcher. The four
 * fields are set once in the constructor and shared by every call.
 */
package app.repository;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import app.api.ApiService;
import app.common.PrefsStore;
import app.model.Profile;
import errors.ErrorMessageUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AuthRepository extends BaseRepositoryImpl {
    public final ApiService clientApi;
    public final Context context;
    public final CoroutineDispatcher dispatcher;
    public final PrefsStore preferencesHelper;

    /**
     * Must run inside a coroutine, since the continuation is passed on. The same currentTime and
     * deviceId strings go into both the header map and the request object, so the two always carry
     * matching values; a null profile fails at profile.cityId.
     */
    public final Object requestSmsCode(String phone, Profile profile, Continuation continuation) {
        String currentTime = ErrorMessageUtils.currentTime();
        String deviceId = this.preferencesHelper.getString("android_uuid");
        // TreeMap keeps keys in sorted order, so buildHeaders sees city_id, current_time, phone,
        // service_push and uuid in that order, whatever order they are put in.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("city_id", profile.cityId);
        treeMap.put("current_time", currentTime);
        treeMap.put("phone", phone);
        treeMap.put("service_push", "Google");
        treeMap.put("uuid", deviceId);
        Map<String, String> headers = buildHeaders(this.context, profile, treeMap, "2.2.12");
        CoroutineDispatcher coroutineDispatcher = this.dispatcher;
        return safeApiCall(coroutineDispatcher, AuthRepositoryExtKt.asBlock(new SendPhoneRequest(this, headers, profile, currentTime, phone, "Google", deviceId)), continuation);
    }

    public AuthRepository(Context context2, ApiService clientApi2, PrefsStore preferencesHelper2, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(clientApi2, "clientApi");
        Intrinsics.checkNotNullParameter(preferencesHelper2, "preferencesHelper");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.context = context2;
        this.clientApi = clientApi2;
        this.preferencesHelper = preferencesHelper2;
        this.dispatcher = dispatcher;
    }

    public AuthRepository(Context context, ApiService apiService, PrefsStore prefsStore, CoroutineDispatcher coroutineDispatcher, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 of i marks the fourth argument, the dispatcher, as omitted. In that case
        // Dispatchers.Default is passed.
        this(context, apiService, prefsStore, (i & 8) != 0 ? Dispatchers.getDefault() : coroutineDispatcher);
    }
}
