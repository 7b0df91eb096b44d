/*
 * Lets the network layer report a request's events under a few entry names while each implementer
 * listens under whichever name it prefers. A call passes through up to three steps. A
 * repository-facing name such as onIntResult or onListResult forwards to a primary event method.
 * Each primary method's default body then passes the value, in order, to every alias for that
 * event, and the aliases are empty. Overriding a primary method replaces that fan-out, so the
 * aliases behind it stop being called unless the override calls them itself.
 */
package app.response;

import com.calrinor.client.data.network.response.CostingOrderResult;
import com.calrinor.client.data.network.response.base.BaseMeta;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.order.ClientProfile;
import com.calrinor.client.data.network.response.order.CostResult;
import com.calrinor.client.data.network.response.order.CreateOrderResult;
import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.profile.UpdateProfileResult;
import com.calrinor.client.data.network.response.shop.ProviderItemResult;
import com.calrinor.client.data.network.response.shop.ProviderNewsResult;
import com.calrinor.client.data.network.response.trip.RejectTripResult;
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Callback contract for API requests. Implementations choose which events they handle; every
 * method has an empty or forwarding default body.
 */
public interface ApiCallback {

    /**
     * Empty by default. It is also one of the aliases that onItemsLoaded calls, so a list from
     * onListResult reaches an override of this method.
     */
    default void onListLoaded(List<? extends Object> list) { }

    /**
     * Calls onItemLists and then onLists with the same two lists.
     */
    default void onListsLoaded(List<? extends Object> list1, List<? extends Object> list2) { onItemLists(list1, list2); onLists(list1, list2); }

    /**
     * News and item results each go to two aliases, the shorter name first.
     */
    default void onNewsLoaded(ProviderNewsResult result) { onProviderNews(result); onProviderNewsLoaded(result); }

    default void onItemLoaded(ProviderItemResult result) { onProviderItem(result); onProviderItemLoaded(result); }

    default void onTripInfoLoaded(TripInfoResult result) { onTripInfo(result); }

    default void onClientProfileLoaded(ClientProfile result) { onClientProfile(result); }

    default void onTripRejected(RejectTripResult result) { }

    default void onTripClientLoaded(TripClient result) { onTripClient(result); }

    /**
     * One code reaches six aliases in this order. For example, onIntResult(3) calls
     * onResultCode(3), onStatus(3), onStatusCode(3), onErrorCode(3), onProgress(3) and
     * onCountLoaded(3), so an override of onErrorCode runs for every code.
     */
    default void onCodeReceived(int code) { onResultCode(code); onStatus(code); onStatusCode(code); onErrorCode(code); onProgress(code); onCountLoaded(code); }

    default void onBoatLoaded(BoatResult result) { onBoats(result); onBoat(result); }

    default void onCostLoaded(CostResult result) { onCost(result); }

    default void onCostingOrderLoaded(CostingOrderResult result) { onCostingOrder(result); }

    /**
     * onOrderCreated, onTripRejected and onProfileUpdated have empty bodies and no aliases, so
     * they do nothing unless overridden.
     */
    default void onOrderCreated(CreateOrderResult result) { }

    default void onOrderInfo(OrderInfo result) { onOrderInfoLoaded(result); }

    default void onProfileUpdated(UpdateProfileResult profileResult) { }

    /**
     * Reached from onRequestFinished. Calls onFinish, onComplete and onCompleted in that order.
     */
    default void onFinished() { onFinish(); onComplete(); onCompleted(); }

    /**
     * Reached from onLoaded. Goes to the no-argument onSuccess, not to onSuccess(List).
     */
    default void onEmpty() { onSuccess(); }

    default void onCancelled() { onCancel(); }

    /**
     * Reached from onRequestFailed, and only onFailure receives it. onError(String, String) is a
     * separate overload fed by onMessage(String, String).
     */
    default void onError(Throwable error) { onFailure(error); }

    /**
     * Reached from onStringResult, so every string result, not only errors, goes to onText,
     * onMessage(String), onWarning, onTextLoaded and onInfo.
     */
    default void onErrorMessage(String error) { onText(error); onMessage(error); onWarning(error); onTextLoaded(error); onInfo(error); }

    /**
     * Passes the RxJava Disposable to onSubscribe, where an implementer can keep it and dispose of
     * it later.
     */
    default void onStateChanged(Disposable disposable) { onSubscribe(disposable); }

    /**
     * Each flag reaches seven aliases. The onProgress called here is the boolean overload, not the
     * onProgress(int) that onCodeReceived calls.
     */
    default void onFlagChanged(boolean flag) { onLoading(flag); onProgress(flag); onFlagLoaded(flag); onLoadingChanged(flag); onChecked(flag); onBooleanResult(flag); onProgressChanged(flag); }

    /**
     * The paged overload sends the list and its BaseMeta to onPageLoaded, onPagedItems and onPage.
     * It shares its name with the one-argument onListLoaded, but neither calls the other.
     */
    default void onListLoaded(List<? extends Object> list, BaseMeta meta) { onPageLoaded(list, meta); onPagedItems(list, meta); onPage(list, meta); }

    /**
     * The last alias called is onError(String, String), which is unrelated to onError(Throwable).
     */
    default void onMessage(String message, String title) { onTextReceived(message, title); onMessages(message, title); onMessagePair(message, title); showMessage(message, title); onError(message, title); }

    // The other names implementers give these events. Each is called by the method above that
    // carries the same event, so an implementer may override whichever name it uses.
    default void onItemsLoaded(List<? extends Object> list) { onListLoaded(list); onItems(list); onList(list); onSuccess(list); }
    default void onItems(List<? extends Object> list) { }
    default void onList(List<? extends Object> list) { }
    default void onSuccess(List<? extends Object> list) { }
    default void onItemLists(List<? extends Object> list1, List<? extends Object> list2) { }
    default void onLists(List<? extends Object> list1, List<? extends Object> list2) { }
    default void onPageLoaded(List<? extends Object> list, BaseMeta meta) { }
    default void onPagedItems(List<? extends Object> list, BaseMeta meta) { }
    default void onPage(List<? extends Object> list, BaseMeta meta) { }
    default void onProviderNews(ProviderNewsResult result) { }
    default void onProviderNewsLoaded(ProviderNewsResult result) { }
    default void onProviderItem(ProviderItemResult result) { }
    default void onProviderItemLoaded(ProviderItemResult result) { }
    default void onTripInfo(TripInfoResult result) { }
    default void onClientProfile(ClientProfile result) { }
    default void onTripClient(TripClient result) { }
    default void onResultCode(int code) { }
    default void onStatus(int code) { }
    default void onStatusCode(int code) { }
    default void onErrorCode(int code) { }
    /**
     * This int overload is fed by onCodeReceived. The onProgress(boolean) below is fed by
     * onFlagChanged.
     */
    default void onProgress(int code) { }
    default void onCountLoaded(int code) { }
    default void onBoats(BoatResult result) { }
    default void onBoat(BoatResult result) { }
    default void onCost(CostResult result) { }
    default void onCostingOrder(CostingOrderResult result) { }
    default void onOrderInfoLoaded(OrderInfo result) { }
    /**
     * Reached from onRequestStarted and forwarded to onStart, so either name can be overridden.
     */
    default void onStarted() { onStart(); }
    default void onStart() { }
    default void onFinish() { }
    default void onComplete() { }
    default void onCompleted() { }
    default void onSuccess() { }
    default void onCancel() { }
    /**
     * No default body in this interface calls onRetry, so it runs only when called directly.
     */
    default void onRetry() { }
    default void onFailure(Throwable error) { }
    default void onText(String text) { }
    default void onMessage(String text) { }
    default void onWarning(String text) { }
    default void onTextLoaded(String text) { }
    default void onInfo(String text) { }
    default void onSubscribe(Disposable disposable) { }
    default void onLoading(boolean flag) { }
    default void onProgress(boolean flag) { }
    default void onFlagLoaded(boolean flag) { }
    default void onLoadingChanged(boolean flag) { }
    default void onChecked(boolean flag) { }
    default void onBooleanResult(boolean flag) { }
    default void onProgressChanged(boolean flag) { }
    default void onTextReceived(String message, String title) { }
    default void onMessages(String message, String title) { }
    default void onMessagePair(String message, String title) { }
    default void showMessage(String message, String title) { }
    default void onError(String message, String title) { }

    // The names the repositories call, each handing the event to the method that carries it.
    default void onRequestStarted() { onStarted(); }
    /**
     * Each name here sits one step ahead of a primary method. For example, onRequestFinished
     * reaches onFinish, onComplete and onCompleted through onFinished.
     */
    default void onRequestFinished() { onFinished(); }
    default void onRequestFailed(Throwable error) { onError(error); }
    default void onLoaded() { onEmpty(); }
    default void onIntResult(int code) { onCodeReceived(code); }
    default void onStringResult(String text) { onErrorMessage(text); }
    /**
     * Three steps deep: onListResult calls onItemsLoaded, which calls onListLoaded, onItems,
     * onList and onSuccess(List). Overriding onItemsLoaded cuts off all four.
     */
    default void onListResult(List<? extends Object> list) { onItemsLoaded(list); }
    default void onCostResult(CostResult result) { onCostLoaded(result); }
    default void onCostingResult(CostingOrderResult result) { onCostingOrderLoaded(result); }

    /**
     * The name Java implementers call for the default bodies.
     */
    class DefaultImpls extends ApiCallbackDefaults {
    }

    /**
     * Static counterparts of the interface defaults, each taking the receiving callback as $this.
     * The methods with bodies only check their arguments through Intrinsics, which throws on null,
     * and then return; the rest are empty. None of them forwards to an alias, so calling these
     * instead of the interface defaults skips the fan-out.
     */
    class ApiCallbackDefaults {

        public static void onListLoaded(final ApiCallback $this,
                                          final List<? extends Object> list) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(list, "list");
        }

        public static void onListsLoaded(final ApiCallback $this,
                                           final List<? extends Object> list1,
                                           final List<? extends Object> list2) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(list1, "list1");
            Intrinsics.checkNotNullParameter(list2, "list2");
        }

        public static void onNewsLoaded(final ApiCallback         $this,
                                          final ProviderNewsResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onItemLoaded(final ApiCallback           $this,
                                          final ProviderItemResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onTripInfoLoaded(final ApiCallback     $this,
                                              final TripInfoResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onClientProfileLoaded(final ApiCallback   $this,
                                                   final ClientProfile result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onTripRejected(final ApiCallback $this,
                                            final RejectTripResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onTripClientLoaded(final ApiCallback $this,
                                                final TripClient result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onBoatLoaded(final ApiCallback $this,
                                          final BoatResult  result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onCostLoaded(final ApiCallback $this,
                                          final CostResult  result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onCostingOrderLoaded(final ApiCallback         $this,
                                                  final CostingOrderResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onItemsLoaded(final ApiCallback $this,
                                           final List        list) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(list, "list");
        }

        public static void onOrderCreated(final ApiCallback $this,
                                            final CreateOrderResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onOrderInfo(final ApiCallback $this,
                                         final OrderInfo   result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }

        public static void onProfileUpdated(final ApiCallback         $this,
                                              final UpdateProfileResult result) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(result, "result");
        }
    

        // The same no-op defaults under the other names implementers use.
        public static void onItems(ApiCallback $this, List<? extends Object> list) { }
        public static void onList(ApiCallback $this, List<? extends Object> list) { }
        public static void onItemLists(ApiCallback $this, List<? extends Object> list1, List<? extends Object> list2) { }
        public static void onLists(ApiCallback $this, List<? extends Object> list1, List<? extends Object> list2) { }
        public static void onPagedItems(ApiCallback $this, List<? extends Object> list) { }
        public static void onPageLoaded(ApiCallback $this, List<? extends Object> list) { }
        public static void onPage(ApiCallback $this, List<? extends Object> list) { }
        public static void onProviderNews(ApiCallback $this, ProviderNewsResult result) { }
        public static void onProviderNewsLoaded(ApiCallback $this, ProviderNewsResult result) { }
        public static void onProviderItem(ApiCallback $this, ProviderItemResult result) { }
        public static void onProviderItemLoaded(ApiCallback $this, ProviderItemResult result) { }
        public static void onTripInfo(ApiCallback $this, TripInfoResult result) { }
        public static void onClientProfile(ApiCallback $this, ClientProfile result) { }
        public static void onTripClient(ApiCallback $this, TripClient result) { }
        public static void onBoat(ApiCallback $this, BoatResult result) { }
        public static void onBoats(ApiCallback $this, BoatResult result) { }
        public static void onBoatsLoaded(ApiCallback $this, BoatResult result) { }
        public static void onCost(ApiCallback $this, CostResult result) { }
        public static void onCostingOrder(ApiCallback $this, CostingOrderResult result) { }
        public static void onOrderInfoLoaded(ApiCallback $this, OrderInfo result) { }
    }
}
