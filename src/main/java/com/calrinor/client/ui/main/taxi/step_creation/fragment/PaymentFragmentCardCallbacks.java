/*
 * Connects a card list's actions to the payment fragment. The card-state query returns the
 * fragment presenter's current profile, and a removal request opens a confirmation dialog. A card
 * passed to removeCard goes to the presenter as the selected payment method. Nothing is deleted
 * here: the dialog's confirm button passes the fragment and the card on to an ActionClickListener.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment;

import app.model.PaymentType;
import app.model.Profile;

import app.taxi.stepcreation.ActionClickListener;

import app.address.list.DismissClickListener;

import cardlist.CardListAdapter;

import com.calrinor.client.R;

public final class PaymentFragmentCardCallbacks implements CardListAdapter.CardActionListener {
   public final PaymentFragment fragment;

   public PaymentFragmentCardCallbacks(PaymentFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The profile is fetched from the presenter on every call rather than stored, so the list
    * always reads the presenter's latest one.
    */
   public Profile getCardState() {
      return this.fragment.getPresenter().getProfile();
   }

   public void askRemoveCard(PaymentType card) {
      // requireContext throws IllegalStateException when the fragment is not attached, so this
      // must run while the fragment is attached.
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.fragment.requireContext(), R.style.MyCustomAlertDialogTheme)
              .setTitle(this.fragment.getString(R.string.payment_removing_card_confirmation));
      String confirmCardAnswer = this.fragment.getString(R.string.dialog_answer_confirm);
      PaymentFragment paymentFragTmp = this.fragment;
      builder.setPositiveButton(confirmCardAnswer, new ActionClickListener(paymentFragTmp, card, 0));
      // Cancel only closes the dialog through a shared listener, and the card stays untouched.
      builder.setNegativeButton(this.fragment.getString(R.string.dialog_answer_cancel), DismissClickListener.DISMISS_4);
      builder.create().show();
   }

   public void removeCard(PaymentType card) {
      // The list calls this for a tap (onPaymentSelected): the card becomes the payment method.
      // Removal asks first through askRemoveCard.
      this.fragment.getPresenter().selectPaymentMethod(card);
   }
}
