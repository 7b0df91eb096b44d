/*
 * A two-argument Kotlin lambda run by the tracking activity. It asks the profile repository for
 * the card list of the presenter's profile, with results going to TrackingResultHandler. It then
 * re-posts its first argument, a Runnable, on the activity's timeout handler.
 */
package com.calrinor.client.ui.tracking;

import app.tracking.TrackingResultHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackingStartAction extends Lambda implements Function2 {
    public final TrackingActivity activity;

    public TrackingStartAction(TrackingActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Runnable runnable = (Runnable) obj;
        Runnable runnable2 = (Runnable) obj2;
        Intrinsics.checkNotNullParameter(runnable, "$this$runnable");
        Intrinsics.checkNotNullParameter(runnable2, "it");
        TrackingPresenter presenter = this.activity.getPresenter();
        presenter.profileRepository.requestCardList(presenter.getProfile(), new TrackingResultHandler(presenter));
        // The first argument runs again 5000 ms later, on the timeout handler rather than the main
        // handler; the second argument is only null-checked.
        this.activity.getTimeoutHandler().postDelayed(runnable, 5000L);
        return Unit.INSTANCE;
    }
}
