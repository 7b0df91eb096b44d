package app.geo

import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONException

/** A point on the map in degrees. */
data class GeoPoint(val latitude: Double, val longitude: Double) {

    /** True when the point lies inside [polygon] (JSON "[[lon, lat], ...]"). */
    fun within(polygon: String?): Boolean = isPointInPolygon(this, polygon)

    fun isInsidePolygon(polygon: String?): Boolean = isPointInPolygon(this, polygon)

    fun isInsidePolygon(polygon: List<*>?): Boolean = isPointInPolygon(this, polygon)
}

/** A closed polygon of points, built with [Builder]. */
class Polygon private constructor(val points: List<GeoPoint>) {

    fun contains(point: GeoPoint): Boolean = isPointInPolygon(point, points)

    class Builder {
        private val points = ArrayList<GeoPoint>()
        fun add(point: GeoPoint): Builder = apply { points.add(point) }
        fun build(): Polygon = Polygon(points.toList())
    }
}

/**
 * Reads a polygon stored as JSON: an array of [longitude, latitude] pairs. Malformed text gives
 * no points.
 */
fun parsePolygon(polygon: String?): List<GeoPoint> {
    if (polygon.isNullOrBlank()) return emptyList()
    return try {
        val array = JSONArray(polygon)
        (0 until array.length()).map {
            val pair = array.getJSONArray(it)
            GeoPoint(pair.getDouble(1), pair.getDouble(0))
        }
    } catch (e: JSONException) {
        emptyList()
    }
}

/** Point in polygon by ray casting; a polygon of fewer than three points contains nothing. */
fun isPointInPolygon(point: GeoPoint, polygon: String?): Boolean = isPointInPolygon(point, parsePolygon(polygon))

/** The polygon as GeoPoints, LatLngs or JSON text. */
@JvmName("isPointInPolygonList")
fun isPointInPolygon(point: GeoPoint, polygon: List<*>?): Boolean {
    val vertices = polygon.orEmpty().mapNotNull {
        when (it) {
            is GeoPoint -> it
            is LatLng -> GeoPoint(it.latitude, it.longitude)
            else -> null
        }
    }
    if (vertices.size < 3) return false
    var inside = false
    var j = vertices.size - 1
    for (i in vertices.indices) {
        val a = vertices[i]
        val b = vertices[j]
        if ((a.latitude > point.latitude) != (b.latitude > point.latitude) &&
            point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
        ) {
            inside = !inside
        }
        j = i
    }
    return inside
}

/** Same rule, for callers that use the object. */
object GeoUtils {
    @JvmStatic fun isPointInPolygon(point: GeoPoint, polygon: String?): Boolean = app.geo.isPointInPolygon(point, polygon)
}
