/*
 * A two-argument Kotlin lambda for the offer list screen. It asks the presenter to load offers,
 * then posts its first argument, a Runnable, to the activity's main handler.
 */
package com.calrinor.client.ui.tracking.offers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OfferListRetryAction extends Lambda implements Function2 {
    public final OfferListActivity activity;

    public OfferListRetryAction(OfferListActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Runnable runnable = (Runnable) obj;
        Runnable runnable2 = (Runnable) obj2;
        Intrinsics.checkNotNullParameter(runnable, "$this$runnable");
        Intrinsics.checkNotNullParameter(runnable2, "it");
        this.activity.getPresenter().loadOffers();
        // The Runnable is posted with a 3000 ms delay; the second argument is only checked for
        // null.
        this.activity.getMainHandler().postDelayed(runnable, 3000L);
        return Unit.INSTANCE;
    }
}
