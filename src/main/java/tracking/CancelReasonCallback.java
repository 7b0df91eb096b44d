/*
 * Handles a cancel reason chosen in RejectCausesDialog. It shows a non-cancelable confirmation
 * dialog through the activity's fragment manager and stores it on the fragment. It then asks the
 * activity's presenter to reject the order, using the cause code as the status id.
 */
package tracking;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.causes.RejectCausesDialog;
import app.dialog3.ConfirmationDialog;
import app.order3.RejectCause;

import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment;

import fragments.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CancelReasonCallback
        implements RejectCausesDialog.OnCauseSelectedListener {
    public final TrackingTaxiFragment fragment;
    public final TrackingActivity activity;

    @Override
    public final void onCauseSelected(RejectCause cause) {
        Intrinsics.checkNotNullParameter(cause, "causeItem");
        // While an earlier confirmation dialog is still active, the whole selection is dropped. No
        // second dialog opens and rejectOrder is not sent again.
        if (!FragmentUtils.isFragmentInactive(this.fragment.updateAddressDialog)) {
            return;
        }
        TrackingTaxiFragment fragment = this.fragment;
        // The dialog is stored on the fragment so that the guard above and
        // CancelReasonDialogCallback.onAccept both reach the same instance.
        fragment.updateAddressDialog = new ConfirmationDialog(null, new CancelReasonDialogCallback(fragment));
        DialogFragment dialog = this.fragment.updateAddressDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        ConfirmationDialog confirmationDialog = this.fragment.updateAddressDialog;
        if (confirmationDialog != null) {
            TrackingActivity activity = this.activity;
            FragmentManager fm = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "activity.supportFragmentManager");
            FragmentUtils.showFragmentNow(confirmationDialog, fm);
        }
        // Only cause "51" passes its own text along with the code
        String comment = Intrinsics.areEqual(cause.code, "51") ? cause.text : null;
        TrackingActivity activity = this.activity;
        String code = cause.code;
        Objects.requireNonNull(activity);
        Intrinsics.checkNotNullParameter(code, "statusId");
        // This is sent after the dialog is shown. The comment is null for every cause except the
        // one named above.
        activity.getPresenter().rejectOrder(code, comment);
    }

    public CancelReasonCallback(
            TrackingTaxiFragment tracking,
            TrackingActivity activity) {
        this.fragment = tracking;
        this.activity = activity;
    }
}
