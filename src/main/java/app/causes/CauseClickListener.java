/*
 * Click handler for one row of the reject-cause list in RejectCausesDialog. It reads the cause at
 * the stored position from the shared list. Most causes go to the dialog's listener, and the
 * dialog closes 200 ms later through DelayedDialogAction with action 1. One code instead shows the
 * dialog's comment layout and posts action 2, which focuses the comment text field after the same
 * delay.
 */
package app.causes;

import android.view.View;
import android.widget.LinearLayout;

import app.order3.RejectCause;

import com.calrinor.client.R;

import extensions.ViewExtensions;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CauseClickListener implements View.OnClickListener {

    public final RejectCausesDialog fragment;
    public final View view;
    public final List<RejectCause> causes;
    public final int position;

    public CauseClickListener(final List<RejectCause> list, int i, final RejectCausesDialog rejectCausesDialog, final View view) {
        fragment = rejectCausesDialog;
        this.causes = list;
        this.view = view;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        // position must be a valid index into causes at click time, or get throws
        // IndexOutOfBoundsException.
        final List causes = this.causes;
        final int position = this.position;
        final RejectCausesDialog fragment = this.fragment;
        final View view = this.view;
        final RejectCausesDialog rejectCausesDialog = fragment;
        final RejectCausesDialog rejectCausesDialog2 = fragment;
        final View view2 = view;
        // Cause "51" opens the comment field instead of reporting the cause and closing
        if (!Intrinsics.areEqual(((RejectCause) causes.get(position)).code, "51")) {
            RejectCausesDialog.OnCauseSelectedListener onCauseSelectedListener = rejectCausesDialog.listener;
            // With no listener set the cause is not reported, but the dialog is still closed after
            // the delay.
            if (onCauseSelectedListener != null) {
                onCauseSelectedListener.onCauseSelected((RejectCause) causes.get(position));
            }
            // The action is posted on the clicked row's view, so it runs on that view's message
            // queue about 200 ms later, after the tap has been handled.
            view2.postDelayed(new DelayedDialogAction(fragment, 1), 200);
        } else {
            LinearLayout linearLayout = (LinearLayout) fragment.getContentView().findViewById(R.id.comment);
            // Throws if the dialog's content view has no child with the id comment.
            Intrinsics.checkNotNullExpressionValue(linearLayout, "root.comment");
            ViewExtensions.show(linearLayout);
            view2.postDelayed(new DelayedDialogAction(rejectCausesDialog2, 2), 200);
        }
    }
}
