/*
 * Click listener for the two buttons of TipsConfirmationDialog. Type 0 calls onReject on the
 * dialog's listener, and any other value calls onAccept; the dialog is then dismissed. The
 * listener is optional: when it is null the callback is skipped but dismiss still runs, so the
 * dialog closes either way. The callback always fires before dismiss.
 */
package tipdialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class DialogButtonListener implements View.OnClickListener {
    public final int type;
    public final TipsConfirmationDialog dialog;

    public DialogButtonListener(TipsConfirmationDialog tipsConfirmationDialog, int i) {
        this.type = i;
        this.dialog = tipsConfirmationDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TipsConfirmationDialog dialog = this.dialog;
                KProperty<Object>[] kPropertyArr = TipsConfirmationDialog.propertyRefs;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                TipsConfirmationDialog.TipsListener tipsListener = dialog.listener;
                if (tipsListener != null) {
                    tipsListener.onReject();
                }
                dialog.dismiss();
                return;
            default:
                TipsConfirmationDialog dialog2 = this.dialog;
                KProperty<Object>[] kPropertyArr2 = TipsConfirmationDialog.propertyRefs;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                TipsConfirmationDialog.TipsListener tipsListener2 = dialog2.listener;
                if (tipsListener2 != null) {
                    tipsListener2.onAccept();
                }
                dialog2.dismiss();
                return;
        }
    }
}
