/*
 * Routes a click on one of a ConfirmationDialog's buttons to that dialog's listener, choosing the
 * callback by the index given at construction.
 */
package app.dialog3;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final int which;

    public final ConfirmationDialog dialog;

    public ButtonClickListener(ConfirmationDialog confirmationDialog, int i) {
        this.which = i;
        this.dialog = confirmationDialog;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 calls onAccept and every other value calls onReject. When the dialog has no
        // listener set, the click does nothing.
        switch (this.which) {
            case 0:
                ConfirmationDialog confirmationDialog = this.dialog;
                ConfirmationDialog.ConfirmationListener confirmationListener2 = confirmationDialog.listener;
                if (confirmationListener2 == null) {
                    return;
                }
                confirmationListener2.onAccept();
                return;
            default:
                ConfirmationDialog confirmationDialog2 = this.dialog;
                ConfirmationDialog.ConfirmationListener confirmationListener3 = confirmationDialog2.listener;
                if (confirmationListener3 == null) {
                    return;
                }
                confirmationListener3.onReject();
                return;
        }
    }
}
