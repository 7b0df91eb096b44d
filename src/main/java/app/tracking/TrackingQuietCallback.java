/*
 * ApiCallback for TrackingPresenter that stays silent about progress. A state change only
 * null-checks the disposable and a received code is ignored, so no Loading or Success state ever
 * appears. Errors still reach the view as ScreenState.Error with a message from ErrorMessageUtils,
 * and a rejected trip calls showTripIsRejected on the view state. Unlike TrackingCallback, onError
 * leaves presenter.remark as it is. Other typed results go to ApiCallback.DefaultImpls and the
 * remaining events do nothing.
 */
package app.tracking;

import android.content.Context;

import app.response.ApiCallback;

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
import com.calrinor.client.ui.tracking.TrackingPresenter;

import errors.ErrorMessageUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import eventloop.g0_2;

import ui.state2.ScreenState;

public final class TrackingQuietCallback implements ApiCallback {
   public final TrackingPresenter presenter;

   public TrackingQuietCallback(TrackingPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onBoatLoaded(BoatResult result) {
      // Results without their own handling go to the interface's DefaultImpls with this callback
      // as receiver.
      ApiCallback.DefaultImpls.onBoatLoaded(this, result);
   }

   /**
    * Cancellation, empty results, finishing, flags and text events have no effect in this
    * callback.
    */
   @Override
   public void onCancelled() {
   }

   @Override
   public void onClientProfileLoaded(ClientProfile profile) {
      ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
   }

   /**
    * A received code is dropped with no screen change, so whatever state is on screen stays.
    */
   @Override
   public void onCodeReceived(int code) {
   }

   @Override
   public void onCostLoaded(CostResult result) {
      ApiCallback.DefaultImpls.onCostLoaded(this, result);
   }

   @Override
   public void onCostingOrderLoaded(CostingOrderResult result) {
      ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
   }

   @Override
   public void onEmpty() {
   }

   @Override
   public void onError(Throwable throwable) {
      // A null throwable fails here before any view call.
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      TrackingView2 viewState = this.presenter.getViewState();
      Context context = this.presenter.context;
      // Built the same way as in the other tracking callbacks: g0_2.e0, the throwable and the
      // presenter's context go to ErrorMessageUtils.
      String message = ErrorMessageUtils.getErrorMessage(g0_2.e0, throwable, context, "context.getString(ErrorU\u2026orDescription(throwable))");
      viewState.showScreenState(new ScreenState.Error(message));
   }

   /**
    * Error text arriving as a string is ignored; only thrown errors produce a screen state.
    */
   @Override
   public void onErrorMessage(String text) {
   }

   @Override
   public void onFinished() {
   }

   @Override
   public void onFlagChanged(boolean flag) {
   }

   @Override
   public void onItemLoaded(ProviderItemResult result) {
      ApiCallback.DefaultImpls.onItemLoaded(this, result);
   }

   @Override
   public void onItemsLoaded(List<? extends Object> list) {
      ApiCallback.DefaultImpls.onItemsLoaded(this, list);
   }

   @Override
   public void onListLoaded(List<? extends Object> list, BaseMeta meta) {
      // meta is not passed on; only the list reaches the default.
      ApiCallback.DefaultImpls.onListLoaded(this, list);
   }

   @Override
   public void onListsLoaded(List<? extends Object> list, List<? extends Object> oldList) {
      ApiCallback.DefaultImpls.onListsLoaded(this, list, oldList);
   }

   @Override
   public void onNewsLoaded(ProviderNewsResult result) {
      ApiCallback.DefaultImpls.onNewsLoaded(this, result);
   }

   @Override
   public void onOrderCreated(CreateOrderResult result) {
      ApiCallback.DefaultImpls.onOrderCreated(this, result);
   }

   @Override
   public void onOrderInfoLoaded(OrderInfo info) {
      ApiCallback.DefaultImpls.onOrderInfoLoaded(this, info);
   }

   @Override
   public void onProfileUpdated(UpdateProfileResult result) {
      ApiCallback.DefaultImpls.onProfileUpdated(this, result);
   }

   @Override
   public void onStateChanged(Disposable disposable) {
      // No Loading state is shown; the check is the only work, so a null disposable still throws.
      Intrinsics.checkNotNullParameter(disposable, "disposable");
   }

   @Override
   public void onTextReceived(String text, String extra) {
   }

   @Override
   public void onTripClientLoaded(TripClient client) {
      ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
   }

   @Override
   public void onTripInfoLoaded(TripInfoResult result) {
      ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
   }

   @Override
   public void onTripRejected(RejectTripResult result) {
      // The result object is not read; every rejection leads to the same view call.
      this.presenter.getViewState().showTripIsRejected();
   }
}
