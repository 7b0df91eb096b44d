/*
 * Static helpers that read package and configuration data from an Android Context. By SDK level,
 * they choose between the API 33 flag-object overloads of PackageManager and the older int-flag
 * ones. The two package lookups catch any Throwable, print its stack trace and return null. The
 * activity query and the locale helpers let failures propagate.
 */
package app.util.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import kotlin.Result;

public final class ContextUtilsKt {
    /**
     * Returns the string stored under the Maps API key name in the app's manifest metadata. It
     * returns null when the lookup fails, when the app has no metadata bundle or when the key is
     * absent. Flag 128 is GET_META_DATA; without it, metaData is not filled.
     */
    public static final String getApiKey(Context context) {
        ApplicationInfo applicationInfo;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Result.Companion companion = Result.Companion;
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 33) {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(128L));
            } else {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            }
        } catch (Throwable th2) {
            Result.Companion companion2 = Result.Companion;
            // Log the failure and fall back to no metadata
            Throwable failure = th2;
            if (failure != null) {
                failure.printStackTrace();
            }
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        BaseBundle bundle = applicationInfo.metaData;
        if (bundle == null) {
            return null;
        }
        return bundle.getString("com.google.android.maps.v2.API_KEY");
    }

    /**
     * Looks up package info with flag 1, GET_ACTIVITIES; a null name means this app's own package.
     * Any failure, such as an unknown package name, yields null. A null context also yields null,
     * because getPackageManager throws inside the try.
     */
    public static final PackageInfo getPackageInfo(Context context, String str) {
        PackageInfo packageInfo;
        try {
            Result.Companion companion = Result.Companion;
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 33) {
                PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(1L);
                if (str == null) {
                    str = context.getPackageName();
                }
                packageInfo = packageManager.getPackageInfo(str, flags);
            } else {
                if (str == null) {
                    str = context.getPackageName();
                }
                packageInfo = packageManager.getPackageInfo(str, 1);
            }
        } catch (Throwable th2) {
            Result.Companion companion2 = Result.Companion;
            Throwable failure = th2;
            if (failure != null) {
                failure.printStackTrace();
            }
            packageInfo = null;
        }
        return packageInfo;
    }

    /**
     * Lists the activities that can handle the intent. API 33+ passes 65536 as a long flag object,
     * and earlier releases pass 128 as an int. The result is checked non-null, throwing an
     * exception that quotes the message string if the platform returned null.
     */
    public static final List<ResolveInfo> queryActivities(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> queryIntentActivities;
        String message;
        if (Build.VERSION.SDK_INT >= 33) {
            queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(65536L));
            message = "{\n            queryInten\u2026ONLY.toLong()))\n        }";
        } else {
            queryIntentActivities = packageManager.queryIntentActivities(intent, 128);
            message = "queryIntentActivities(in\u2026ageManager.GET_META_DATA)";
        }
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, message);
        return queryIntentActivities;
    }

    /**
     * On API 24+, takes the first, highest-priority entry of the configuration's locale list;
     * earlier releases expose only the single locale field.
     */
    public static final Locale getLocale(Context context) {
        Locale locale;
        Intrinsics.checkNotNullParameter(context, "context");
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale;
    }

    /**
     * Returns the language part of the primary locale, for example "en" for the locale en_US; the
     * country is dropped.
     */
    public static final String getLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = getLocale(context).getLanguage();
        return language;
    }
}
