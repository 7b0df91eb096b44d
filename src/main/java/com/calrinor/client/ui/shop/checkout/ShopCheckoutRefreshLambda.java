/*
 * Polls the checkout's card list. Each run asks the presenter's profile repository for the cards
 * of the current profile, with a CheckoutResultListener bound to the presenter to receive them. It
 * then posts itself again on the main handler after 5000 ms.
 */
package com.calrinor.client.ui.shop.checkout;

import app.shop.checkout.CheckoutResultListener;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Reloads the order info and schedules itself again in 5 seconds.
public final class ShopCheckoutRefreshLambda extends Lambda implements Function2 {
   public final ShopCheckoutActivity activity;

   public ShopCheckoutRefreshLambda(ShopCheckoutActivity activity) {
      super(2);
      this.activity = activity;
   }

   public Object invoke(Object first, Object second) {
      Runnable runnable = (Runnable)first;
      Runnable it = (Runnable)second;
      Intrinsics.checkNotNullParameter(runnable, "$this$runnable");
      Intrinsics.checkNotNullParameter(it, "it");
      ShopCheckoutPresenter presenter = this.activity.getPresenter25();
      // The request goes out before the repost, and its answer comes back through the listener,
      // not through this method's return value.
      presenter.profileRepository.requestCardList(presenter.getProfile(), new CheckoutResultListener(presenter));
      this.activity.getMainHandler().postDelayed(runnable, 5000L);
      return Unit.INSTANCE;
   }
}
