/*
 * Base click listener that passes one click to onClicked, then drops clicks on every subclass
 * instance until the reset task re-enables them. That task is posted on the clicked view after
 * intervalMillis.
 */
package viewutil;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * The flag is static, so the interval of whichever listener was clicked decides when all of
     * them reopen.
     */
    public static boolean enabled = true;
    public static final ResetRunnable resetTask = ResetRunnable.CLICK_GUARD_RESET;
    public final long intervalMillis;

    static {
        new Companion(null);
    }

    public abstract void onClicked(View v);

    // Bit 0 of the mask selects the default interval of 800 ms.
    public DebouncedClickListener(long j, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 800L : j);
    }

    public DebouncedClickListener(long j) {
        this.intervalMillis = j;
    }

    public DebouncedClickListener() {
        // Mask 1 makes the passed 0 ignored, so the interval becomes 800 ms.
        this(0L, 1, null);
    }

    @Override
    public final void onClick(View view) {
        if (enabled) {
            enabled = false;
            view.postDelayed(resetTask, this.intervalMillis);
            onClicked(view);
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
