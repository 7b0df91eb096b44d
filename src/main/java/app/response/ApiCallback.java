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

import fj.b_2;

import ik.Intrinsics;

import java.util.List;

/**
 * Callback contract for API requests. Implementations choose which events they handle; there is no
 * default-method body in the interface itself.
 */
public interface ApiCallback {

    void onListLoaded(List<? extends Object> list);

    void onListsLoaded(List<? extends Object> list1, List<? extends Object> list2);

    void onNewsLoaded(ProviderNewsResult result);

    void onItemLoaded(ProviderItemResult result);

    void onTripInfoLoaded(TripInfoResult result);

    void onClientProfileLoaded(ClientProfile result);

    void onTripRejected(RejectTripResult result);

    void onTripClientLoaded(TripClient result);

    /**
     * Receives a bare integer code instead of a result object.
     */
    void onCodeReceived(int code);

    void onBoatLoaded(BoatResult result);

    void onCostLoaded(CostResult result);

    void onCostingOrderLoaded(CostingOrderResult result);

    void onOrderCreated(CreateOrderResult result);

    void onOrderInfo(OrderInfo result);

    void onProfileUpdated(UpdateProfileResult profileResult);

    void onFinished();

    void onEmpty();

    void onCancelled();

    void onError(Throwable error);

    void onErrorMessage(String error);

    /**
     * Called with the b_2 value of the request whose state changed.
     */
    void onStateChanged(b_2 disposable);

    void onFlagChanged(boolean flag);

    /**
     * Overload of onListLoaded that also carries the BaseMeta. One-argument calls resolve to the
     * other overload, so the meta version is only reached when a meta is passed.
     */
    void onListLoaded(List<? extends Object> list, BaseMeta meta);

    void onMessage(String message, String title);

    final class ApiCallbackDefaults {

        public static void onListLoaded(final ApiCallback $this,
                                          final List<? extends Object> list) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(list, "list");
        }

        /**
         * Both lists are required; either one being null throws before anything else happens.
         */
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

        /**
         * Takes a raw List, so any element type is accepted; only null is rejected.
         */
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
    }
}
