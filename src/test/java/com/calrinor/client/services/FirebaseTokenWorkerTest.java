package com.calrinor.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.common.PrefsStore;
import com.calrinor.client.AppRun;
import com.calrinor.client.ui.tracking.Rider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Tenant;

/**
 * Job 2, the token: the splash's push-token worker (queued as the splash queues it when Play services
 * are there) stores the token and tells the splash, which sends it to the server once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirebaseTokenWorkerTest {
    static final String PHONE = "31633334444";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @After
    public void stop() {
        FirebaseMessaging.getInstance().setToken(null);
    }

    @Test
    public void theWorkerGetsTheTokenAndTheSplashSendsItOnce() throws Exception {
        app.launch();
        Rider.login(app, PHONE);
        FirebaseMessaging.getInstance().setToken("fcm-token-1");

        Context context = RuntimeEnvironment.getApplication();
        try {
            // as WorkManager's own initializer does; the app's process is its package, which this host's ApplicationInfo leaves unnamed
            WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this JVM set it up
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FirebaseTokenWorker.class).build();
        WorkManager.getInstance(context).enqueue(Collections.singletonList(request));
        assertTrue("the worker did not succeed", AppRun.runUntil(() -> state(context, request) == WorkInfo.State.SUCCEEDED
                && prefs().getBoolean("is_token_received")));
        assertEquals("fcm-token-1", prefs().getString("device_token"));
        // the splash, still waiting, gets it from the worker and sends it without a next start
        assertTrue(AppRun.runUntil(() -> "fcm-token-1".equals(app.server.client(PHONE).get("push_token"))
                && prefs().getBoolean("is_token_send_to_server")));
        app.launch();
        assertEquals("sent once, and not again on the next start", 1, Collections.frequency(app.server.calls(), "update_push_token"));
    }

    private static WorkInfo.State state(Context context, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }
}
