/*
 * Drives a repeating refresh of the payment fragment. Each run asks the presenter to load its
 * initial data again, then posts the same runnable on the fragment's main handler with a 5000 ms
 * delay.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Refreshes the payment state and schedules itself again in 5 seconds.
public final class PaymentRefreshLambda extends Lambda implements Function2 {
   public final PaymentFragment fragment;

   public Object invoke(Object first, Object second) {
      Runnable runnable = (Runnable)first;
      Runnable it = (Runnable)second;
      Intrinsics.checkNotNullParameter(runnable, "$this$runnable");
      Intrinsics.checkNotNullParameter(it, "it");
      this.fragment.getPresenter().loadInitialData();
      // Posting after the load means each run queues exactly one next run; this method itself
      // never ends the cycle.
      this.fragment.getMainHandler().postDelayed(runnable, 5000L);
      return Unit.INSTANCE;
   }

   public PaymentRefreshLambda(PaymentFragment fragment) {
      // Arity 2 matches the two Runnable arguments that invoke receives.
      super(2);
      this.fragment = fragment;
   }
}
