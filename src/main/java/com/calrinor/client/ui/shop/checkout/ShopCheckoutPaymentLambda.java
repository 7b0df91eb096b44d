/*
 * Repeats the shop order submission. Each run sends the presenter's order to its repository with
 * the "SHOP" tag and an OrderStatusCallback bound to the presenter. It then posts the same
 * runnable on the UI handler after 5000 ms.
 */
package com.calrinor.client.ui.shop.checkout;

import app.order5.OrderRepository;
import app.shop.checkout.OrderStatusCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Submits the shop order and schedules itself again in 5 seconds.
public final class ShopCheckoutPaymentLambda extends Lambda implements Function2 {
   public final ShopCheckoutActivity activity;

   public ShopCheckoutPaymentLambda(ShopCheckoutActivity activity) {
      super(2);
      this.activity = activity;
   }

   public Object invoke(Object first, Object second) {
      Runnable runnable = (Runnable)first;
      Runnable it = (Runnable)second;
      Intrinsics.checkNotNullParameter(runnable, "$this$runnable");
      Intrinsics.checkNotNullParameter(it, "it");
      ShopCheckoutPresenter presenter = this.activity.getPresenter25();
      // Reads the profile and order id from the presenter at the time of each run, so a change
      // between runs goes into the next submission.
      OrderRepository.OrderRepositoryDefaults.submitOrder(presenter.orderRepository, presenter.getProfile(), false, false, presenter.order.orderId,
              "SHOP", new OrderStatusCallback(presenter), 2, null);
      // The runnable is posted again after the request is sent; the result arrives through the
      // callback, not here, and this method itself never ends the cycle.
      this.activity.getUiHandler().postDelayed(runnable, 5000L);
      return Unit.INSTANCE;
   }
}
