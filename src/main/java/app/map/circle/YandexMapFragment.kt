/*
 * Hosts a Yandex MapKit map in a fragment and draws an order's state on it: address pins, a route
 * line, couriers, boats, docks, provider logos, delivery-zone polygons and text labels. Each layer
 * has its own map-object collection and a parallel list of placemarks. drawMarkers, drawPolygons
 * and setMapType only store data; setMapGestures, setColors, drawPolyline and the zoom methods
 * render from that stored state, so the data must be set first. startLocationUpdates derives an
 * AnchorMode from the order status and address count, and zoomToFit and fitBounds turn that mode
 * into camera bounds. cameraMoving marks app-driven moves so onCameraPositionChanged can tell them
 * from user drags, which switch the mode off. The map exists only 200 ms after the view is
 * created, and until then map-dependent calls return early.
 */
package app.map.circle

import android.Manifest
import android.animation.FloatEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.address.BaseAddress
import app.address.Point2
import app.catalog.Provider
import crash.CrashReporter
import app.shop.dao.DataStore
import app.shop.dao.OrderDao2
import extensions.dpToPx
import extensions.getDrawableCompat
import extensions.getColorFromAttr as getThemeColor
import boats.BoatDetails
import boats.DockInfo2
import app.graphics.BitmapHelper
import logging.Logger2
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.car.CarInfo
import app.media2.CityDetector
import app.media2.PhotoUtilsKt
import app.media2.UiUtils
import app.model.Car
import app.model.Order
import app.model.Profile
import app.model2.ProviderAddress
import app.repository.DelegatingCallback
import app.common.PrefsStore
import viewutil.AlertHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calrinor.client.R
import com.calrinor.client.ui.view.TriangleView
import com.google.android.gms.maps.model.LatLng
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.LinearRing
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polygon
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.Padding
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.MapType
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolygonMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.map.RotationType
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.runtime.i18n.I18nManagerFactory
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.koin.android.ext.android.inject
import android.graphics.Point as AndroidPoint
import util.splitIds as toList

class YandexMapFragment() : app.map.MapFragment(), CameraListener, MapObjectTapListener,
    GoogleMapView {
    /**
     * Resolved from the theme attribute on first use. If the fragment has no activity at that
     * moment, the value is 0, and lazy keeps it 0 for the fragment's lifetime.
     */
    private val accentColor by lazy {
        activity?.getThemeColor(R.attr.accent_bg) ?: 0
    }
    /**
     * Same caching rule as accentColor. It is the stroke color of the route polyline, and it is 0
     * if first read without an activity.
     */
    private val routeColor by lazy {
        activity?.getThemeColor(R.attr.route_line) ?: 0
    }

    /**
     * The smooth animation is for visible transitions. The linear one with zero duration gives
     * instant jumps when a caller passes animate = false.
     */
    private val smoothAnimation by lazy { Animation(Animation.Type.SMOOTH, 0.7f) }
    private val linearAnimation by lazy { Animation(Animation.Type.LINEAR, 0f) }
    private val routeWidth by lazy {
        // Route stroke width in pixels from the dimension resource. It falls back to 6 px when
        // first read without an activity.
        activity?.resources?.getDimensionPixelSize(R.dimen.map_route_width_yandex)?.toFloat() ?: 6f
    }
    /**
     * City lookup built once from the provider list held by settingsRepository. An absent list
     * gives a detector with no cities, so showRoute and onCameraPositionChanged then get null
     * lookups.
     */
    private val addressProvider by lazy { CityDetector(settingsRepository.getProviders() ?: emptyList()) }

    /**
     * Assigned only in the delayed block of onCreateView. Every method that needs the map returns
     * early or does nothing while it is null.
     */
    private var map: Map? = null
    /**
     * One collection per layer, so each layer can be cleared without touching the others. All stay
     * null until createCollections runs, and drawing into a null collection is skipped by the safe
     * calls.
     */
    private var labelCollection: MapObjectCollection? = null
    private var carCollection: MapObjectCollection? = null
    private var dockCollection: MapObjectCollection? = null
    private var boatCollection: MapObjectCollection? = null
    private var driverCollection: MapObjectCollection? = null
    private var addressCollection: MapObjectCollection? = null
    private var routeLineCollection: MapObjectCollection? = null
    private var deliveryPolygonCollection: MapObjectCollection? = null
    private var providerCollection: MapObjectCollection? = null

    /**
     * The current route line, also read by zoomToFit and fitBounds to widen the camera bounds. It
     * is reset to null whenever the route collection is cleared.
     */
    private var routePolyline: PolylineMapObject? = null
    /**
     * The single driver placemark created by setAnchorMode. Later calls reuse it, so only its
     * position and heading change.
     */
    private var driverPlacemark: PlacemarkMapObject? = null

    // Prevent MAP_DRAG on CameraMove
    private var cameraMoving = false
    /**
     * The last position passed to moveCameraTo. When it is set and there is one address,
     * startLocationUpdates chooses ANCHOR_USER and zoomToFit recenters on it.
     */
    private var lastLocation: LatLng? = null
    /**
     * While true, the next settled camera position with at most one address is reported to the
     * callback. It is cleared right after that report.
     */
    private var followCamera = true
    /**
     * Lowered only by clearMarkers. While it is true, a finished user gesture re-enables
     * followCamera even when there are several addresses.
     */
    private var canFitBounds = true

    private var settings: Profile? = null

    private var userLocationLayer: UserLocationLayer? = null
    /**
     * These lists mirror the contents of the matching collections so single objects can be
     * removed. Each list is cleared together with its collection.
     */
    private val labelMarkers = ArrayList<PlacemarkMapObject>()
    private val boatMarkers = ArrayList<PlacemarkMapObject>()
    private val dockMarkers = ArrayList<PlacemarkMapObject>()
    private val driverMarkers = ArrayList<PlacemarkMapObject>()
    private val addressMarkers = ArrayList<PlacemarkMapObject>()
    private val providerMarkers = ArrayList<MapObject>()
    private val deliveryPolygons = ArrayList<PolygonMapObject>()

    /**
     * Camera behaviour selector read by zoomToFit, setAnchorMode, drawPolyline and setMapGestures.
     * startLocationUpdates rewrites it, and user gestures force it to ANCHOR_OFF.
     */
    private var anchorMode: AnchorMode = AnchorMode.ANCHOR_OFF
    private val settingsRepository: DataStore by inject()
    private val sessionStore: OrderDao2 by inject()
    private val locationStore: PrefsStore by inject()
    /**
     * When true, a settled camera center that lies outside every known city is not reported
     * through onItemSelected.
     */
    private var allowOutsideZone = false
    private var callback: MapLayerManager.MapCallback? = null

    /**
     * Bottom inset in pixels kept free for overlaid UI. setZoomControls uses it for the logo
     * padding and the focus rect.
     */
    private var yandexOffset = 0
    /**
     * Most drawing branches compare order.status ("temp", "new", "pre_order", "car_assigned",
     * "executing") and order.orderType ("SHOP"). setMapType must therefore run before rendering
     * for the right pins and anchor modes to appear.
     */
    private var order = Order("temp")
    /**
     * When true, map tiles are switched off and collection creation is skipped at view setup.
     * startLocationUpdates then also derives the anchor mode from the order status.
     */
    private var activeState = false
    /**
     * Holds the endless pulse animator started by setMapGestures, so a later call or onDestroyView
     * can cancel it.
     */
    private var cameraAnimator: ValueAnimator? = null
    /**
     * Minutes shown on the first address pin. setColors and setMapPadding set it, and
     * addAddressMarker reads it, where 0 means no timer.
     */
    private var waitMinutes: Int = 0

    /**
     * Latest data sets. Docks, boats and couriers come from drawPolygons, and addresses from
     * drawMarkers. The rendering methods read these fields instead of taking arguments.
     */
    private var docks = ArrayList<DockInfo2>()
    private var boats = ArrayList<BoatDetails>()
    private var couriers = ArrayList<Car>()
    private var addresses = ArrayList<BaseAddress>()
    /**
     * Caches the map view by id so repeated lookups skip findViewById. It is cleared in
     * onDestroyView because the cached view belongs to the destroyed hierarchy.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {}

    /**
     * When the platform re-creates the fragment through the no-argument constructor, callback
     * stays null and every field keeps its default. An active fragment starts in ANCHOR_A, so the
     * first camera move centers on the first address.
     */
    constructor(callBack: MapLayerManager.MapCallback, offset: Int, activeState: Boolean, allowOutsideZone: Boolean) : this() {
        this.allowOutsideZone = allowOutsideZone
        this.callback = callBack
        this.yandexOffset = offset
        this.activeState = activeState
        if (activeState) {
            anchorMode = AnchorMode.ANCHOR_A
        }
    }

    /**
     * Places or removes the driver marker. Given a car, the marker is created once, given the car
     * icon (the courier pin for shop orders), moved to the car and turned to its bearing, while
     * shop orders keep heading 0. A null car clears the driver collection and forgets the
     * placemark, so the next car creates a new one.
     */
    override fun setAnchorMode(m: Car?) {
        m?.let {
            val pos = Point(m.lat, m.lon)
            if (driverPlacemark == null) {
                driverPlacemark = driverCollection?.addPlacemark(pos)
            }

            val iconStyle = IconStyle().apply {
                anchor = PointF(0.5f, 0.5f)
                rotationType = RotationType.ROTATE
            }
            driverPlacemark?.setIcon(createIcon(1), iconStyle)
            driverPlacemark?.geometry = pos
            driverPlacemark?.direction = if (order.orderType == "SHOP") 0f else m.bearing

            // Driver-approach mode fits the first address, and executing mode fits the remaining
            // stops. In any other mode the return leaves setAnchorMode entirely, because let is
            // inline, and the camera does not move.
            val addressesToFit = when (anchorMode) {
                AnchorMode.ANCHOR_A_DRIVER -> addresses.take(1)
                // drop(1) drops only the first address. With three addresses, addresses 1 and 2
                // are fitted.
                AnchorMode.ANCHOR_DRIVER_ADDRESSES -> addresses.drop(1)
                else -> return
            }
            // fitBounds adds the driver placemark and, when more than one address is passed, the
            // route polyline.
            fitBounds(addressesToFit, true)
        } ?: run {
            driverPlacemark = null
            driverCollection?.clear()
        }
    }

    /**
     * Redraws the address layer from the stored addresses and order. It first creates the
     * collections if missing, since an active fragment skips them at view setup, then clears the
     * pins and route and stops any pulse. A temp draft with one AUTOCOMPLETE or SAVED address only
     * centers on it at zoom 16.5. In other cases, new and pre-order orders may get a pulse and a
     * recenter, and every address gets a pin. It ends with an optional fit and enableMyLocation.
     */
    override fun setMapGestures(clearDriver: Boolean, animate: Boolean) {
        map?.let { map ->
            if (addressCollection == null) {
                createCollections()
            }
            hideProgress()
            routeLineCollection?.clear()
            routePolyline = null
            try {
                cameraAnimator?.cancel()
            } catch (e: Exception) {
                val crashReporter = CrashReporter.getInstance()
                e.printStackTrace()
                crashReporter.recordException(e)
                e.printStackTrace()
            }
            // With no addresses it stops here and leaves the map cleared; this local shadows the
            // field.
            val addresses = addresses.takeIf(Collection<*>::isNotEmpty) ?: return

            // A non-active temp order with exactly one address gets no pins, only a camera move.
            if (addresses.size <= 1 && order.status == "temp" && !activeState) {
                if (addresses.size == 1 && order.status == "temp") {
                    with(addresses[0]) {
                        // Other use types are logged, and the camera stays where it is.
                        if (this.useType == "AUTOCOMPLETE" || this.useType == "SAVED") {
                            val cp = CameraPosition(this.toPoint(), 16.5f, 0f, 0f)
                            // Marks the move as app-driven so onCameraPositionChanged does not
                            // treat it as a user drag.
                            this@YandexMapFragment.cameraMoving = true
                            map.move(cp, if (animate) this@YandexMapFragment.smoothAnimation else this@YandexMapFragment.linearAnimation, RequestUtilsKt(this@YandexMapFragment, 4))
                        } else {
                            Logger2.error("Address use type is ${this.useType}")
                        }
                    }
                }
            } else {
                if (order.status == "new" || order.status == "pre_order") {
                    addresses.firstOrNull()?.let {
                        if (clearDriver) {
                            val targetPos = it.toLatLng()

                            // The pulse source is a 200×200 accent-colored oval drawn into a
                            // bitmap and wrapped in a 1×1 ImageView, which MapKit shows through a
                            // ViewProvider.
                            val layer = GradientDrawable()
                            layer.shape = GradientDrawable.OVAL
                            layer.setSize(200, 200)
                            layer.setColor(this.accentColor)
                            layer.setStroke(0, 0)

                            val immutableBitmap = Bitmap.createBitmap(layer.intrinsicWidth, layer.intrinsicHeight, Bitmap.Config.ARGB_8888)
                            val mutableBitmap = immutableBitmap.apply {
                                Canvas(this).run {
                                    layer.setBounds(0, 0, width, height)
                                    layer.draw(this)
                                }
                            }

                            val imageView = AppCompatImageView(requireActivity()).apply {
                                layoutParams = ViewGroup.LayoutParams(1, 1)
                                setImageBitmap(mutableBitmap)
                            }

                            val imageViewDrawable = ViewProvider(imageView, false)
                            val iconStyle = IconStyle().apply {
                                // The icon starts nearly invisible, and the animator grows it from
                                // there.
                                scale = 0.001f
                            }

                            addressCollection?.run {
                                // Clearing first removes any previous pulse, so only one exists at
                                // a time.
                                clear()
                                val obj = addPlacemark(Point(targetPos.latitude, targetPos.longitude), imageViewDrawable, iconStyle)
                                // Each 5.5 s cycle animates radius from 0.001 to 2 and
                                // transparency from 200 to 0, then restarts forever.
                                // CirclePulseListener gets every frame together with the view, the
                                // provider and the placemark.
                                val holderRadius = PropertyValuesHolder.ofFloat("radius", 0.001f, 2f)
                                val holderErase = PropertyValuesHolder.ofInt("transparency", 200, 0)
                                cameraAnimator?.cancel()
                                try {
                                    val anim = ValueAnimator()
                                    anim.repeatCount = ValueAnimator.INFINITE
                                    anim.repeatMode = ValueAnimator.RESTART
                                    anim.setValues(holderRadius, holderErase)
                                    anim.duration = 5500L
                                    anim.setEvaluator(FloatEvaluator())
                                    anim.interpolator = AccelerateDecelerateInterpolator()
                                    anim.addUpdateListener(CirclePulseListener(imageView, imageViewDrawable, obj))
                                    anim.start()
                                    cameraAnimator = anim
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Only ANCHOR_A recenters here. The current azimuth and tilt are kept, so
                        // a rotated map is not reset.
                        if (anchorMode == AnchorMode.ANCHOR_A) {
                            cameraMoving = true
                            val cp = CameraPosition(it.toPoint(), 16.5f, map.cameraPosition.azimuth, map.cameraPosition.tilt)
                            map.move(cp, if (animate) this.smoothAnimation else this.linearAnimation, RequestUtilsKt(this, 3))
                        }
                    }
                }
                // addAddressMarker picks each pin's icon by index. A failure on one address is
                // printed, and the remaining addresses are still drawn.
                addresses.forEachIndexed { i, a ->
                    try {
                        addAddressMarker(i, a.toPoint())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The camera is fitted for multi-stop drafts, or while the driver works through the
            // addresses.
            if ((addresses.size > 1 && order.status == "temp") || anchorMode == AnchorMode.ANCHOR_DRIVER_ADDRESSES) {
                zoomToFit()
            }
            enableMyLocation()
        }
    }

    /**
     * Redraws couriers and address pins from ETA values given in seconds. Timers are sorted so the
     * shortest drives the first pin. Example: [150, 30] becomes [30, 150]; 30 s is 0 whole
     * minutes, so waitMinutes becomes 0 while the pin shows 1. Single-address orders get no pin:
     * the minutes, or an "A" status, go to the callback instead. For car_assigned orders only the
     * stops after the first are added.
     */
    override fun setColors(timers: List<Int>) {
        val timers = timers.sortedBy { it }
        val activity = activity ?: return
        if (order.status != "car_assigned") {
            // Clears the existing address pins so the ones added below replace them.
            hideProgress()
            updateCouriers()
            val iconStyle = IconStyle().apply {
                // Anchored at the bottom center so the pin tip sits on the address.
                anchor = PointF(0.5f, 1f)
            }
            if (timers.isNotEmpty()) {
                var minutes = TimeUnit.SECONDS.toMinutes(timers[0].toLong()).toInt()
                // waitMinutes keeps the unclamped value, 0 for under a minute, while the pin shows
                // at least 1.
                waitMinutes = minutes
                if (minutes < 1) {
                    minutes = 1
                }
                if (addresses.size == 1) {
                    callback?.onMarkerCountChanged(minutes)
                } else {
                    // Shop orders show the restaurant pin instead of a minute count.
                    val pinBitmap = if (order.orderType == "SHOP") {
                        activity.getDrawableCompat(R.drawable.pin_restaurant)!!.let {
                            if (it is BitmapDrawable) {
                                it.bitmap
                            } else {
                                Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                                    Canvas(this).run {
                                        it.setBounds(0, 0, width, height)
                                        it.draw(this)
                                    }
                                }
                            }
                        }
                    } else {
                        BitmapHelper.createMarkerBitmap(activity, R.drawable.pointer_empty, minutes.toString(), true)
                    }

                    val tariffTimer = ImageProvider.fromBitmap(pinBitmap)
                    // Missing or unparseable coordinates fall back to 0.0.
                    val point = Point(
                        addresses.firstOrNull()?.lat?.toDoubleOrNull() ?: 0.0,
                        addresses.firstOrNull()?.lon?.toDoubleOrNull() ?: 0.0
                    )
                    addressCollection?.addPlacemark(point)?.let { placemark ->
                        placemark.setIcon(tariffTimer, iconStyle)
                        addressMarkers.add(placemark)
                    }
                }

            } else {
                waitMinutes = 0
                if (addresses.size > 1) {
                    //Mark A if not timer available
                    val point = Point(
                        addresses[0].lat?.toDoubleOrNull() ?: 0.0,
                        addresses[0].lon?.toDoubleOrNull() ?: 0.0
                    )
                    addressCollection?.addPlacemark(point)?.let { placemark ->
                        val pinBitmap = if (order.orderType == "SHOP") {
                            activity.getDrawableCompat(R.drawable.pin_restaurant)!!
                        } else {
                            activity.getDrawableCompat(R.drawable.pointer)!!
                        }.let {
                            if (it is BitmapDrawable) {
                                it.bitmap
                            } else {
                                Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                                    Canvas(this).run {
                                        it.setBounds(0, 0, width, height)
                                        it.draw(this)
                                    }
                                }
                            }
                        }
                        placemark.setIcon(ImageProvider.fromBitmap(pinBitmap), iconStyle)
                        addressMarkers.add(placemark)
                    }
                } else {
                    // With no timer and a single address, only the callback is told, through a
                    // nested pair carrying the "A" label.
                    callback?.onStatusChanged(true to (true to "A"))
                }
            }
        }
        // Each stop after the first gets a numbered pin (1 for the second address, and so on), or
        // the destination pin for shop orders, whatever the status.
        addresses.forEachIndexed { i, a ->
            if (i == 0) return@forEachIndexed
            val point = Point(
                a.lat?.toDoubleOrNull() ?: 0.0,
                a.lon?.toDoubleOrNull() ?: 0.0
            )
            addressCollection?.addPlacemark(point)?.let { placemark ->
                val pinBitmap = if (order.orderType == "SHOP") {
                    activity.getDrawableCompat(R.drawable.pin_destination)!!.let {
                        if (it is BitmapDrawable) {
                            it.bitmap
                        } else {
                            Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                                Canvas(this).run {
                                    it.setBounds(0, 0, width, height)
                                    it.draw(this)
                                }
                            }
                        }
                    }
                } else {
                    BitmapHelper.createMarkerBitmap(requireContext(), R.drawable.point_stop, i.toString(), false)
                }
                placemark.setIcon(ImageProvider.fromBitmap(pinBitmap))
                addressMarkers.add(placemark)
            }
        }
    }

    /**
     * Finds the city that contains the address and syncs the stored order state with it. A new
     * city's id and name are written; when no city contains the address, the selected city is
     * cleared. The callback then gets the provider or null. Nothing happens when the address lies
     * in the city already stored.
     */
    override fun showRoute(address: Point2) {
        val settings = sessionStore.getLatestOrderState()
        val provider = addressProvider.findCity(address.toLatLng())
        if (provider == null || provider.id != settings.cityId) {
            if (provider != null) {
                settings.updateCityId(provider.id)
                settings.updateCityName(provider.name)
            } else {
                settingsRepository.clearSelectedCity()
            }
            callback?.onItemSelected(provider)
        }
    }

    /**
     * Replaces the provider logo markers with those of addressList, filtered by delivery type. The
     * icons arrive asynchronously through loadAddressIcon.
     */
    override fun drawRoute(provider: Provider, addressList: List<ProviderAddress>, deliveryType: List<String>?) {
        if (providerMarkers.isNotEmpty()) {
            providerMarkers.forEach { marker ->
                providerCollection?.remove(marker)
            }
            providerMarkers.clear()
        }
        // Example with deliveryType ["pickup"]: an address with types ["delivery", "pickup"] is
        // drawn, ["delivery"] is skipped as delivery-only, and ["dinein"] is skipped for having no
        // overlap. When deliveryType is ["delivery"] or null, only delivery-only addresses are
        // skipped.
        val delivery = listOf("delivery")

        addressList.forEach { a ->
            val types: List<String> = a.deliveryType.toList()
            if (deliveryType != null) {
                if (deliveryType.size == 1 && deliveryType == delivery) {
                    //Dont draw delivery-only marker
                    if (types.size == 1 && types.any(deliveryType::contains)) {
                        return@forEach
                    }
                } else {
                    if (types.size == 1 && types == delivery) {
                        return@forEach
                    }
                    if (types.none(deliveryType::contains)) {
                        Logger2.error("Dont draw ${a.label} marker1")
                        return@forEach
                    }
                }
            } else if (types.size == 1 && types.contains("delivery")) {
                //Dont draw delivery marker
                Logger2.error("Dont draw ${a.label} marker2")
                return@forEach
            }
            // The ring flag is true only for addresses whose id is empty.
            loadAddressIcon(a, provider.logo, a.addressId == "")
        }
    }

    /**
     * Only stores the list; nothing is drawn until setMapGestures, setColors or a zoom runs.
     */
    override fun drawMarkers(addressList: List<BaseAddress>) {
        this.addresses = addressList.toMutableList() as ArrayList<BaseAddress>
    }

    /**
     * Draws the route only when it has points and either there are two or more addresses or the
     * mode is ANCHOR_DRIVER_ADDRESSES. Otherwise any old line is removed. The camera is then
     * refitted under the same condition that setMapGestures uses.
     */
    override fun drawPolyline(routePoints: List<LatLng>?) {
        if (routePoints.isNullOrEmpty() ||
            (addresses.size <= 1 && anchorMode != AnchorMode.ANCHOR_DRIVER_ADDRESSES)
        ) {
            routeLineCollection?.clear()
            routePolyline = null
        } else {
            //Draw route
            routeLineCollection?.let { c ->
                c.clear()
                // Each LatLng maps one-to-one to a MapKit point. The polyline is kept so later
                // fits can include it.
                val points = routePoints.map { it.toYandexPoint() }
                routePolyline = c.addPolyline(Polyline(points)).also {
                    it.strokeColor = routeColor
                    it.strokeWidth = routeWidth
                }
            }
        }

        if (addresses.size > 1 && order.status == "temp" || anchorMode == AnchorMode.ANCHOR_DRIVER_ADDRESSES) {
            zoomToFit()
        }
    }

    /**
     * Splits the mixed vehicle list by runtime type into couriers, boats and docks; other CarInfo
     * types are dropped. Each call replaces the stored lists and rebuilds all three layers from
     * scratch.
     */
    override fun drawPolygons(carsList: List<CarInfo>) {
        val couriers = arrayListOf<Car>()
        val boats = arrayListOf<BoatDetails>()
        val docks = arrayListOf<DockInfo2>()

        carsList.forEach {
            when (it) {
                is Car -> couriers.add(it)
                is BoatDetails -> boats.add(it)
                is DockInfo2 -> docks.add(it)
            }
        }

        //Update boats and docks
        this.boats = boats.toMutableList() as ArrayList<BoatDetails>
        this.docks = docks.toMutableList() as ArrayList<DockInfo2>
        this.couriers = couriers.toMutableList() as ArrayList<Car>

        //Draw boats
        boatCollection?.clear()
        boatMarkers.clear()
        this.boats.forEach { boat ->
            val latLng = LatLng(boat.latitude, boat.longitude)
            boatCollection?.addPlacemark(Point(latLng.latitude, latLng.longitude))?.let {
                val iconStyle = IconStyle().apply {
                    anchor = PointF(0.5f, 0.5f)
                    // Boats turn with the map, but direction 0 leaves them unrotated relative to
                    // it.
                    rotationType = RotationType.ROTATE
                }
                // onMapObjectTap routes taps by this userData prefix; the id follows the prefix.
                it.userData = "BOAT_${boat.id}"
                it.setIcon(createIcon(3), iconStyle)
                it.addTapListener(this)
                it.direction = 0f
                boatMarkers.add(it)
            }
        }

        //Draw couriers
        updateCouriers()

        //Draw docks
        dockCollection?.clear()
        dockMarkers.clear()
        this.docks.forEach { dock ->
            val latLng = LatLng(dock.latitude, dock.longitude)
            dockCollection?.addPlacemark(Point(latLng.latitude, latLng.longitude))?.let {
                val iconStyle = IconStyle().apply {
                    anchor = PointF(0.5f, 0.5f)
                    // Docks never rotate with the map, unlike boats and couriers.
                    rotationType = RotationType.NO_ROTATION
                }
                it.userData = "DOCK_${dock.id}"
                it.setIcon(createIcon(2), iconStyle)
                it.addTapListener(this)
                it.direction = 0f
                dockMarkers.add(it)
            }
        }
    }

    /**
     * Draws a text label with a small triangle pointer into a bitmap and places it as a placemark.
     * markerIconRes 1 uses the accent colors, and any other value uses the content colors. The
     * view tree is never attached to a window: it is measured and laid out against the display
     * size, then drawn straight onto a canvas of its measured size.
     */
    override fun addMarker(location: LatLng, text: String, markerIconRes: Int) {
        val rl = FrameLayout(requireContext())
        val layout = LinearLayout(requireContext())
        layout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL

        val ribbonView = TriangleView(requireActivity())
        val destMarkerLabel = TextView(requireActivity())
        destMarkerLabel.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        destMarkerLabel.text = (text)
        val padding = dpToPx(8)
        destMarkerLabel.setPadding(padding, padding, padding, padding)

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(6).toFloat()
        }

        val color: Int
        when (markerIconRes) {
            1 -> {
                drawable.setColor(accentColor)
                destMarkerLabel.setTextColor(requireActivity().getThemeColor(R.attr.accent_text))
                color = accentColor
            }
            else -> {
                drawable.setColor(requireActivity().getThemeColor(R.attr.content_bg))
                destMarkerLabel.setTextColor(requireActivity().getThemeColor(R.attr.content_text))
                color = requireActivity().getThemeColor(R.attr.content_bg)
            }
        }
        ribbonView.updateTriangleColor(color)

        destMarkerLabel.background = (drawable)

        layout.addView(destMarkerLabel)
        layout.addView(ribbonView)

        // TriangleView receives layout params from addView, which are resized here to 20×12 dp.
        val layoutParams = ribbonView.layoutParams
        layoutParams.height = dpToPx(12)
        layoutParams.width = dpToPx(20)
        ribbonView.layoutParams = layoutParams
        rl.addView(layout)

        val displayMetrics = DisplayMetrics()
        (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        rl.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        rl.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        rl.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        val bitmap = Bitmap.createBitmap(rl.measuredWidth, rl.measuredHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            rl.draw(this)
        }

        val imageProvider = ImageProvider.fromBitmap(bitmap)

        val iconStyle = IconStyle().apply {
            // An anchor y above 1 puts the point below the bitmap. Content-colored labels
            // therefore float higher over their location than accent ones anchored at 0.9.
            anchor = PointF(0.5f, if (markerIconRes == 1) 0.9f else 1.3f)
            rotationType = RotationType.ROTATE
        }
        labelCollection?.let {
            it.addPlacemark(Point(location.latitude, location.longitude), imageProvider, iconStyle)?.let {
                labelMarkers.add(it)
            }
        }
    }

    /**
     * Replaces the delivery-zone polygons and draws provider markers. Polygons are drawn for every
     * address when deliveryType is empty, or for addresses offering delivery when it is
     * "delivery". For markers, "delivery" skips addresses with at most one type, and any other
     * value requires the address to list that type.
     */
    override fun drawPath(provider: Provider, addressList: List<ProviderAddress>, deliveryType: String) {
        if (deliveryPolygons.isNotEmpty()) {
            deliveryPolygons.forEach {
                deliveryPolygonCollection?.remove(it)
            }
            deliveryPolygons.clear()
        }
        addressList.forEach { a ->
            val types = a.deliveryType.toList()
            val isDelivery = "delivery" in types
            if (deliveryType.isEmpty() || deliveryType == "delivery" && isDelivery) {
                if (a.polygons.isEmpty()) {
                    Logger2.error("${a.label} has no polygon")
                } else {
                    a.polygons.forEach { routePolygon ->

                        val outerPolygon = ArrayList<Point>()
                        // Each pair is read as [longitude, latitude], so index 1 becomes latitude.
                        // Example: [[37.6, 55.7], ...] gives Point(55.7, 37.6). Only an outer ring
                        // is built, with no holes.
                        val jsonArray = JSONArray(routePolygon.polygon)
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                val lxlng = jsonArray.getJSONArray(i)
                                outerPolygon.add(Point(lxlng.getDouble(1), lxlng.getDouble(0)))
                            }
                        }

                        deliveryPolygonCollection?.addPolygon(
                            Polygon(
                                LinearRing(outerPolygon), ArrayList()
                            )
                        )?.let {
                            deliveryPolygons.add(it)
                            // Border and fill share the accent color, and the fill at 0.4 alpha
                            // keeps the map tiles visible.
                            it.strokeWidth = 2f
                            it.strokeColor = AlertHelper.applyAlpha(requireActivity().getThemeColor(R.attr.accent_bg), 1f)
                            it.fillColor = AlertHelper.applyAlpha(requireActivity().getThemeColor(R.attr.accent_bg), 0.4f)
                        }
                    }
                }
            }

            if (deliveryType == "delivery") {
                if (types.size <= 1) {
                    Logger2.error("Address ${a.label} has only delivery, dont draw marker")
                    return@forEach
                }
            } else {
                if (deliveryType !in types) {
                    return@forEach
                }
            }
            // Provider markers added here never get the ring.
            loadAddressIcon(a, provider.logo, false)
        }
    }

    /**
     * Adds one pin for the address at index. Shop orders use the restaurant pin for index 0 and
     * the destination pin after it. Other orders use a numbered stop pin for later indices. Index
     * 0 gets a timer pin showing max(waitMinutes, 1) when a temp order has a wait or the car is
     * assigned, and the plain pointer otherwise. Example: car_assigned with waitMinutes 0 shows
     * "1".
     */
    fun addAddressMarker(index: Int, point: Point) {
        val activity = activity ?: return
        val orderType = order.orderType
        val placemark = addressCollection?.addPlacemark(point) ?: return
        val iconStyle = IconStyle().apply {
            anchor = PointF(0.5f, 1f)
        }
        val pinBitmap = if (orderType == "SHOP") {
            (activity.getDrawableCompat(if (index == 0) R.drawable.pin_restaurant else R.drawable.pin_destination) ?: ColorDrawable()).let {
                if (it is BitmapDrawable) {
                    it.bitmap
                } else {
                    Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                        Canvas(this).run {
                            it.setBounds(0, 0, width, height)
                            it.draw(this)
                        }
                    }
                }
            }
        } else {
            var minutes = waitMinutes
            if (minutes < 1) {
                minutes = 1
            }
            if (index != 0) {
                BitmapHelper.createMarkerBitmap(activity, R.drawable.point_stop, index.toString(), false)
            } else if ((order.status == "temp" && waitMinutes > 0) || order.status == "car_assigned") {
                BitmapHelper.createMarkerBitmap(activity, R.drawable.pointer_empty, minutes.toString(), true)
            } else {
                activity.getDrawableCompat(R.drawable.pointer)!!.let {
                    if (it is BitmapDrawable) {
                        it.bitmap
                    } else {
                        Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                            Canvas(this).run {
                                it.setBounds(0, 0, width, height)
                                it.draw(this)
                            }
                        }
                    }
                }
            }
        }
        placemark.setIcon(ImageProvider.fromBitmap(pinBitmap), iconStyle)
        addressMarkers.add(placemark)
    }

    /**
     * Recomputes anchorMode through startLocationUpdates, then frames the camera for that mode. It
     * does nothing without a map or addresses, or when the first address has use type FAKE.
     * ANCHOR_USER recenters on lastLocation, and ANCHOR_A centers on the first address at 16.5.
     * ANCHOR_OFF centers on all addresses at a fixed 16.5, and the remaining modes fit addresses,
     * the driver and the route.
     */
    override fun zoomToFit() {
        startLocationUpdates()
        val currentAddresses = addresses
        val mode = anchorMode
        val currentPin = AnchorMode.ANCHOR_A_DRIVER
        val modeAIB = AnchorMode.ANCHOR_DRIVER_ADDRESSES
        val map = map ?: return
        if (currentAddresses.isEmpty() || currentAddresses.first().useType == "FAKE") return
        if (mode == AnchorMode.ANCHOR_USER) {
            lastLocation?.let { moveCameraTo(it, true) }
        } else if (mode == AnchorMode.ANCHOR_A) {
            animateCamera(currentAddresses.first().toLatLng(), false, true, 16.5f)
        } else if (mode == AnchorMode.ANCHOR_OFF) {
            // A union of single-point boxes: the first address seeds the box, and each later one
            // widens it.
            var totalBoudns = BoundingBox()
            currentAddresses.forEachIndexed { i, a ->
                val bounds: BoundingBox = BoundingBoxHelper.getBounds(a.toPoint())
                totalBoudns = if (i == 0) {
                    BoundingBoxHelper.getBounds(bounds)
                } else BoundingBoxHelper.getBounds(totalBoudns, bounds)
            }
            cameraMoving = true
            // Only the center of the fitted box is kept; the zoom is forced to 16.5 however far
            // apart the addresses are.
            val cp = map.cameraPosition(totalBoudns).let {
                CameraPosition(it.target, 16.5f, it.azimuth, it.tilt)
            }
            map.move(cp, smoothAnimation, RequestUtilsKt(this, 1))
        } else {
            val currentDriverPin = driverPlacemark
            var boxSummary = BoundingBox()

            // ANCHOR_A_DRIVER uses only the first address, while ANCHOR_DRIVER_ADDRESSES and
            // ANCHOR_ADDRESSES use the stop list. Other modes give no address bounds.
            val addressBounds: BoundingBox? = if (currentAddresses.isNotEmpty()) {
                when (mode) {
                    AnchorMode.ANCHOR_A_DRIVER -> BoundingBoxHelper.getBounds(currentAddresses.first().toPoint())
                    AnchorMode.ANCHOR_DRIVER_ADDRESSES, AnchorMode.ANCHOR_ADDRESSES -> {
                        // With a driver pin shown, the first address is left out of the bounds
                        val boundAddresses = if (currentAddresses.size > 1 && currentDriverPin != null) {
                            currentAddresses.subList(1, currentAddresses.size)
                        } else {
                            currentAddresses
                        }
                        var addressesBound = BoundingBox()
                        boundAddresses.forEachIndexed { i, a ->
                            val bounds: BoundingBox = BoundingBoxHelper.getBounds(a.toPoint())
                            addressesBound = if (i == 0) {
                                BoundingBoxHelper.getBounds(bounds)
                            } else {
                                BoundingBoxHelper.getBounds(addressesBound, bounds)
                            }
                        }
                        addressesBound
                    }
                    else -> null
                }
            } else null
            if (addressBounds != null) {
                boxSummary = BoundingBoxHelper.getBounds(addressBounds)
            }

            // The driver pin counts only in the two driver modes, so ANCHOR_ADDRESSES ignores a
            // leftover driver placemark.
            val driverBounds = if (currentDriverPin != null && (modeAIB == mode || mode == currentPin)) {
                BoundingBoxHelper.getBounds(currentDriverPin.geometry)
            } else null
            if (driverBounds != null) {
                boxSummary = BoundingBoxHelper.getBounds(boxSummary, driverBounds)
            }

            val currentRoutePolyline = routePolyline
            // The route widens the box only when a route exists and there are at least two
            // addresses.
            val polylineBound = if (currentRoutePolyline != null && currentAddresses.size > 1 && (
                        modeAIB == mode || mode == AnchorMode.ANCHOR_ADDRESSES || mode == currentPin)) {
                BoundingBoxHelper.getBounds(currentRoutePolyline.geometry)
            } else null
            if (polylineBound != null) {
                boxSummary = BoundingBoxHelper.getBounds(boxSummary, polylineBound)
            }

            cameraMoving = true
            // Unlike the ANCHOR_OFF branch, this keeps the fitted zoom.
            val cp = map.cameraPosition(boxSummary).let {
                CameraPosition(it.target, it.zoom, it.azimuth, it.tilt)
            }
            map.move(cp, smoothAnimation, RequestUtilsKt(this, 2))
        }
    }

    /**
     * Moves smoothly to the target at the given zoom, with azimuth and tilt reset to 0.
     */
    override fun animateCamera(target: LatLng, b: Boolean, animate: Boolean, zoom: Float) {
        cameraMoving = true
        map?.move(CameraPosition(Point(target.latitude, target.longitude), zoom, 0f, 0f), smoothAnimation, RequestUtilsKt(this, 0))
    }

    /**
     * Only stores whether the next settled camera position should be reported; see
     * onCameraPositionChanged.
     */
    override fun setTrafficEnabled(followCamera: Boolean) {
        this.followCamera = followCamera
    }

    /**
     * Removes every object in the address collection, the pulse placemark included, and empties
     * the matching list.
     */
    override fun hideProgress() {
        addressCollection?.clear()
        addressMarkers.clear()
    }

    /**
     * Removes the label placemarks added by addMarker. Looping over a copy lets the list change
     * during the loop.
     */
    override fun removeAllPolylines() {
        val copy = ArrayList<PlacemarkMapObject>(labelMarkers)
        copy.forEach {
            labelMarkers.remove(it)
            labelCollection?.remove(it)
        }
    }

    /**
     * Only lowers canFitBounds, so from then on gestures re-enable following only when there is at
     * most one address.
     */
    override fun clearMarkers() {
        canFitBounds = false
    }

    override fun clear() {
    }

    /**
     * Stores the wait time that addAddressMarker shows on the first pin.
     */
    override fun setMapPadding(waitMinutes: Int) {
        this.waitMinutes = waitMinutes
    }

    /**
     * Locks or unlocks all four gesture kinds together.
     */
    override fun setCompassEnabled(enable: Boolean) {
        map?.run {
            isTiltGesturesEnabled = enable
            isZoomGesturesEnabled = enable
            isRotateGesturesEnabled = enable
            isScrollGesturesEnabled = enable
        }
    }

    /**
     * Proceeds only while the map view has a map; it then recomputes the anchor mode and refits
     * the camera.
     */
    override fun resetCamera() {
        val center = (findMapView(R.id.map_view) as MapView).map?.let {
            val target = it.cameraPosition.target
            LatLng(target.latitude, target.longitude)
        } ?: return
        Logger2.debug("TEST111 changeOffsetPosition")
        startLocationUpdates()
        zoomToFit()
    }

    /**
     * Derives anchorMode and reports it to the callback. For an active fragment with a non-temp
     * order: pre_order and new give ANCHOR_A, executing gives ANCHOR_DRIVER_ADDRESSES,
     * car_assigned and car_at_place give ANCHOR_A_DRIVER, and any other status gives ANCHOR_OFF.
     * Otherwise, one address plus a known last location gives ANCHOR_USER, and everything else
     * gives ANCHOR_ADDRESSES.
     */
    override fun startLocationUpdates() {
        Logger2.debug("TEST111 configTrackingAnchor, status = ${order.status}")
        anchorMode = if (activeState && order.status != "temp") {
            when (order.status) {
                "pre_order", "new" -> AnchorMode.ANCHOR_A
                "executing" -> AnchorMode.ANCHOR_DRIVER_ADDRESSES
                "car_assigned", "car_at_place" -> AnchorMode.ANCHOR_A_DRIVER
                else -> AnchorMode.ANCHOR_OFF
            }
        } else {
            if (addresses.size == 1 && lastLocation != null) {
                AnchorMode.ANCHOR_USER
            } else {
                AnchorMode.ANCHOR_ADDRESSES
            }
        }
        callback?.onLayerChanged(anchorMode)
    }

    /**
     * Only stores the order; icons and anchor modes read it later.
     */
    override fun setMapType(order: Order) {
        this.order = order
    }

    /**
     * Stores the offset, then, if draw is set, moves the MapKit logo to the bottom left above the
     * offset. It also sets the focus rect to the screen minus a 10% margin on each side, with the
     * offset also taken from the bottom. Example: a 1080×1920 screen with offset 300 gives wC 108
     * and hC 192, so the rect runs from (108, 192) to (972, 1428). A zero or negative offset
     * throws inside the try and is printed, so nothing is applied.
     */
    override fun setZoomControls(yandexOffset: Int, draw: Boolean) {
        this.yandexOffset = yandexOffset
        val activity = activity ?: return
        if (!draw) return
        try {
            val screen = AlertHelper.getScreenSize(activity)
            val fw = screen.width.toFloat()
            val fh = screen.height.toFloat()

            if (yandexOffset <= 0) throw IllegalArgumentException("Negative yandex offset")
            val wC = fw / 10
            val hC = fh / 10

            (findMapView() as MapView).map.logo.setPadding(Padding(dpToPx(2), yandexOffset))
            (findMapView() as MapView).map.logo.setAlignment(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM))
            (findMapView() as MapView).focusRect = ScreenRect(
                ScreenPoint(wC, hC),
                ScreenPoint(fw - wC, fh - (yandexOffset + hC))
            )

        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Loads the provider logo asynchronously, scales it to 90×90 px and crops it to a circle. When
     * isPrivate is set, it adds a 3 dp accent ring, then places the icon at the address. The
     * placemark is tagged with the address id so taps reach onAddressSelected. Glide ties the
     * request to this fragment's lifecycle.
     */
    private fun loadAddressIcon(address: ProviderAddress, markerUrl: String, isPrivate: Boolean) {
        Glide.with(this)
            .asBitmap()
            .load(markerUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Scaling before the crop makes every logo the same size, whatever the size of
                    // the source image.
                    val scaledBitmap = Bitmap.createScaledBitmap(resource, 90, 90, false)

                    var bmp = PhotoUtilsKt.toCircleBitmap(scaledBitmap)
                    if (isPrivate) {
                        bmp = bmp?.let {
                            UiUtils.makeCircleBitmap(it, dpToPx(3).toFloat(), context?.getThemeColor(R.attr.accent_bg) ?: 0)
                        }
                    }

                    val iconStyle = IconStyle().apply {
                        anchor = PointF(0.5f, 0.5f)
                        rotationType = RotationType.NO_ROTATION
                    }
                    Point(address.toLatLng().latitude, address.toLatLng().longitude).let {
                        providerCollection?.addPlacemark(it, ImageProvider.fromBitmap(bmp), iconStyle)?.let {
                            it.userData = "PROVIDER_ID_${address.addressId}"
                            it.addTapListener(this@YandexMapFragment)
                            providerMarkers.add(it)
                        }
                    }
                }

            })

    }

    /**
     * Routes taps on tagged placemarks by their userData prefix. Splitting "BOAT_7" on "BOAT_"
     * gives ["", "7"], so list[1] is the id. Untagged objects return false, letting the tap pass
     * on; any tagged object returns true and consumes it.
     */
    override fun onMapObjectTap(p0: MapObject, p1: Point): Boolean {
        val tapName = p0.userData?.toString() ?: return false
        when {
            tapName.startsWith("PROVIDER_ID_") -> {
                val list: List<String> = tapName.split("PROVIDER_ID_")
                if (list.size > 1) {
                    callback?.onAddressSelected(list[1])
                }
            }
            tapName.startsWith("BOAT_") -> {
                val list: List<String> = tapName.split("BOAT_")
                if (list.size > 1) {
                    callback?.onTitleChanged(list[1])
                }
            }
            tapName.startsWith("DOCK_") -> {
                val list: List<String> = tapName.split("DOCK_")
                if (list.size > 1) {
                    callback?.onMessage(list[1])
                }
            }
        }

        return true
    }

    /**
     * Creates all nine layer collections. It runs at view setup for non-active fragments, or later
     * from setMapGestures when the address collection is still missing.
     */
    private fun createCollections() {
        driverCollection = map?.mapObjects?.addCollection()
        boatCollection = map?.mapObjects?.addCollection()
        dockCollection = map?.mapObjects?.addCollection()
        carCollection = map?.mapObjects?.addCollection()
        addressCollection = map?.mapObjects?.addCollection()
        routeLineCollection = map?.mapObjects?.addCollection()
        labelCollection = map?.mapObjects?.addCollection()
        providerCollection = map?.mapObjects?.addCollection()
        deliveryPolygonCollection = map?.mapObjects?.addCollection()
    }

    /**
     * Rebuilds the courier placemarks from the stored couriers list, each with the car icon turned
     * to its bearing.
     */
    private fun updateCouriers() {
        carCollection?.clear()
        driverMarkers.clear()
        couriers.forEach { courier ->
            val latLng = courier.toLatLng()
            carCollection?.addPlacemark(Point(latLng.latitude, latLng.longitude))?.let {
                val iconStyle = IconStyle().apply {
                    anchor = PointF(0.5f, 0.5f)
                    rotationType = RotationType.ROTATE
                }
                it.setIcon(createIcon(1), iconStyle)
                it.direction = courier.bearing
                driverMarkers.add(it)
            }
        }
    }

    /**
     * Turns a drawable into a MapKit image. Shop orders always get the courier pin, whatever the
     * type; otherwise 3 is a boat, 2 a dock and any other value a car. Drawables that are not
     * bitmaps are drawn onto a canvas at their intrinsic size.
     */
    private fun createIcon(type: Int): ImageProvider {
        val iconDrawable: Drawable
        val iconBitmap: Bitmap
        if (order.orderType == "SHOP") {
            iconDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_courier)!!
            iconBitmap = if (iconDrawable is BitmapDrawable) {
                iconDrawable.bitmap
            } else {
                Bitmap.createBitmap(
                    iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                ).apply {
                    Canvas(this).run {
                        iconDrawable.setBounds(0, 0, width, height)
                        iconDrawable.draw(this)
                    }
                }
            }
        } else {
            val iconRes = when (type) {
                3 -> R.mipmap.boat
                2 -> R.drawable.dock
                else -> R.drawable.car
            }
            iconDrawable = ContextCompat.getDrawable(requireActivity(), iconRes)!!
            iconBitmap = if (iconDrawable is BitmapDrawable) {
                iconDrawable.bitmap
            } else {
                Bitmap.createBitmap(iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                    Canvas(this).run {
                        iconDrawable.setBounds(0, 0, width, height)
                        iconDrawable.draw(this)
                    }
                }
            }
        }
        return ImageProvider.fromBitmap(iconBitmap)
    }

    /**
     * Records the location for later ANCHOR_USER moves, marks the move as app-driven, and sets
     * followCamera so the settled center is reported.
     */
    override fun moveCameraTo(location: LatLng, animate: Boolean) {
        lastLocation = location
        followCamera = true
        this.cameraMoving = true
        map?.move(CameraPosition(Point(location.latitude, location.longitude), 16.5f, 0f, 0f), if (animate) smoothAnimation else linearAnimation, DelegatingCallback(this, location, 2))
    }

    /**
     * Acts only when either location permission is granted, and then sets the user location layer
     * made in onCreateView to hidden.
     */
    override fun enableMyLocation() {
        val activity = activity ?: return
        if (!UiUtils.hasAnyGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) return
        userLocationLayer?.setVisible(false)
    }

    /**
     * Returns the cached map view, or finds and caches it; the result is null before the view
     * exists.
     */
    fun findMapView(id: Int = R.id.map_view): View? {
        val cacheView = viewCache[R.id.map_view]
        return cacheView ?: (view?.findViewById<View>(R.id.map_view))?.apply { viewCache[R.id.map_view] = this }
    }

    /**
     * Unions the given addresses with the driver placemark and, when there are two or more
     * addresses, the route, then moves to that box with its fitted zoom. It returns early when
     * there is no map or no address.
     */
    fun fitBounds(addresses: List<BaseAddress>, checkDriver: Boolean) {
        val map = map ?: return
        if (addresses.isEmpty()) return
        var totalBounds = BoundingBox()

        addresses.forEachIndexed { i, a ->
            val bounds: BoundingBox = a.toPoint().let {
                BoundingBoxHelper.getBounds(it)
            }
            totalBounds = if (i == 0) {
                BoundingBoxHelper.getBounds(bounds)
            } else {
                BoundingBoxHelper.getBounds(totalBounds, bounds)
            }
        }

        driverPlacemark?.let { toBounds ->
            totalBounds = BoundingBoxHelper.getBounds(totalBounds, BoundingBoxHelper.getBounds(toBounds.geometry))
        }
        routePolyline?.let { toBounds ->
            if (addresses.size != 1) {
                totalBounds = BoundingBoxHelper.getBounds(totalBounds, BoundingBoxHelper.getBounds(toBounds.geometry))
            }
        }

        cameraMoving = true
        map.move(map.cameraPosition(totalBounds).let {
            CameraPosition(it.target, it.zoom, it.azimuth, it.tilt)
        }, smoothAnimation, RequestUtilsKt(this, 5))
    }

    /**
     * Missing or unparseable coordinates become 0.0; for example, lat "55.75" with a null lon
     * gives Point(55.75, 0.0).
     */
    fun Point2.toPoint(): Point {
        val parsedLat = lat?.toDoubleOrNull() ?: 0.0
        val parsedLon = lon?.toDoubleOrNull() ?: 0.0
        return Point(parsedLat, parsedLon)
    }

    fun LatLng.toYandexPoint(): Point = Point(latitude, longitude)

    /**
     * Tells user drags apart from app moves. A gesture while no app move is running, or any
     * finished update, reaches the callback with 1 when settled and 0 while moving, and a gesture
     * also turns the anchor mode off. cameraMoving then mirrors whether the camera is still in
     * motion. After a settled position, the callback may receive the city under the center and the
     * center itself.
     */
    override fun onCameraPositionChanged(p0: Map, p1: CameraPosition, cameraUpdateSource: CameraUpdateReason, finished: Boolean) {
        val map = map ?: return

        //Prevent MAP_DRAG on CameraMove
        if (cameraUpdateSource == CameraUpdateReason.GESTURES && !cameraMoving || finished) {
            callback?.onZoomChanged(if (finished) 1 else 0)

            if (cameraUpdateSource == CameraUpdateReason.GESTURES) {
                val newMode = AnchorMode.ANCHOR_OFF
                callback?.onLayerChanged(newMode)
                anchorMode = newMode
            }
        }
        // Every finished update lowers the flag, so the next gesture counts as a user drag again.
        cameraMoving = !finished

        (findMapView(R.id.map_view) as MapView)
                .focusPoint?.let {
                    // The focus point is reported on every frame, before the early return below.
                    callback?.onPointSelected(AndroidPoint(it.x.toInt(), it.y.toInt()))
                }

        //Dont need moving updates
        if (finished.not() || cameraMoving) return

        // A settled gesture re-enables following when there is one address, or while canFitBounds
        // is true.
        if (cameraUpdateSource == CameraUpdateReason.GESTURES && (addresses.size <= 1 || canFitBounds)) {
            followCamera = true
        }
        if (followCamera && addresses.size <= 1) {
            callback?.onIndexSelected(2)
            val target = map.cameraPosition.target
            val addressItem = addressProvider.findCityAt(target.latitude, target.longitude)

            // With allowOutsideZone set, a null city is not reported, so the previously selected
            // city stays.
            if (!allowOutsideZone || addressItem != null) {
                callback?.onItemSelected(addressItem)
            }
            callback?.onLatLngSelected(LatLng(target.latitude, target.longitude))
            // Reset so that only the next enabled settle reports again.
            followCamera = false
        }
    }

    /**
     * Reads the latest order state, and initializes MapKit unless the restored state carries the
     * flag saying it already was.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = sessionStore.getLatestOrderState()

        // MapKit is initialized only once; a restored state means it already was
        if (savedInstanceState == null || !savedInstanceState.getBoolean("haveApiKey")) {
            MapKitFactory.initialize(requireContext())
        } else {
            // The message always resolves to null, so nothing gets reported here
            val message: String? = if ((1 and 2) != 0) null else "Yandex map already has key"
            val crashReporter = CrashReporter.getInstance()
            if (message != null) {
                Logger2.warn(message)
                crashReporter.log(message)
            }
            if (message != null) {
                crashReporter.recordException(IllegalArgumentException(message))
            }
        }

    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // Inflated without a parent because the fragment returns it itself. Map setup waits 200 ms
        // through postDelayed, so the map, collections, camera listener and location layer are all
        // missing right after creation.
        val view = inflater.inflate(R.layout.fragment_yandex_map, null)
        (view.findViewById<View>(R.id.map_view) as MapView).postDelayed({
            map = (view.findViewById<View>(R.id.map_view) as MapView).map
            if (activeState) {
                // Active fragments show no base tiles; their collections are created later by
                // setMapGestures.
                map?.mapType = MapType.NONE
            } else {
                createCollections()
            }

            map?.addCameraListener(this)
            userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer((view.findViewById<View>(R.id.map_view) as MapView).mapWindow)
            userLocationLayer?.setVisible(true)
        }, 200)

        return view
    }

    /**
     * MapKit and the MapView both need onStart and onStop forwarded to start and stop rendering.
     */
    override fun onStop() {
        super.onStop()
        MapKitFactory.getInstance().onStop()
        (findMapView(R.id.map_view) as MapView?)?.onStop()
    }

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
        (findMapView(R.id.map_view) as MapView?)?.onStart()
        // MapKit's locale is set to the device language on every start.
        I18nManagerFactory.setLocale(Locale.getDefault().language)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pulse, clears the address pins, detaches the camera listener and drops the
        // cached view, so nothing keeps pointing into the destroyed view.
        cameraAnimator?.cancel()
        addressCollection?.clear()
        map?.removeCameraListener(this)
        viewCache.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //Do not initialize MapKitFactory again after an orientation change
        outState.putBoolean("haveApiKey", true)
    }

}
