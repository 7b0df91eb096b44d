/*
 * Static wrappers over ActivityCompat that Java can call through @JvmStatic: one asks whether to
 * explain a permission, the other requests permissions, whose outcome returns to the activity
 * under requestCode.
 */
package app.permission

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Runtime permission requests (androidx ActivityCompat). */
object PermissionHelper {
    @JvmStatic fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    @JvmStatic fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
