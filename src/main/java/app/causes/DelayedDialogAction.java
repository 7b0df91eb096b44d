/*
 * Runnable that CauseClickListener posts with a delay to act on RejectCausesDialog once the delay
 * has passed. The action code fixed at construction selects the step performed in run. The click
 * handler passes 1 to close the dialog and 2 to focus the comment field.
 */
package app.causes;

import android.widget.EditText;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DelayedDialogAction implements Runnable {
    public final int action;
    public final RejectCausesDialog fragment;

    public DelayedDialogAction(final RejectCausesDialog receiver, int action) {
        this.action = action;
        fragment = receiver;
    }

    // Actions 0 and 1 close the dialog, any other focuses the comment field
    @Override
    public final void run() {
        switch (action) {
            case 0:
                RejectCausesDialog rejectCausesDialog = fragment;
                KProperty[] kPropertyArr = RejectCausesDialog.propertyRefs;
                // Throws if the dialog given to the constructor was null. This check comes before
                // dismiss is called.
                Intrinsics.checkNotNullParameter(rejectCausesDialog, "this$0");
                rejectCausesDialog.dismiss();
                return;
            case 1:
                RejectCausesDialog rejectCausesDialog2 = fragment;
                KProperty[] kPropertyArr2 = RejectCausesDialog.propertyRefs;
                // Same check and dismiss as case 0.
                Intrinsics.checkNotNullParameter(rejectCausesDialog2, "this$0");
                rejectCausesDialog2.dismiss();
                return;
            default:
                RejectCausesDialog rejectCausesDialog3 = fragment;
                KProperty[] kPropertyArr3 = RejectCausesDialog.propertyRefs;
                // The null check runs before the content view is looked up.
                Intrinsics.checkNotNullParameter(rejectCausesDialog3, "this$0");
                ((EditText) rejectCausesDialog3.getContentView().findViewById(R.id.ed_comment)).requestFocus();
                return;
        }
    }
}
