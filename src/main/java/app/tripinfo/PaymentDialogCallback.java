/*
 * When PaymentDialog reports it has finished, sets the presenter's profile from the profile
 * repository's getCart result, then tells the view that payment was updated, in that order.
 */
package app.tripinfo;

import com.calrinor.client.ui.trips.info.TripInfoActivity;
import com.calrinor.client.ui.trips.info.TripInfoPresenter;

import app.payment.PaymentDialog;

public final class PaymentDialogCallback implements PaymentDialog.Listener {
    public final TripInfoActivity activity;

    public PaymentDialogCallback(TripInfoActivity tripInfoActivity) {
        this.activity = tripInfoActivity;
    }

    @Override // app.payment.PaymentDialog.Listener
    public final void onFinished() {
        TripInfoPresenter presenter = this.activity.getPresenter();
        presenter.setProfile(presenter.getProfileRepository().getCart());
        presenter.getViewState().onPaymentUpdated();
    }
}
