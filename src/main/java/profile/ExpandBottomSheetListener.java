/*
 * Opens a BottomSheetDialog fully expanded when it is shown. It finds the dialog's
 * design_bottom_sheet container and sets BottomSheetBehavior state 3, which is STATE_EXPANDED.
 * Mode 0 serves the quantity dialog and any other mode the reject-causes dialog. The two differ
 * only in how they handle a missing container.
 */
package profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.causes.RejectCausesDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class ExpandBottomSheetListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final Dialog dialog;

    public ExpandBottomSheetListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                Dialog dialog = this.dialog;
                KProperty<Object>[] propertys = QuantitySelectionDialog.propertys;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The cast requires the dialog to be a BottomSheetDialog; any other Dialog throws
                // ClassCastException.
                FrameLayout layout = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                // In mode 0 a missing container silently skips the expansion.
                if (layout != null) {
                    BottomSheetBehavior.from(layout).setState(3);
                }
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                KProperty<Object>[] propertys = RejectCausesDialog.propertys;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                FrameLayout layout = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                // In this mode a missing container throws NullPointerException instead.
                Intrinsics.checkNotNull(layout);
                BottomSheetBehavior.from(layout).setState(3);
                return;
            }
        }
    }
}
