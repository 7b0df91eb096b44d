package maps

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.address.Point2
import com.calrinor.client.R
import com.google.android.gms.maps.model.LatLng
import extensions.getColorFromAttr

/**
 * Static map pictures of an order's route: a Google Static Maps URL with a marker per address
 * (A, B, ...) and the route drawn as a path.
 */
object MapUrlBuilder {

    private const val BASE = "https://maps.googleapis.com/maps/api/staticmap"

    /** [mapType] picks the map style: 2 satellite, 3 hybrid, 4 terrain, anything else roadmap. */
    @JvmStatic
    fun buildUri(context: Context?, mapType: Int, addresses: List<*>?, route: Any?): Uri =
        build(addresses, route, null, when (mapType) {
            2 -> "satellite"
            3 -> "hybrid"
            4 -> "terrain"
            else -> "roadmap"
        })

    /** The same picture signed with the client's map key. */
    @JvmStatic
    fun buildStaticMapUri(context: Context?, mapKey: String?, addresses: List<*>?, route: Any?): Uri =
        build(addresses, route, mapKey, "roadmap")

    /** What is shown while a picture loads. */
    @JvmStatic
    fun createPlaceholder(context: Context): Drawable = ColorDrawable(context.getColorFromAttr(R.attr.content_stroke))

    private fun build(addresses: List<*>?, route: Any?, key: String?, type: String): Uri {
        val b = Uri.parse(BASE).buildUpon()
            .appendQueryParameter("size", "600x300")
            .appendQueryParameter("maptype", type)
        addresses.orEmpty().mapNotNull { toLatLng(it) }.forEachIndexed { i, p ->
            b.appendQueryParameter("markers", "label:${'A' + i % 26}|${p.latitude},${p.longitude}")
        }
        when (route) {
            is String -> if (route.isNotEmpty()) b.appendQueryParameter("path", "enc:$route")
            is List<*> -> {
                val points = route.mapNotNull { toLatLng(it) }
                if (points.size > 1) b.appendQueryParameter("path", points.joinToString("|") { "${it.latitude},${it.longitude}" })
            }
        }
        if (!key.isNullOrEmpty()) b.appendQueryParameter("key", key)
        return b.build()
    }

    private fun toLatLng(item: Any?): LatLng? = when (item) {
        is LatLng -> item
        is Point2 -> if (item.isIncomplete) null else item.toLatLng()
        else -> null
    }
}
