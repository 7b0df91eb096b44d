/*
 * Base click listener that lets one click through and then ignores clicks on every instance for
 * 500 ms, until the posted reset task sets the static flag back.
 */
package viewutil;

import android.view.View;

public abstract class ClickGuardListener implements View.OnClickListener {
    public static boolean enabled = true;
    public static final ResetRunnable resetTask = ResetRunnable.LISTENER_RESET;
    private static final long guardDuration = 500;

    static {
        new Companion(null);
    }

    public abstract void onClicked();

    @Override
    public final void onClick(View view) {
        // The flag is static, so one click blocks every subclass instance, not just the clicked
        // one.
        if (enabled) {
            enabled = false;
            // The reset is posted before onClicked runs, so the guard still lifts if onClicked
            // throws.
            view.postDelayed(resetTask, guardDuration);
            onClicked();
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
