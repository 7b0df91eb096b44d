/*
 * Shared runnables posted with a delay to lift a click guard. Type 0 re-enables
 * DebouncedClickListener, type 1 re-enables ClickGuardListener, and any other type does nothing.
 */
package viewutil;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class ResetRunnable implements Runnable {
    /**
     * There is one shared instance per type, and each guard reuses the same reference for every
     * post.
     */
    public static final ResetRunnable CLICK_GUARD_RESET;
    public static final ResetRunnable LISTENER_RESET;
    public static final ResetRunnable NO_OP;
    public final int type;

    static {
        // Types 0, 1 and 2 are fixed here and matched in run. NO_OP's type 2 falls through to the
        // default branch.
        ResetRunnable resetRunnable = new ResetRunnable(0);
        CLICK_GUARD_RESET = resetRunnable;
        ResetRunnable resetRunnable2 = new ResetRunnable(1);
        LISTENER_RESET = resetRunnable2;
        ResetRunnable resetRunnable3 = new ResetRunnable(2);
        NO_OP = resetRunnable3;
    }

    public ResetRunnable(int i) {
        this.type = i;
    }

    // Re-enables the click listener whose guard this instance resets.
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DebouncedClickListener.enabled = true;
                return;
            case 1:
                ClickGuardListener.enabled = true;
                return;
            // Any type other than 0 or 1 leaves both static flags unchanged.
            default:
                {
                    return;
                }
        }
    }
}
