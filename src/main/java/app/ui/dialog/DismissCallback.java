/*
 * Confirmation listener for ChooseCityDialog. Accepting closes both the presenter sheet and the
 * dialog itself; rejecting first runs onConfirm and then closes only the presenter.
 */
package app.ui.dialog;

import android.app.Dialog;
import app.dialog3.ConfirmationDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissCallback implements ConfirmationDialog.ConfirmationListener {
    public final Function0<Unit> onConfirm;
    public final ChooseCityDialog dialog;

    public DismissCallback(final Function0<Unit> onConfirm, final ChooseCityDialog dialog) {
        this.onConfirm = onConfirm;
        this.dialog = dialog;
    }

    @Override
    public final void onAccept() {
        // Each close is guarded separately, so a null presenter or a missing dialog only skips
        // that one dismissal.
        final com.google.android.material.bottomsheet.BottomSheetDialogFragment presenter = this.dialog.presenter;
        if (presenter != null) {
            presenter.dismiss();
        }
        final Dialog dialog = this.dialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onReject() {
        // onConfirm runs before the presenter is dismissed, while the sheet is still showing; the
        // dialog itself stays open.
        this.onConfirm.invoke();
        final com.google.android.material.bottomsheet.BottomSheetDialogFragment presenter = this.dialog.presenter;
        if (presenter != null) {
            presenter.dismiss();
        }
    }
}
