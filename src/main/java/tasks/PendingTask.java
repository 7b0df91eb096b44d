/*
 * A task backed by its own TaskCompletionSource. Completion callbacks are wrapped and registered
 * to run on the main-thread executor, and isComplete reads the source.
 */
package tasks;

import callbacks.CallbackWrapper;

public final class PendingTask extends AbstractTask {

    public final TaskCompletionSource source = new TaskCompletionSource<>();

    @Override
    public final AbstractTask addOnCompleteListener(Callback callback) {
        this.source.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CallbackWrapper(callback));
        // Returns itself so that registrations can be chained.
        return this;
    }

    public final boolean isComplete() {
        return this.source.isComplete();
    }
}
