/*
 * Receives a broadcast carrying a device token for the splash screen and saves it in preferences.
 * Once cities have also loaded, it passes the token to the presenter and moves on to the next
 * activity. The is_token_received preference gates all of this, and the receiver sets
 * isInitialized and reads citiesLoaded on the shared splash presenter.
 */
package com.calrinor.client.ui.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceTokenReceiver extends BroadcastReceiver {
    public final SplashActivity activity;

    public DeviceTokenReceiver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        // Intents without extras carry no token and are dropped.
        if (extras == null) {
            return;
        }
        SplashActivity splashActivity = this.activity;
        if (!splashActivity.getPresenter().preferencesHelper.getBoolean("is_token_received")) {
            return;
        }
        try {
            // A missing device_token extra is stored as the literal "empty".
            String string = extras.getString("device_token", "empty");
            splashActivity.getPreferencesHelper().putString("device_token", string);
            splashActivity.getPresenter().isInitialized = true;
            if (splashActivity.getPresenter().citiesLoaded) {
                SplashPresenter presenter = splashActivity.getPresenter();
                Intrinsics.checkNotNullExpressionValue(string, "token");
                presenter.updatePushToken(string);
                splashActivity.nextActivity();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
