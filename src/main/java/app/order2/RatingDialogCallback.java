/*
 * Reacts to events from the review dialog on the detail order screen. When a review has been sent,
 * it shows a done message and passes the rating layout to g0_2.b0. A change to the like-worker
 * value is mirrored onto the dislike switch without firing that switch's listener.
 */
package app.order2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import viewutil.AlertHelper;

import app.review.dialog.ReviewDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import eventloop.g0_2;

public final class RatingDialogCallback implements ReviewDialogFragment.ReviewCallback {
    public final DetailOrderActivity activity;

    public RatingDialogCallback(DetailOrderActivity detailOrderActivity) {
        this.activity = detailOrderActivity;
    }

    @Override
    public final void onReviewSubmitted(boolean sent) {
        // When sent is false, nothing happens: there is no message and the layout is left
        // unchanged.
        if (sent) {
            AlertHelper alertHelper = AlertHelper.INSTANCE;
            String string = this.activity.getString(R.string.button_done);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.button_done)");
            alertHelper.showMessage(string, this.activity);
            // The rating layout is looked up only after the message has been shown.
            View ratingLayout = this.activity.findCachedView(R.id.l_rating);
            Intrinsics.checkNotNullExpressionValue(ratingLayout, "l_rating");
            g0_2.b0(ratingLayout);
        }
    }

    /**
     * The activity's dislikeSwitchListener must be reattached after setChecked; without that step,
     * later user taps on the switch would reach no listener.
     */
    @Override
    public final void onLikeWorkerChanged(boolean checked) {
        // The listener is detached so that setting the state does not fire it again
        ((SwitchCompat) this.activity.findCachedView(R.id.sw_dislike_worker)).setOnCheckedChangeListener(null);
        ((SwitchCompat) this.activity.findCachedView(R.id.sw_dislike_worker)).setChecked(checked);
        ((SwitchCompat) this.activity.findCachedView(R.id.sw_dislike_worker)).setOnCheckedChangeListener(this.activity.dislikeSwitchListener);
    }
}
