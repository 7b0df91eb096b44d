// Stand-in for com.google.firebase:firebase-messaging (no Play services or Firebase under Robolectric): FirebaseMessaging, whose push token never arrives unless a test sets one.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private TaskCompletionSource<String> token = new TaskCompletionSource<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Completes only once a token has been set; without one it stays pending, as with no Play services. */
    public synchronized Task<String> getToken() {
        return token.getTask();
    }

    /**
     * Test hook (not in the real API): the token arrives, completing pending and later getToken() tasks.
     * null takes it back, so later getToken() tasks stay pending again.
     */
    public synchronized void setToken(String value) {
        if (value == null) {
            if (token.getTask().isComplete()) {
                token = new TaskCompletionSource<>();
            }
            return;
        }
        if (!token.trySetResult(value)) {
            token = new TaskCompletionSource<>();
            token.setResult(value);
        }
    }
}
