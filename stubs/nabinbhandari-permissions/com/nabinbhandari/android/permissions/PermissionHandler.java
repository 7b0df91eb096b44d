// Stand-in for com.nabinbhandari.android:permissions (not served by any registry): PermissionHandler, the result callbacks of Permissions.check.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(ArrayList<String> deniedPermissions) {}

    public void onBlocked(Context context, ArrayList<String> blockedList) {}

    public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {}
}
