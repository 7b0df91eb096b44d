/*
 * Reports the end of an offer's countdown to the row's RideRequestListener, and ignores the start,
 * repeat and cancel events apart from checking that their argument is not null. It reads the
 * listener only when the animation ends.
 */
package app.ride.request;

import android.animation.Animator;

import app.order3.WorkerOffer;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutAnimatorListener implements Animator.AnimatorListener {
    public final RideRequestViewHolder holder;
    public final WorkerOffer item;

    public TimeoutAnimatorListener(RideRequestViewHolder holder, WorkerOffer item) {
        this.holder = holder;
        this.item = item;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // The listener is read now rather than when this object is built, so a listener set after
        // bind still hears the timeout. A null listener drops the event. onAnimationEnd also runs
        // after a cancel.
        RideRequestViewHolder.RideRequestListener rideRequestListener = this.holder.listener;
        if (rideRequestListener == null) {
            return;
        }
        rideRequestListener.onTimeout(this.item);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
