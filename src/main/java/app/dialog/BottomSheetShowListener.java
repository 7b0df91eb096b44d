/*
 * Configures a bottom-sheet dialog each time it is shown. It hooks a touch listener onto the
 * rv_choose list so that dragging the sheet and scrolling the list do not fight, then opens the
 * sheet fully. Each instance holds the dialog, the container with the list, and a kind that is
 * only forwarded to the touch listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final ViewGroup container;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Both branches run the same steps and differ only in the kind handed to
        // BottomSheetTouchListener.
        switch (this.kind) {
            case 0: {
                Dialog dialog = this.dialog;
                ViewGroup container = this.container;
                // The cast requires the dialog to be a BottomSheetDialog; any other Dialog throws
                // ClassCastException here.
                BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
                ((RecyclerView) container.findViewById(R.id.rv_choose))
                        .setOnTouchListener(new BottomSheetTouchListener(container, behavior, 0));
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full
                // height, and skipCollapsed keeps it from settling at the collapsed peek height.
                behavior.setState(3);
                behavior.setSkipCollapsed(true);
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                ViewGroup container = this.container;
                BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
                ((RecyclerView) container.findViewById(R.id.rv_choose))
                        .setOnTouchListener(new BottomSheetTouchListener(container, behavior, 1));
                behavior.setState(3);
                behavior.setSkipCollapsed(true);
                return;
            }
        }
    }

    public BottomSheetShowListener(Dialog dialog, ViewGroup viewGroup, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.container = viewGroup;
    }
}
