/*
 * Wraps one lazily chosen location source and reports fixes to the listener given at construction.
 * The fused source is used when Google Play services reports the device usable; otherwise a source
 * built on the platform LocationManager is used. isGpsEnabled checks the permission first and then
 * the GPS provider. startGpsIfEnabled starts the source only when that check passes. stop and
 * stop2 both stop the same source.
 */
package app.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.media2.UiUtils
import location.FusedLocationSource
import location.LocationManagerSource
import com.google.android.gms.common.GoogleApiAvailability

class LocationTracker(
    private val context: Context,
    private val listener: LocationListener2

) {
    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * The choice is made once, on the first read of source. Calling stop before any start still
     * builds a source.
     */
    private val locationSource: LocationSource by lazy {
        // 0 means the services are available on this device
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            FusedLocationSource(context, listener)
        } else {
            LocationManagerSource(context, locationManager, listener)
        }
    }

    val source: LocationSource
        get() = locationSource

    /**
     * Returns false without querying the provider unless coarse or fine location is granted. It
     * uses the context passed in, not the field.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val hasPerm =
            UiUtils.hasAnyGranted(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        if (!hasPerm) return false
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun stop2() {
        source.stop()
    }

    /** The name the taxi screen stops tracking under. */
    fun stop() = stop2()

    fun interface LocationListener2 {
        fun onLocationChanged(location: Location)
    }

    interface LocationSource {
        fun start(provider: String)
        fun updateProvider(provider: String)
        fun stop()
    }

    companion object {
        /**
         * This is an extension on LocationTracker. If GPS is off or permission is missing, nothing
         * starts and no error is reported.
         */
        @JvmStatic
        fun LocationTracker.startGpsIfEnabled() {
            if (isGpsEnabled(context)) source.start(LocationManager.GPS_PROVIDER)
        }
    }
}
