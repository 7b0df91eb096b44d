/*
 * Reports internet reachability from ConnectivityManager; isConnected, isNetworkAvailable and the
 * top-level isOnline all return isOnline's answer.
 */
package app.media2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network connection that reaches the internet. */
object NetworkUtils {

    @JvmStatic
    fun isOnline(context: Context?): Boolean {
        // A null context or a missing service gives false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork
        if (network != null) {
            val caps = manager.getNetworkCapabilities(network)
            if (caps != null) return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        // Reached when there is no active network or its capabilities are unknown: the older
        // activeNetworkInfo decides, and null gives false.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic fun isConnected(context: Context?): Boolean = isOnline(context)
    @JvmStatic fun isNetworkAvailable(context: Context?): Boolean = isOnline(context)
}

/** See [NetworkUtils.isOnline]. */
fun isOnline(context: Context?): Boolean = NetworkUtils.isOnline(context)
