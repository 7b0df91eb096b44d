/*
 * Handles rating bar changes by type. Type 0 stores the new rating on a review dialog. Any other
 * type treats the bar on the order detail screen as a trigger: the bar is set back to zero and a
 * review bottom sheet opens with the chosen rating.
 */
package app.review.dialog;

import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SwitchCompat;

import app.media2.UiUtils;
import app.order2.RatingDialogCallback;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import kotlin.reflect.KProperty;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final int type;
    private final Object target;

    public RatingChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean isChecked) {

        switch (type){
            case 0:

                ReviewDialogFragment.Companion dialogFactory = ReviewDialogFragment.Companion;
                ReviewDialogFragment fragment = (ReviewDialogFragment)target;
                // The value is only stored here, with no view update.
                fragment.rating = rating;
                return;
            default:
            // Only the user's own change opens the dialog; the reset to zero below calls back here.
            if (!isChecked) return;
            KProperty<Object>[] kLocalizedStrings = DetailOrderActivity.delegateProperties;
            DetailOrderActivity fragment2 = (DetailOrderActivity)target;
            ((AppCompatRatingBar)fragment2.findCachedView(R.id.l_rating).findViewById(R.id.rb_review)).setRating(0.0f);
            // The dialog opens only when no earlier bottom sheet is still active, which keeps two
            // review sheets from stacking.
            if (UiUtils.isFragmentInactive(fragment2.bottomSheet)) {
                // Blocking is offered only when the preference is on and the presenter has a car.
                boolean allowBlock = fragment2.getPrefs().isEnabled("ALLOW_BLOCK_DRIVER_ON_COMPLETION") && fragment2.getPresenter().car != null;
                ReviewDialogFragment dialogFragment = ReviewDialogFragment.Companion.newInstance(fragment2.getPresenter().getOrderId(), rating, ((SwitchCompat) fragment2.findCachedView(R.id.sw_dislike_worker)).isChecked(), allowBlock, new RatingDialogCallback(fragment2));
                // Keeping the reference lets the next rating change see this sheet as active.
                fragment2.bottomSheet = dialogFragment;
                dialogFragment.show(fragment2.getSupportFragmentManager(), ReviewDialogFragment.class.getSimpleName());
                return;
            }
            return;
        }
    }
}
