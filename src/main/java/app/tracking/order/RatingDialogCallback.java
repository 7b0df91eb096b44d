/*
 * Receives the review dialog's outcome for the tracking screen. On a successful submit it shows
 * the button_done string as a message and passes the l_rating view to eventloop.g0_2.b0. A failed
 * submit and any like change are ignored.
 */
package app.tracking.order;

import android.view.View;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.shop.TrackingShopFragment;

import viewutil.AlertHelper;
import app.review.dialog.ReviewDialogFragment;

public final class RatingDialogCallback implements ReviewDialogFragment.ReviewCallback {

    public final TrackingShopFragment fragment;

    public RatingDialogCallback(TrackingShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReviewSubmitted(boolean success) {
        if (success) {
            String message = fragment.getString(R.string.button_done);
            AlertHelper.INSTANCE.showMessage(message, fragment.getTrackingActivity());
            View view = fragment.findCachedView(R.id.l_rating);
            eventloop.g0_2.b0(view);
        }
    }

    @Override
    public final void onLikeWorkerChanged(boolean isLiked) {
    }
}
