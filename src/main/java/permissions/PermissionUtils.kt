package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat
import app.media2.UiUtils

/** Runtime permissions. */
object PermissionUtils {
    /** True when one of [permissions] is granted; otherwise asks for them (request code 5702). */
    @JvmStatic
    fun check(activity: Activity?, vararg permissions: String): Boolean {
        if (activity == null) return false
        if (UiUtils.hasAnyGranted(activity, *permissions)) return true
        ActivityCompat.requestPermissions(activity, permissions, 5702)
        return false
    }
}
