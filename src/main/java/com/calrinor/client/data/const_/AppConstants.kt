package com.calrinor.client.data.const_

import android.Manifest
import com.calrinor.client.R

object AppConstants {
    /**
     * String resource ids, not strings; resolve them through a Context.
     */
    @JvmField val mapProviderNames = arrayOf(
        R.string.map_google,
        R.string.map_google_hybrid,
        R.string.map_yandex,
        R.string.map_2gis,
        R.string.map_osm

    )
    /**
     * Fine and coarse location are requested together.
     */
    @JvmField val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // Names the callers use for the two arrays above.
    val NAMES_MAPS get() = mapProviderNames
    val LOCATION_PERMISSIONS get() = locationPermissions

    /** Badge names shown as an icon instead of their text; the app defines none, so every badge shows its name. */
    val SPECIAL_BADGES: List<String> = emptyList()
}
