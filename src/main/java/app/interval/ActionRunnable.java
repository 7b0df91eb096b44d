/*
 * Wraps a Kotlin no-argument function as a Runnable so it can be posted to an Android Handler.
 * When run, it reads the delegated-property array of one of two classes, chosen by kind, checks
 * that the function is non-null and invokes it.
 */
package app.interval;

import com.calrinor.client.ui.payment.PaymentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    @Override
    public final void run() {
        // PickerChangeListener passes kind 0, which takes the IntervalDialog branch; any other
        // value takes the PaymentActivity branch, and both branches end in the same invoke.
        switch (this.kind) {
            case 0:
                final Function0 this_tmp = this.action;
                final KProperty<Object>[] delegatedProperties = IntervalDialog.delegatedProperties;
                // Throws if action is null, so a missing function fails here rather than at
                // invoke.
                Intrinsics.checkNotNullParameter(this_tmp, "$tmp0");
                this_tmp.invoke();
                return;
            default:
                final Function0 this_tmp1 = this.action;
                final KProperty<Object>[] delegatedProperties1 = PaymentActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(this_tmp1, "$tmp0");
                this_tmp1.invoke();
                return;
        }
    }

    public ActionRunnable(final Function0 action, final int kind) {
        this.kind = kind;
        this.action = action;
    }
}
