/*
 * Routes the trip screen's button clicks by action code. Code 0 removes a seat, 2 adds one, 1
 * opens the payment dialog and any other code opens the segment picker. The seat branches keep
 * seatsCount between 1 and freeSeats, enable or disable btn_minus and btn_plus at those limits,
 * and refresh the count and total text. Each dialog branch creates a new dialog only when the one
 * stored on the activity is inactive, so a quick second tap does not open a second copy.
 */
package app.tripinfo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.trips.info.TripInfoActivity;

import app.payment.PaymentDialog;
import app.media2.UiUtils;
import app.settings.TripRouteSelectionDialog;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class TripInfoClickHandler implements View.OnClickListener {
    public final int action;
    public final TripInfoActivity activity;

    public TripInfoClickHandler(TripInfoActivity tripInfoActivity, int i2) {
        this.action = i2;
        this.activity = tripInfoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TripInfoActivity tripInfoActivity = this.activity;
                KProperty[] kPropertyArr = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(tripInfoActivity, "this$0");
                // Example: seatsCount 2 becomes 1 and falls through to disable minus, while 3
                // becomes 2 and returns with minus still enabled. At 1 or less nothing changes
                // except that minus is disabled.
                if (tripInfoActivity.seatsCount > 1) {
                    ((ImageButton) tripInfoActivity.findCachedView(R.id.btn_plus)).setEnabled(true);
                    tripInfoActivity.seatsCount--;
                    ((TextView) tripInfoActivity.findCachedView(R.id.tv_count)).setText(String.valueOf(tripInfoActivity.seatsCount));
                    ((TextView) tripInfoActivity.findCachedView(R.id.tv_total_value)).setText(tripInfoActivity.formatTotal());
                    if (tripInfoActivity.seatsCount != 1) {
                        return;
                    }
                }
                ((ImageButton) tripInfoActivity.findCachedView(R.id.btn_minus)).setEnabled(false);
                return;
            case 1:
                TripInfoActivity tripInfoActivity2 = this.activity;
                KProperty[] kPropertyArr2 = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(tripInfoActivity2, "this$0");
                if (UiUtils.isFragmentInactive(tripInfoActivity2.formatter)) {
                    // The dialog reports completion to a PaymentDialogCallback, which reloads the
                    // presenter's profile.
                    PaymentDialog paymentDialog = new PaymentDialog(false, true, new PaymentDialogCallback(tripInfoActivity2));
                    // Kept in the activity field named formatter so the next click's
                    // isFragmentInactive check sees this dialog.
                    tripInfoActivity2.formatter = paymentDialog;
                    UiUtils.showFragmentNow(paymentDialog, tripInfoActivity2.getSupportFragmentManager());
                    return;
                }
                return;
            case 2:
                TripInfoActivity tripInfoActivity3 = this.activity;
                KProperty[] kPropertyArr3 = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(tripInfoActivity3, "this$0");
                // Example with freeSeats 3: 1 becomes 2 and plus stays enabled, then 2 becomes 3
                // and plus is disabled. At or above freeSeats nothing changes except that plus is
                // disabled, so freeSeats 0 leaves plus off.
                if (tripInfoActivity3.seatsCount < tripInfoActivity3.freeSeats) {
                    ((ImageButton) tripInfoActivity3.findCachedView(R.id.btn_minus)).setEnabled(true);
                    tripInfoActivity3.seatsCount++;
                    ((TextView) tripInfoActivity3.findCachedView(R.id.tv_count)).setText(String.valueOf(tripInfoActivity3.seatsCount));
                    ((TextView) tripInfoActivity3.findCachedView(R.id.tv_total_value)).setText(tripInfoActivity3.formatTotal());
                    if (tripInfoActivity3.seatsCount != tripInfoActivity3.freeSeats) {
                        return;
                    }
                }
                ((ImageButton) tripInfoActivity3.findCachedView(R.id.btn_plus)).setEnabled(false);
                return;
            default:
                TripInfoActivity tripInfoActivity4 = this.activity;
                KProperty[] kPropertyArr4 = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(tripInfoActivity4, "this$0");
                if (UiUtils.isFragmentInactive(tripInfoActivity4.segmentDialog)) {
                    // The dialog opens on the current segmentIndex and reports the choice to a
                    // PassengerSelectListener, which updates the prices, texts and tariffs.
                    TripRouteSelectionDialog tripRouteSelectionDialog = new TripRouteSelectionDialog(tripInfoActivity4.segmentIndex, tripInfoActivity4.segments, new PassengerSelectListener(tripInfoActivity4));
                    tripInfoActivity4.segmentDialog = tripRouteSelectionDialog;
                    UiUtils.showFragmentNow(tripRouteSelectionDialog, tripInfoActivity4.getSupportFragmentManager());
                    return;
                }
                return;
        }
    }
}
