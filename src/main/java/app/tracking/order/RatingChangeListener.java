/*
 * Opens the review dialog for an order whenever its rating bar changes, passing the order id and
 * the new rating. The dialog gets a RatingDialogCallback bound to the same fragment, which handles
 * the submission result.
 */
package app.tracking.order;

import android.widget.RatingBar;

import androidx.fragment.app.FragmentManager;

import com.calrinor.client.ui.tracking.shop.TrackingShopFragment;

import app.media2.UiUtils;
import app.review.dialog.ReviewDialogFragment;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final String orderId;

    public final TrackingShopFragment fragment;

    public RatingChangeListener(String id, TrackingShopFragment tsf) {

        orderId = id;
        fragment = tsf;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar,
                                      float rating,
                                      boolean fromUser) {

        // Runs whatever the fromUser flag is, so a rating set from code also opens the dialog;
        // both boolean flags are passed as false.
        ReviewDialogFragment dialog = ReviewDialogFragment.Companion.newInstance(orderId, rating, false, false,
                new RatingDialogCallback(fragment));
        FragmentManager supportFragmentManager = fragment.getTrackingActivity().getSupportFragmentManager();
        UiUtils.showDialog(dialog, supportFragmentManager);
    }
}
