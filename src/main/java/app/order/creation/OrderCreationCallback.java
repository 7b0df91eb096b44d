/*
 * Receives API results for the order-creation screen, and the only result it acts on is order
 * info. Errors are printed, and most other result callbacks pass through to
 * ApiCallback.DefaultImpls, while the rest are empty. A "rejected" status group makes the view
 * reset its checking state and show a warning. Otherwise, when no prepayment is awaited, the
 * presenter's order is updated in place and only then is the view told it may continue. That order
 * object is shared state: it is written here and read wherever the presenter uses it.
 */
package app.order.creation;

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
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.model.Order;
import app.response.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrderCreationCallback implements ApiCallback {
   public final OrderCreationPresenter presenter;

   public void onCodeReceived(int code) {
   }

   public void onErrorMessage(String message) {
   }

   public void onMessage(String title, String message) {
   }

   public void onFlagChanged(boolean flag) {
   }

   public void onOrderInfo(OrderInfo info) {
      Order order;
      // areEqual tolerates a null status group, which is not treated as rejected and falls through
      // to the prepayment check.
      if (Intrinsics.areEqual(info.getStatusGroup(), "rejected")) {
         // The checking state is reset before the warning is shown, so the warning appears with
         // continuing already disallowed.
         this.presenter.getViewState().initCheckingOrderInfo(false, false);
         this.presenter.getViewState().showOrderCreationWarning();
      } else if (info.getWaitingPrepayment() == 0) {
         order = this.presenter.getOrder();
         order.setStatus(info.getStatusGroup());
         // The server id is stored as text, so an id of 1234 becomes "1234".
         order.orderId = String.valueOf(info.getOrderId());
         String orderNumber = info.getOrderNumber();
         // A missing order number becomes an empty string, so after this branch the order's number
         // field is not null.
         if (orderNumber == null) {
            orderNumber = "";
         }

         order.orderNumber = orderNumber;
         // The type depends only on whether a summary cost was already set: non-null gives
         // TAXI_OFFERED and null gives TAXI.
         if (order.summaryCost != null) {
            order.orderType = "TAXI_OFFERED";
         } else {
            order.orderType = "TAXI";
         }

         // Called after every field is written, so the view sees the completed order.
         this.presenter.getViewState().initCheckingOrderInfo(false, true);
      }

   }

   public void onProfileUpdated(UpdateProfileResult result) {
      // Callbacks written like this one defer to the interface's default behaviour instead of
      // handling the result here.
      ApiCallback.DefaultImpls.onProfileUpdated(this, result);
   }

   public void onOrderCreated(CreateOrderResult result) {
      ApiCallback.DefaultImpls.onOrderCreated(this, result);
   }

   public void onClientProfileLoaded(ClientProfile profile) {
      ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
   }

   public void onBoatLoaded(BoatResult result) {
      ApiCallback.DefaultImpls.onBoatLoaded(this, result);
   }

   public void onListsLoaded(List first, List second) {
      ApiCallback.DefaultImpls.onListsLoaded(this, first, second);
   }

   public void onItemLoaded(ProviderItemResult result) {
      ApiCallback.DefaultImpls.onItemLoaded(this, result);
   }

   public void onCostLoaded(CostResult result) {
      ApiCallback.DefaultImpls.onCostLoaded(this, result);
   }

   public void onCostingOrderLoaded(CostingOrderResult result) {
      ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
   }

   public void onTripClientLoaded(TripClient client) {
      ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
   }

   public void onItemsLoaded(List items) {
      ApiCallback.DefaultImpls.onItemsLoaded(this, items);
   }

   public void onTripRejected(RejectTripResult result) {
      ApiCallback.DefaultImpls.onTripRejected(this, result);
   }

   public void onTripInfoLoaded(TripInfoResult result) {
      ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
   }

   public void onNewsLoaded(ProviderNewsResult result) {
      ApiCallback.DefaultImpls.onNewsLoaded(this, result);
   }

   public void onListLoaded(List items, BaseMeta meta) {
      // The meta argument is dropped, and only the item list reaches the default implementation.
      ApiCallback.DefaultImpls.onListLoaded(this, items);
   }

   public void onEmpty() {
   }

   public void onCancelled() {
   }

   public void onFinished() {
   }

   public void onError(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      // Errors are only printed, and the view is not told about them.
      throwable.printStackTrace();
   }

   public void onStateChanged(io.reactivex.disposables.Disposable disposable) {
      // Only the null check runs, and the disposable is neither kept nor disposed.
      Intrinsics.checkNotNullParameter(disposable, "disposable");
   }

   public OrderCreationCallback(OrderCreationPresenter presenter) {
      this.presenter = presenter;
   }
}
