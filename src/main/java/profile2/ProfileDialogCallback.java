/*
 * Listener for the profile deletion confirmation dialog: accepting only dismisses the activity's
 * deleteDialog, while rejecting starts the account deletion.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfileActivity;
import com.calrinor.client.ui.profile.ProfilePresenter;

import moxy.PresenterScopeKt;

import app.dialog3.ConfirmationDialog;
import eventloop.g0_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import ui.state2.ScreenState;

public final class ProfileDialogCallback implements ConfirmationDialog.ConfirmationListener {
    public final ProfileActivity activity;

    public ProfileDialogCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override // app.dialog3.ConfirmationDialog.ConfirmationListener
    public final void onAccept() {
        com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.activity.deleteDialog;
        // deleteDialog may be null when no sheet is held, and then accepting does nothing.
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    @Override // app.dialog3.ConfirmationDialog.ConfirmationListener
    public final void onReject() {
        ProfilePresenter presenter = this.activity.getPresenter();
        // Loading is shown first; the next call then passes the presenter scope, ioDispatcher and
        // a lambda calling deleteProfile to g0_2.h0.
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
        g0_2.h0(PresenterScopeKt.getPresenterScope(presenter), presenter.ioDispatcher, 0, (Function2) (scope, continuation) -> DeleteProfileCoroutineKt.deleteProfile(presenter, (Continuation) continuation), 2);
    }
}
