/*
 * Sends analytics to Firebase. logEvent turns an event's name and string map into a Bundle and
 * logs it, and reportEvent only forwards to logEvent. logProfile copies eleven Profile fields into
 * Firebase user properties, then sets the Firebase user id from the profile's client id. All
 * methods are static and need a non-null Context.
 */
package app.analytics;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import app.model.Profile;

import androidx.core.os.BundleKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;


import kotlin.Pair;

public final class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    /**
     * The Context is checked for null first, which throws before anything reaches Firebase; the
     * event itself is not checked. Parameters are optional: a null map logs the event with a null
     * bundle.
     */
    public static void logEvent(Context context, AnalyticsEvent analyticsEvent) {
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String name = analyticsEvent.getName();
        Map<String, String> parameters = analyticsEvent.getParameters();
        Bundle bundle = null;
        if (parameters != null) {
            Bundle bundle2 = new Bundle(parameters.size());
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    bundle2.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle2.putInt(key, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    bundle2.putLong(key, ((Number) value).longValue());
                } else {
                    // A null value fails every instanceof test and lands here. Its key is left out
                    // of the bundle, a Crashlytics log line records the key with a null type, and
                    // the event is still sent.
                    FirebaseCrashlytics.getInstance().log("Unsupported analitycs type " + (value == null ? null : (Object) value.getClass()) + " for key \"" + key + '\"');
                }
            }
            bundle = bundle2;
        }
        // Dispatch the event to the analytics backend.
        firebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * The name the taxi screen logs an event under.
     */
    public static void reportEvent(Context context, AnalyticsEvent analyticsEvent) {
        logEvent(context, analyticsEvent);
    }

    public static void logProfile(Context context, Profile profile) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        // The array holds exactly eleven pairs, so adding a field means raising the size and the
        // next index together.
        Pair[] pairs = new Pair[11];
        pairs[0] = new Pair("name", profile.name);
        pairs[1] = new Pair("surname", profile.surname);
        pairs[2] = new Pair("patronymic", profile.patronymic);
        pairs[3] = new Pair("birth", profile.birth);
        pairs[4] = new Pair("gender", profile.gender);
        pairs[5] = new Pair("email", profile.email);
        pairs[6] = new Pair("phone", profile.phone);
        pairs[7] = new Pair("language", profile.language);
        pairs[8] = new Pair("tenant_id", profile.tenantId);
        // paymentBonus is turned into text with String.valueOf so that this key holds a String
        // like its neighbours.
        pairs[9] = new Pair("bonus_enabled", String.valueOf(profile.paymentBonus));
        pairs[10] = new Pair("client_type", profile.clientType);
        BaseBundle bundle = BundleKt.bundleOf(pairs);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(context)");
        // Each profile field becomes a user property.
        for (String str : bundle.keySet()) {
            Intrinsics.checkNotNullExpressionValue(str, "it");
            // getString gives null for a null field or for one not stored as a String. Such keys
            // are sent as an empty property rather than skipped.
            String string = bundle.getString(str);
            if (string == null) {
                string = "";
            }
            firebaseAnalytics.setUserProperty(str, string);
        }
        FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics2, "getInstance(context)");
        // The user id is set after the properties and comes from clientId, which is not among the
        // eleven keys.
        firebaseAnalytics2.setUserId(profile.clientId);
    }

    /**
     * Implementations supply the event name and an optional map of string parameters; a null map
     * means the event has no parameters.
     */
    public interface AnalyticsEvent {
        String getName();

        Map<String, String> getParameters();
    }
}
