/*
 * View contract for tracking. It requires show methods for waiting, searching, the empty state, a
 * location and an OrderInfo, and adds optional ones with default bodies. The showOrder(Order) and
 * showTripInfo defaults delegate to TrackingViewDefaults, whose methods only reject null
 * arguments, and onTripRejected does nothing.
 */
package app.tracking;

import app.model.Order;

import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public interface TrackingView {
   default void onTripRejected() { }

   void showWaiting();

   void showLocation(LatLng location);

   void showSearching();

   void showEmptyState();

   void showOrder(OrderInfo orderInfo);

   default void showTripInfo(TripInfoResult tripInfoResult) { TrackingViewDefaults.showTripInfo(this, tripInfoResult); }

   default void showOrder(Order order) { TrackingViewDefaults.showOrder(this, order); }

   // Default bodies for the optional view methods.
   final class TrackingViewDefaults {
      /**
       * Throws on a null view or order; beyond that it leaves the screen as it is.
       */
      public static void showOrder(TrackingView view, Order order) {
         Intrinsics.checkNotNullParameter(view, "this");
         Intrinsics.checkNotNullParameter(order, "order");
      }

      public static void showTripInfo(TrackingView view, TripInfoResult tripInfoResult) {
         Intrinsics.checkNotNullParameter(view, "this");
         Intrinsics.checkNotNullParameter(tripInfoResult, "tripInfoResult");
      }
   }
}
