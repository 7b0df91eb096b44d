/*
 * Builds map views by a numeric type and supplies a tile provider that downloads map tiles over
 * HTTP. `createTileLayer` first stores the given callback in a shared companion field and then
 * picks a fragment: type 3 gives a `YandexMapFragment`, and every other type gives an
 * `AddressMapFragment`. The three wrapper functions forward their arguments unchanged to
 * `createTileLayer`. `UrlTileProvider` fills tile coordinates into a URL template, decodes the
 * response into a bitmap and re-encodes it as PNG, or returns `NO_TILE` when that fails.
 */
package app.map.tiles

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import app.map.circle.YandexMapFragment
import app.map2.AddressMapFragment
import app.model3.City
import com.google.android.gms.maps.model.LatLng
import logging.Logger2
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MapLayerManager {

    /**
     * Members with default bodies are optional for implementers, and the rest must be overridden.
     */
    interface MapCallback {
        fun onLayerChanged(type: AnchorMode)
        fun onZoomChanged(zoom: Int)
        fun onPointSelected(point: Point)
        fun onLatLngSelected(latlng: LatLng)
        fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>)
        fun onCleared()
        fun onMessage(message: String) {}

        fun onItemSelected(data: City?)
        fun onDockSelected(dockId: String) {}
        fun onAddressSelected(addressId: String) {}
        fun onBoatSelected(boatId: String) {}

        fun onIndexSelected(index: Int)
        fun onTitleChanged(title: String) {}
        fun onSubtitleChanged(subTitle: String) {}
        fun onMarkerCountChanged(count: Int)
    }

    companion object {

        /**
         * This is a single field shared by all callers. It is null until the first
         * `createTileLayer` call, and each call overwrites it with the newest callback.
         */
        var callback: MapCallback? = null

        fun createTileLayer(type: Int, callBack: MapCallback, zoom: Int, isMock: Boolean, isSpecial: Boolean): GoogleMapView {
            MapLayerManager.callback = callBack

            // Types 1, 2, 4 and 5 pass their own type through. Any other value, for example 7,
            // becomes an `AddressMapFragment` built with type 1.
            return when (type) {
                1,
                2 -> AddressMapFragment(callBack, type, zoom, isMock, isSpecial)
                3 -> YandexMapFragment(callBack, zoom, isMock, isSpecial)
                4,
                5 -> AddressMapFragment(callBack, type, zoom, isMock, isSpecial)
                else -> AddressMapFragment(callBack, 1, zoom, isMock, isSpecial)
            }
        }

        // Names the callers use for createTileLayer.
        fun create(mapType: Int, provider: MapCallback, heightDp: Int, isAnimate: Boolean, isMarker: Boolean): GoogleMapView =
            createTileLayer(mapType, provider, heightDp, isAnimate, isMarker)
        /**
         * As in `create`, `heightDp` lands in the `zoom` parameter, `isAnimate` in `isMock` and
         * `isMarker` in `isSpecial`.
         */
        fun createMapFragment(mapType: Int, provider: MapCallback, heightDp: Int, isAnimate: Boolean, isMarker: Boolean): GoogleMapView =
            createTileLayer(mapType, provider, heightDp, isAnimate, isMarker)
        fun newInstance(mapType: Int, provider: MapCallback, heightDp: Int, isAnimate: Boolean, isMarker: Boolean): GoogleMapView =
            createTileLayer(mapType, provider, heightDp, isAnimate, isMarker)
    }

    class UrlTileProvider(private val urlStr: String) : TileProvider {
        /**
         * Every returned tile is declared 256 by 256, whatever size the decoded bitmap has.
         */
        private val TILE_SIZE = 256

        override fun getTile(x: Int, y: Int, z: Int): Tile {
            // Every placeholder occurrence is replaced. For example, ".../{z}/{x}/{y}.png" with
            // x=3, y=5, z=4 becomes ".../4/3/5.png".
            val url = urlStr
                    .replace("{x}", x.toString())
                    .replace("{y}", y.toString())
                    .replace("{z}", z.toString())

            var bitmap: Bitmap?
            try {
                val conn = URL(url).openConnection() as HttpURLConnection
                // The inner finally disconnects even when reading or decoding throws. The outer
                // catch handles only `IOException`, so other exceptions leave `getTile`.
                try {
                    conn.addRequestProperty("Accept", "*/*")
                    conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:221.0) Gecko/20100101 Firefox/31.0")
                    conn.useCaches = true
                    conn.connect()
                    val `is` = BufferedInputStream(conn.getInputStream())
                    // `decodeStream` returns null for data it cannot decode, which leads to
                    // `NO_TILE` below.
                    bitmap = `is`.use { BitmapFactory.decodeStream(it) }
                } finally {
                    conn.disconnect()
                }

            } catch (e: IOException) {
                e.printStackTrace()
                Logger2.log("Exception when retrieving bitmap from internet: $e")
                bitmap = null
            }

            // A failed download or an undecodable response both end here with `NO_TILE` instead of
            // an empty tile.
            if (bitmap == null) {
                return TileProvider.NO_TILE
            }

            val stream = ByteArrayOutputStream()
            // The downloaded image is re-encoded as PNG whatever its original format. The quality
            // value has no effect for this lossless format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return Tile(TILE_SIZE, TILE_SIZE, stream.toByteArray())

        } //getTile

    } //UrlTileProvider
}
