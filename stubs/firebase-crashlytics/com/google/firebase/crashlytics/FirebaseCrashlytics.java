// Stand-in for com.google.firebase:firebase-crashlytics (no Firebase under Robolectric): FirebaseCrashlytics, writing logs and non-fatal reports to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    /** Always available: there is no FirebaseApp to initialise. */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A line for the next report; goes to logcat. */
    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A non-fatal; goes to logcat with its stack trace. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
