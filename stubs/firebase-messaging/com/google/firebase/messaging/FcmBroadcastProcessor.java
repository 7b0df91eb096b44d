// Stand-in for com.google.firebase:firebase-messaging (no Play services or Firebase under Robolectric): FcmBroadcastProcessor, starting the app's messaging service with the intent.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FcmBroadcastProcessor {
    private final Context context;

    public FcmBroadcastProcessor(Context context) {
        this.context = context;
    }

    /** -1 when a service of this package took the intent, 404 when none did. */
    public Task<Integer> process(Intent intent) {
        Intent service = new Intent(intent).setPackage(context.getPackageName());
        ComponentName started = context.startService(service);
        return Tasks.forResult(started != null ? -1 : 404);
    }
}
