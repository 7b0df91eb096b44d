package com.calrinor.client.ui.shop.checkout;

import app.address.CostInfo;
import app.model.PaymentType;
import app.model.Profile;

import ik.j_2;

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
      j_2.f(item, "item");
      // Casts without a check, so the adapter must supply only PaymentType items.
      this.activity.getPresenter25().selectPayment((PaymentType)item);
      this.activity.getPaymentAdapter().notifyDataSetChanged();
   }
}
