/*
 * Handles the amount dialog's buttons by changing the dialog's shared amount field and redrawing
 * it, or by passing the amount to the dialog's listener and closing the dialog. One class serves
 * every button; the action code given at construction picks the branch in onClick.
 */
package app.amount.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final AmountDialog dialog;

    public DialogClickListener(AmountDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    // 0: confirm the amount, 1: decrease it by one step, otherwise: increase it by one step
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                AmountDialog dialog = this.dialog;
                KProperty<Object>[] kPropertyArr = AmountDialog.DELEGATED_PROPERTIES;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The listener is optional; with none set, confirming only dismisses the dialog.
                AmountDialog.AmountListener listener = dialog.listener;
                if (listener != null) {
                    // The amount is sent as String.valueOf of a double, so a whole value such as 5
                    // arrives as "5.0".
                    listener.onAmountConfirmed(String.valueOf(dialog.amount));
                }
                dialog.dismiss();
                return;
            case 1:
                AmountDialog dialog2 = this.dialog;
                KProperty<Object>[] kPropertyArr2 = AmountDialog.DELEGATED_PROPERTIES;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                double amountValue = dialog2.amount;
                double newAmount = amountValue - dialog2.step;
                double totalAmount = dialog2.max;
                // The minimum is max less percent of max: max 1000 and percent 20 give 1000 - 200
                // = 800, so amount 850 with step 100 drops to 750 and is raised back to 800.
                double minAmount = totalAmount - ((dialog2.percent / 100.0d) * totalAmount);
                // Not below the minimum, and not below zero
                if (newAmount >= 0.0d) {
                    if (!(newAmount >= minAmount)) {
                        newAmount = minAmount;
                    }
                } else {
                    // A negative result becomes zero even when the computed minimum is lower
                    // still, as happens when percent is above 100.
                    newAmount = 0.0d;
                }
                dialog2.amount = newAmount;
                // Redrawn after each change so the shown text follows the field.
                dialog2.updateAmountView();
                return;
            default:
                AmountDialog dialog3 = this.dialog;
                KProperty<Object>[] kPropertyArr3 = AmountDialog.DELEGATED_PROPERTIES;
                Intrinsics.checkNotNullParameter(dialog3, "this$0");
                dialog3.amount = dialog3.amount + ((double) dialog3.step);
                dialog3.updateAmountView();
                return;
        }
    }
}
