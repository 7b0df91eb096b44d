package intents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.calrinor.client.R

/** Opens links and the dialer for the contacts offered in CallDialog. */
class IntentUtils {

    /**
     * Views [uri], pinned to [packageName] when one is given. A missing app opens its store page
     * instead; a link nothing can open shows a toast.
     */
    fun openUri(context: Context, uri: Uri, packageName: String?) {
        if (packageName != null && !isInstalled(context, packageName)) {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            return
        }
        start(context, Intent(Intent.ACTION_VIEW, uri).apply { if (packageName != null) setPackage(packageName) })
    }

    /** Opens the dialer with the number filled in; no call is placed. */
    fun dial(context: Context, uri: Uri) {
        start(context, Intent(Intent.ACTION_DIAL, uri))
    }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.required_app_for_link), Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        @JvmField
        val instance = IntentUtils()
    }
}
