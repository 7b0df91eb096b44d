/*
 * Passes a click on one view on to another view inside a held root view, so the second view's
 * click handling runs. Kind 0 clicks the container, and any other kind clicks the radio button.
 */
package app.boat;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.client.R;

import app.product.view.ProductDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final View view;

    @Override
    public final void onClick(View view) {
        // Kind 0 is the value BoatViewHolder passes for its order button. performClick runs
        // whatever listener the target holds.
        switch (kind) {
            case 0:
                View target = this.view;
                Intrinsics.checkNotNullParameter(target, "$this_with");
                ((ConstraintLayout) target.findViewById(R.id.container)).performClick();
                return;
            default:
                View owner = this.view;
                ProductDialog.Companion companion = ProductDialog.Companion;
                ((RadioButton) owner.findViewById(R.id.radio)).performClick();
                return;
        }
    }

    public ClickForwarder(View view, int i) {
        this.kind = i;
        this.view = view;
    }
}
