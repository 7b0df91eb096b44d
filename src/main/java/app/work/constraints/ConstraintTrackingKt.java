/*
 * Completes a worker's settable future with a failure or, in the second helper, a retry result;
 * each returns whether set took effect, which is false once the future is already complete.
 */
package app.work.constraints;

import androidx.work.ListenableWorker;
import androidx.work.Logger;

import androidx.work.impl.utils.futures.SettableFuture;

public final class ConstraintTrackingKt {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");

    public static final boolean isBatteryNotLow(SettableFuture<ListenableWorker.Result> workSpec) {
        return workSpec.set(ListenableWorker.Result.failure());
    }

    public static final boolean isStorageNotLow(SettableFuture<ListenableWorker.Result> workSpec) {
        return workSpec.set(ListenableWorker.Result.retry());
    }
}
