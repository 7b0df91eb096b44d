/*
 * Receives the outcome of a news request for the reader dialog and turns a loaded news item into a
 * display model for the presenter's view. Only onNewsLoaded does real work: it copies the response
 * fields into a News carrying the token given at construction and hands it to the presenter's view
 * state. Other result callbacks delegate to the interface's default bodies, and the messaging,
 * loading, status and lifecycle hooks do nothing. onError only prints the stack trace, so a
 * failure leaves the dialog unchanged.
 */
package app.news.dialog;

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
import com.calrinor.client.ui.dialog.news_read.NewsReaderPresenter;

import app.response.ApiCallback;

import app.catalog.News;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NewsReaderCallback implements ApiCallback {

  /**
   * Read in onNewsLoaded to reach the view state; no other callback uses it.
   */
  public final NewsReaderPresenter presenter;
  /**
   * Placed first in every News built here; it is not checked for null.
   */
  public final String token;

  public NewsReaderCallback(NewsReaderPresenter presenter, String str) {
    this.presenter = presenter;
    this.token = str;
  }

  @Override // app.response.ApiCallback
  public void onMessage(String str, String str2) {
  }

  @Override // app.response.ApiCallback
  public void onError(Throwable th) {
    // Throws before printing if the throwable is null.
    Intrinsics.checkNotNullParameter(th, "throwable");
    th.printStackTrace();
  }

  @Override // app.response.ApiCallback
  public void onCancelled() {
  }

  @Override // app.response.ApiCallback
  public void onProfileUpdated(UpdateProfileResult result) {
    // Forwards to the interface's default body; the other unused result callbacks below follow the
    // same pattern.
    ApiCallback.DefaultImpls.onProfileUpdated(this, result);
  }

  @Override // app.response.ApiCallback
  public void onOrderInfoLoaded(OrderInfo info) {
    ApiCallback.DefaultImpls.onOrderInfoLoaded(this, info);
  }

  @Override // app.response.ApiCallback
  public void onEmpty() {
  }

  @Override // app.response.ApiCallback
  public void onStateChanged(Disposable disposable) {
    // The disposable is null-checked but not kept, so nothing here can cancel the request.
    Intrinsics.checkNotNullParameter(disposable, "disposable");
  }

  @Override // app.response.ApiCallback
  public void onPageLoaded(List<? extends Object> list, BaseMeta meta) {
    // meta is dropped; the default body receives only the list.
    ApiCallback.DefaultImpls.onPageLoaded(this, list);
  }

  @Override // app.response.ApiCallback
  public void onListLoaded(List<? extends Object> list) {
    ApiCallback.DefaultImpls.onListLoaded(this, list);
  }

  @Override // app.response.ApiCallback
  public void onNewsLoaded(ProviderNewsResult news) {
    // The presenter's view state forwards to attached views and, with none attached, keeps the
    // command until one attaches.
    NewsReaderView viewState = this.presenter.getViewState();
    String activeFrom = news.getActiveFrom();
    String name = news.getName();
    String description = news.getDescription();
    String logo = news.getLogo();
    // Each null response field becomes an empty string so News gets no null from here; for example
    // activeFrom null, name "Sale", description null and logo "a.png" give "", "Sale", "",
    // "a.png". The trailing 0 is the same for every item.
    viewState.showNews(new News(this.token, activeFrom == null ? "" : activeFrom, name == null ? "" : name, description == null ? "" : description, logo == null ? "" : logo, 0));
  }

  @Override // app.response.ApiCallback
  public void onListsLoaded(List<? extends Object> list, List<? extends Object> list2) {
    ApiCallback.DefaultImpls.onListsLoaded(this, list, list2);
  }

  @Override // app.response.ApiCallback
  public void onTripRejected(RejectTripResult result) {
    ApiCallback.DefaultImpls.onTripRejected(this, result);
  }

  @Override // app.response.ApiCallback
  public void onClientProfileLoaded(ClientProfile profile) {
    ApiCallback.DefaultImpls.onClientProfileLoaded(this, profile);
  }

  @Override // app.response.ApiCallback
  public void onTripClientLoaded(TripClient client) {
    ApiCallback.DefaultImpls.onTripClientLoaded(this, client);
  }

  @Override // app.response.ApiCallback
  public void onFinished() {
  }

  @Override // app.response.ApiCallback
  public void onErrorMessage(String str) {
  }

  @Override // app.response.ApiCallback
  public void onCostLoaded(CostResult result) {
    ApiCallback.DefaultImpls.onCostLoaded(this, result);
  }

  @Override // app.response.ApiCallback
  public void onBoatLoaded(BoatResult result) {
    // Forwards to onBoatsLoaded, the plural default, while this override is named onBoatLoaded.
    ApiCallback.DefaultImpls.onBoatsLoaded(this, result);
  }

  @Override // app.response.ApiCallback
  public void onProviderItemLoaded(ProviderItemResult result) {
    ApiCallback.DefaultImpls.onProviderItemLoaded(this, result);
  }

  @Override // app.response.ApiCallback
  public void onTripInfoLoaded(TripInfoResult result) {
    ApiCallback.DefaultImpls.onTripInfoLoaded(this, result);
  }

  @Override // app.response.ApiCallback
  public void onLoadingChanged(boolean z) {
  }

  @Override // app.response.ApiCallback
  public void onCostingOrderLoaded(CostingOrderResult result) {
    ApiCallback.DefaultImpls.onCostingOrderLoaded(this, result);
  }

  @Override // app.response.ApiCallback
  public void onStatusCode(int i) {
  }

  @Override // app.response.ApiCallback
  public void onOrderCreated(CreateOrderResult result) {
    ApiCallback.DefaultImpls.onOrderCreated(this, result);
  }
}
