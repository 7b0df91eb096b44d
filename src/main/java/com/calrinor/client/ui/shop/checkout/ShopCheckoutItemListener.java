/*
 * Handles a payment choice on the shop checkout screen. The clicked item becomes the presenter's
 * selected payment, and the card state the list reads is the presenter's profile.
 */
package com.calrinor.client.ui.shop.checkout;

import app.address.CostInfo;
import app.model.PaymentType;
import app.model.Profile;

import kotlin.jvm.internal.Intrinsics;

import paymentlist.PaymentListAdapter;

public final class ShopCheckoutItemListener implements PaymentListAdapter.OnPaymentClickListener {
   public final ShopCheckoutActivity activity;

   public Profile getCardState() {
      return this.activity.getPresenter25().getProfile();
   }

   public ShopCheckoutItemListener(ShopCheckoutActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(CostInfo item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The cast throws ClassCastException unless every item this adapter delivers is a
      // PaymentType.
      this.activity.getPresenter25().selectPayment((PaymentType)item);
      // A full redraw lets both the newly selected row and the previously selected row update.
      this.activity.getPaymentAdapter().notifyDataSetChanged();
   }
}
