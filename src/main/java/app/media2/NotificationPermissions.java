/*
 * Decides, for one activity, whether posting notifications is already allowed, needs an
 * explanation first, or should be asked for, and reports the first two cases through the caller's
 * callbacks. It acts only on Android 13 and newer; an earlier device gets no callback and no
 * request.
 */
package app.media2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.PrefsStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPermissions {
    public static final NotificationPermissions instance = new NotificationPermissions();

    public static void requestNotificationPermission(
            Activity activity,
            PrefsStore preferencesHelper,
            Function0<Unit> onPermissionGranted,
            Function0<Unit> onShowRationale
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final int permissionState = ContextCompat.checkSelfPermission(activity,
                    "android.permission.POST_NOTIFICATIONS");
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted.invoke();
            } else if (activity.shouldShowRequestPermissionRationale(
                    "android.permission.POST_NOTIFICATIONS")) {
                // Reached when Android says the user should see an explanation before being asked;
                // no system dialog is shown in this branch.
                onShowRationale.invoke();
            } else {
                // The system dialog appears only if the stored flag is not exactly the string "1";
                // a null or any other value still leads to the request, and the result arrives
                // later in the activity's permission callback under code 5706.
                final String userWasNotified =
                        preferencesHelper.readString("pref_is_user_was_notified_about_notification_permissions");
                if (!Intrinsics.areEqual(userWasNotified, "1")) {
                    // 5706 is the request code for the notification permission
                    ActivityCompat.requestPermissions(activity, new String[]{
                            "android.permission.POST_NOTIFICATIONS"}, 5706);
                }
            }
        }
    }
}
