// Stand-in for com.google.firebase:firebase-messaging (no Play services or Firebase under Robolectric): EnhancedIntentService, a Service handing each started intent to handleIntent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class EnhancedIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Handles the intent on the calling (main) thread, then stops for this start. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    public abstract void handleIntent(Intent intent);
}
