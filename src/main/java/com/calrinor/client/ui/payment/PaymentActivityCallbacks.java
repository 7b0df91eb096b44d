/*
 * Mirrors the fragment card callbacks for the payment activity. The card state is the activity
 * presenter's profile. A removal request shows a themed confirmation dialog whose confirm button
 * hands the activity and the card to an ActionClickListener. A card passed to removeCard goes to
 * the presenter as the selected payment method.
 */
package com.calrinor.client.ui.payment;

import androidx.appcompat.app.AlertDialog;

import app.address.list.DismissClickListener;
import app.model.PaymentType;
import app.model.Profile;
import app.taxi.stepcreation.ActionClickListener;

import cardlist.CardListAdapter;

import com.calrinor.client.R;

public final class PaymentActivityCallbacks implements CardListAdapter.CardActionListener {
   public final PaymentActivity activity;

   public PaymentActivityCallbacks(PaymentActivity activity) {
      this.activity = activity;
   }

   public Profile getCardState() {
      return this.activity.getPresenter().getProfile();
   }

   public void askRemoveCard(PaymentType card) {
      // The activity itself serves as the dialog's Context here.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.MyCustomAlertDialogTheme);
      builder.setTitle(this.activity.getString(R.string.payment_removing_card_confirmation));
      String confirmAnswer = this.activity.getString(R.string.dialog_answer_confirm);
      PaymentActivity paymentActivity = this.activity;
      builder.setPositiveButton(confirmAnswer, new ActionClickListener(paymentActivity, card, 1));
      // Cancel only dismisses the dialog, and the card is kept.
      builder.setNegativeButton(this.activity.getString(R.string.dialog_answer_cancel), DismissClickListener.DISMISS_5);
      builder.create().show();
   }

   public void removeCard(PaymentType card) {
      // The list calls this for a tap (onPaymentSelected): the card becomes the payment method.
      // Removal asks first through askRemoveCard.
      this.activity.getPresenter().selectPaymentMethod(card);
   }
}
