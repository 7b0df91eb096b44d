/*
 * Hosts a Google map inside a fragment and draws one order's state on it: address pins, a courier
 * marker, car, boat and dock markers, provider logo markers, delivery-zone polygons, a route
 * polyline and a pulsing overlay. Callers first hand over data through setters such as setMapType
 * for the order and drawMarkers for the address list, then call the drawing methods. Most drawing
 * methods return early until onMapReady has stored the GoogleMap in `map`. Camera framing follows
 * anchorMode, which startLocationUpdates derives from order status and address count and which
 * zoomToFit and setAnchorMode read. Camera, marker and touch events go out through the
 * MapLayerManager.MapCallback given to the secondary constructor, and each marker list keeps its
 * map objects so the next redraw can remove them first.
 */
package app.map2

import ae.v1_2
import android.animation.FloatEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.address.BaseAddress
import app.address.Point2
import app.catalog.Provider
import viewutil.AlertHelper
import app.graphics.createPinBitmap
import logging.Logger2
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.media2.CityDetector as ZoneLocator
import app.media2.addBorder
import app.media2.hasPermissions
import app.media2.toCircleBitmap
import boats.BoatDetails
import app.model.Car
import boats.DockInfo2
import app.car.CarInfo as MapItem
import app.model.Order
import app.model2.ProviderAddress
import app.common.PrefsStore
import app.shop.dao.DataStore
import app.shop.dao.OrderDao2
import extensions.dp
import extensions.getColorFromAttr
import com.calrinor.client.R
import com.calrinor.client.ui.view.TriangleView
import com.google.android.gms.maps.model.LatLng
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.TileOverlayOptions
import org.json.JSONArray
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Built with the no-argument constructor, callBack stays null and isActive stays false, so no
 * callbacks are sent and onMapReady takes the branch that positions the camera from a saved
 * location or zone.
 */
class AddressMapFragment() : SupportMapFragment(), GoogleMapView, OnMapReadyCallback, GoogleMap.OnPolygonClickListener, GoogleMap.OnMarkerClickListener {

  /**
   * When true, setAnchorMode, setZoomControls and zoomToFit leave the camera where it is.
   */
  var isLocked = false
  var userInteracting = false
  /**
   * Pin for the first address drawn with an ETA label. It is also in addressMarkers, and
   * setMapGestures removes it before redrawing.
   */
  var firstAddressMarker: Marker? = null
  /**
   * Set by every moveCameraTo call, even before the map exists. onMapReady reuses it, and
   * startLocationUpdates picks ANCHOR_USER only when it is set and there is exactly one address.
   */
  var lastLocation: LatLng? = null
  var routeLine: Polyline? = null
  var mapContainer: FrameLayout? = null
  var map: GoogleMap? = null
  var pulseOverlay: GroundOverlay? = null
  var pulseAnimator: ValueAnimator? = null
  /**
   * Minutes to the first address, with 0 meaning none. It is stored unclamped, but pins show at
   * least 1.
   */
  var etaMinutes: Int = 0
  var courierMarker: Marker? = null
  /**
   * 2 selects the hybrid map, 4 and 5 select URL tile overlays, and any other value selects the
   * normal map; see onMapReady.
   */
  var mapType = 1
  var anchorMode = AnchorMode.ANCHOR_OFF
  /**
   * While true and there is at most one address, the next updateAddressFromCamera reports the
   * camera target as the chosen location and then resets this to false.
   */
  var pendingAddressUpdate = true
  var autoMove = true
  /**
   * Placeholder order with status "temp" until setMapType replaces it. Its status string picks
   * which pins and camera moves happen, and type "SHOP" switches every icon to the shop drawables.
   */
  var orderInfo = Order("temp")
  /**
   * Index 0 is drawn as the start pin, and every later entry as a stop labelled with its index.
   */
  var addresses: List<BaseAddress> = emptyList()
  val boatDockMarkers = ArrayList<Marker>()
  val routeMarkers = ArrayList<Marker>()
  val dockMarkers = ArrayList<Marker>()
  val addressMarkers = ArrayList<Marker>()
  /**
   * The next three lists are replaced on each drawPolygons call; redrawDriverMarkers reads
   * driverItems.
   */
  var dockItems: MutableList<DockInfo2> = ArrayList()
  var boatItems: MutableList<BoatDetails> = ArrayList()
  var driverItems: MutableList<Car> = ArrayList()
  val calloutMarkers = ArrayList<Marker>()
  val providerMarkers = ArrayList<Marker>()
  val zonePolygons = ArrayList<Polygon>()
  /**
   * Delays the camera animation in setZoomControls; removeCallbacksAndMessages(null) there drops
   * any animation still pending.
   */
  val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
  /**
   * Built on first use from zoneDao.getProviders(), so the provider list is read once for the
   * fragment's lifetime.
   */
  val zoneLocator: ZoneLocator by lazy { ZoneLocator(zoneDao.getProviders()) }
  /**
   * Each lazy colour is resolved once. If the fragment has no activity on first access, 0 is
   * cached and kept.
   */
  val contentBgColor: Int by lazy {
    val activity = activity
    if (activity == null) 0 else activity.getColorFromAttr(R.attr.content_bg)
  }
  val accentBgColor: Int by lazy {
    val activity = activity
    if (activity == null) 0 else activity.getColorFromAttr(R.attr.accent_bg)
  }
  val routeColor: Int by lazy {
    val activity = activity
    if (activity == null) 0 else activity.getColorFromAttr(R.attr.route_line)
  }
  /**
   * Falls back to 6 px when no activity is attached on first access.
   */
  val routeWidth: Float by lazy {
    var width = 6.0f
    val resources = activity?.resources
    if (resources != null) {
      width = resources.getDimensionPixelSize(R.dimen.map_route_width_google).toFloat()
    }
    width
  }
  val zoneDao: DataStore by inject()
  val dataStore: OrderDao2 by inject()
  val prefs: PrefsStore by inject()
  /**
   * Set only by the constructor. When true, onMapReady skips initial camera placement and
   * startLocationUpdates maps order statuses to anchor modes.
   */
  var isActive = false
  /**
   * When true, updateAddressFromCamera does not report a null zone, so the earlier zone selection
   * stays.
   */
  var allowOutsideZone = false
  var callBack: MapLayerManager.MapCallback? = null
  /**
   * Used as the map's bottom padding in pixels; see onMapReady and setZoomControls.
   */
  var zoomLevel: Int = 0

  /**
   * An active map starts in ANCHOR_A. The offset becomes the initial bottom padding.
   */
  constructor(callBack: MapLayerManager.MapCallback, type: Int, offset: Int, activeState: Boolean, allowOutsideZone: Boolean) : this() {
    isActive = activeState
    this.allowOutsideZone = allowOutsideZone
    this.callBack = callBack
    zoomLevel = offset
    mapType = type
    if (activeState) {
      anchorMode = AnchorMode.ANCHOR_A
    }
  }

  /**
   * Reads the polygon tag and treats a missing tag as the empty name. RemoteException is rethrown
   * unchecked, as everywhere in this class.
   */
  override fun onPolygonClick(polygon: Polygon) {
    val tag = try {
      polygon.tag
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    val name = tag?.toString() ?: ""
    when (name) {
      "alpha" -> {}
      "beta" -> {}
    }
  }

  /**
   * Creates the courier marker on the first non-null car and only moves it on later calls. A null
   * car removes it. The camera is then fitted only in the two driver modes.
   */
  override fun setAnchorMode(car: Car?) {
    val map = map ?: return
    if (car != null) {
      val marker = courierMarker
      if (marker == null) {
        val options = MarkerOptions()
        options.position(car.toLatLng())
        options.anchor(0.5f, 0.5f)
        options.icon(makeVehicleIcon(1))
        courierMarker = map.addMarker(options)
      } else {
        val position = car.toLatLng()
        try {
          marker.position = position
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
      }
      // Shop orders keep the courier icon upright. Other orders turn it to the car's bearing.
      val rotation = if (orderInfo.type == "SHOP") 0.0f else car.bearing
      val currentMarker = courierMarker
      if (currentMarker != null) {
        try {
          currentMarker.rotation = rotation
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
      }
      // Example: in ANCHOR_A_DRIVER with three address pins, only the first pin goes to
      // CameraFitTask. In ANCHOR_DRIVER_ADDRESSES all three go. Any other mode returns after the
      // marker is placed.
      val markers: List<Marker> = when (anchorMode) {
        AnchorMode.ANCHOR_A_DRIVER -> addressMarkers.take(1)
        AnchorMode.ANCHOR_DRIVER_ADDRESSES -> addressMarkers
        else -> return
      }
      if (isLocked) return
      val currentMap = this.map ?: return
      // The fit runs through the map-loaded callback, so it waits until the map has finished
      // loading. The map holds a single such callback, so a later registration replaces this one.
      currentMap.setOnMapLoadedCallback(CameraFitTask(this, markers, true, currentMap))
    } else {
      courierMarker?.remove()
      courierMarker = null
    }
  }

  /**
   * Redraws the address pins from scratch. It removes the old pins, the route line and the pulse,
   * then places one pin per address according to order status and type. Finally it may fit the
   * camera and turns on the location layer.
   */
  override fun setMapGestures(showPulse: Boolean, refresh: Boolean) {
    val map = map ?: return
    firstAddressMarker?.remove()
    hideProgress()
    clearRoutePolyline()
    val overlay = pulseOverlay
    if (overlay != null) {
      try {
        overlay.remove()
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
    pulseOverlay = null
    pulseAnimator?.cancel()
    // With no addresses the method stops after clearing, so neither zoomToFit nor enableMyLocation
    // runs.
    val list = addresses.takeIf { it.isNotEmpty() } ?: return
    val first = list.firstOrNull() ?: return
    // Pins are drawn when there are several addresses or the order is past "temp". Example: a
    // single address on a "temp" order gets no pin; the camera only moves there if that address
    // came from "AUTOCOMPLETE" or "SAVED".
    if (list.size > 1 || list.isNotEmpty() && orderInfo.status != "temp") {
      list.forEachIndexed { index, point ->
        try {
          // New and pre-ordered orders in ANCHOR_A center on the first address at zoom 15.5.
          if (index == 0 && (orderInfo.status == "new" || orderInfo.status == "pre_order") && anchorMode == AnchorMode.ANCHOR_A) {
            map.animateCamera(aj.a_2.P(point.getLocation(), 15.5f))
          }
          // ETA pin case: a "temp" order with a known ETA, or any "car_assigned" order. The label
          // is clamped, so etaMinutes 0 under "car_assigned" shows "1".
          if (index == 0 && (orderInfo.status == "temp" && etaMinutes > 0 || orderInfo.status == "car_assigned")) {
            val eta = if (etaMinutes < 1) 1 else etaMinutes
            val icon = if (orderInfo.type == "SHOP") {
              val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_restaurant)
              if (drawable == null) {
                null
              } else {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                v1_2.t(bitmap)
              }
            } else {
              v1_2.t(createPinBitmap(requireContext(), R.drawable.pointer_empty, eta.toString(), true))
            }
            val options = MarkerOptions()
            options.position(point.getLocation())
            options.anchor(0.5f, 1.0f)
            options.icon(icon)
            val marker = map.addMarker(options)
            firstAddressMarker = marker
            if (marker != null) {
              addressMarkers.add(marker)
            }
          } else if (index == 0) {
            val icon = if (orderInfo.type == "SHOP") {
              val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_restaurant)
              if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
                v1_2.t(bitmap)
              } else {
                null
              }
            } else {
              val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pointer)
              if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
                v1_2.t(bitmap)
              } else {
                null
              }
            }
            val options = MarkerOptions()
            options.position(point.getLocation())
            options.anchor(0.5f, 1.0f)
            options.icon(icon)
            addressMarkers.add(map.addMarker(options)!!)
          } else {
            val icon = if (orderInfo.type == "SHOP") {
              val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_destination)
              if (drawable == null) {
                null
              } else {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                v1_2.t(bitmap)
              }
            } else {
              v1_2.t(createPinBitmap(requireContext(), R.drawable.point_stop, index.toString(), false))
            }
            val options = MarkerOptions()
            options.position(point.getLocation())
            options.icon(icon)
            addressMarkers.add(map.addMarker(options)!!)
          }
          // The pulse is started only under the first address of a "new" order, and only when the
          // caller asks for it.
          if (index == 0 && orderInfo.status == "new" && showPulse) {
            startPulse(point.getLocation())
          }
        } catch (e: NumberFormatException) {
          e.printStackTrace()
        }
      }
    } else if (list.size == 1 && orderInfo.status == "temp" && (first.source == "AUTOCOMPLETE" || first.source == "SAVED")) {
      map.animateCamera(aj.a_2.P(list[0].getLocation(), 16.5f))
    }
    // Fits the camera for a multi-address "temp" order, or whenever the mode is
    // ANCHOR_DRIVER_ADDRESSES.
    if (list.size > 1 && orderInfo.status == "temp" || anchorMode == AnchorMode.ANCHOR_DRIVER_ADDRESSES) {
      zoomToFit()
    }
    enableMyLocation()
  }

  /**
   * lastLocation is stored before the null-map check so onMapReady can reuse it.
   * pendingAddressUpdate is raised so the next updateAddressFromCamera reports this place.
   */
  override fun moveCameraTo(location: LatLng, animate: Boolean) {
    lastLocation = location
    val map = map ?: return
    pendingAddressUpdate = true
    val update = aj.a_2.P(location, 16.5f)
    if (animate) {
      map.animateCamera(update)
    } else {
      try {
        map.moveCamera(update)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
  }

  @SuppressLint("ResourceType", "MissingPermission")
  override fun onMapReady(map: GoogleMap) {
    this.map = map
    if (activity == null) return

    val addressState = dataStore.getLatestOrderState()
    enableMyLocation()

    // The values assigned below are GoogleMap map-type constants: 4 is hybrid, 1 normal and 0
    // none. With none, only the tile overlay is visible.
    if (mapType != 4 && mapType != 5) {
      if (mapType == 2) {
        map.mapType = 4 // hybrid
      } else {
        map.mapType = 1
      }
    } else {
      // 4: 2GIS tiles, 5: OpenStreetMap tiles
      map.mapType = 0
      val url = if (mapType == 4) "https://tile0.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1"
      else "https://a.tile.openstreetmap.org/{z}/{x}/{y}.png"
      val options = TileOverlayOptions()
      val tileSource = MapLayerManager.UrlTileProvider(url)
      options.tileProvider(tileSource)
      // A z-index of -500 keeps the tiles below other overlays.
      options.zIndex(-500f)
      try {
        map.addTileOverlay(options)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }

    try {
      // Bottom padding moves the camera's centre point up by half its height and keeps map
      // controls out of that strip.
      map.setPadding(0, 0, 0, zoomLevel)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }

    val uiSettings = map.uiSettings
    try {
      uiSettings.isMyLocationButtonEnabled = false
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      uiSettings.isCompassEnabled = false
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      uiSettings.isMapToolbarEnabled = false
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }

    try {
      // Idle and move-started events each get their own MapCallbackHolder wrapping this fragment.
      map.setOnCameraIdleListener(MapCallbackHolder(this))
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      map.setOnCameraMoveStartedListener(MapCallbackHolder(this))
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      map.setOnMarkerClickListener(this)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }

    // Runs before camera placement, so the callback is reset and given index 1 even if the camera
    // later fails to move.
    callBack?.onCleared()
    callBack?.onIndexSelected(1)
    // Inactive maps choose a start point. A stored lastLocation wins. Otherwise, unless
    // PREF_FIRST_SCREEN is "shop", the provider for the latest order state's cityId replaces the
    // selected provider when one is found.
    if (!isActive) {
      var location = lastLocation
      if (location == null) {
        val firstScreen = prefs.getString("PREF_FIRST_SCREEN")
        var zone = zoneDao.getSelectedProvider()
        if (firstScreen != "shop") {
          val savedZone = zoneDao.getProvider(addressState.cityId)
          if (savedZone != null) {
            zone = savedZone
          }
        }
        // Fallback camera position when no zone is known
        location = if (zone != null) LatLng(zone.latitude, zone.longitude) else LatLng(55.7525246, 37.6230531)
        lastLocation = location
      } else {
        // For a known location, the zone containing it (possibly null) is reported to the
        // callback.
        val zone = zoneLocator.findCityAt(location.latitude, location.longitude)
        callBack?.onItemSelected(zone)
      }
      // Jumps without animation, and through moveCameraTo raises pendingAddressUpdate.
      moveCameraTo(location, false)
    }

    if (orderInfo.status == "temp" && addresses.size > 1) {
      showAllMarkers(false)
    }
  }

  /**
   * Takes ETAs in seconds and uses the smallest. Example: [300, 90] sorts to [90, 300], and 90 s
   * becomes 1 minute; 45 s gives 0, which is stored but drawn as 1. The whole redraw is skipped
   * for "car_assigned" orders.
   */
  override fun setColors(etas: List<Int>) {
    val map = map ?: return
    val sorted = etas.sorted()
    if (orderInfo.status != "car_assigned") {
      hideProgress()
      redrawDriverMarkers()
      // return@run leaves only this block, so with at most one address the first pin is skipped
      // while the stop loop below still runs. That loop then draws nothing, because index 0 is
      // excluded.
      run {
        val icon: BitmapDescriptor?
        if (sorted.isNotEmpty()) {
          var eta = TimeUnit.SECONDS.toMinutes(sorted[0].toLong()).toInt()
          etaMinutes = eta
          if (eta < 1) eta = 1
          // With one address there is no pin; the callback gets the clamped ETA instead.
          if (addresses.size <= 1) {
            callBack?.onMarkerCountChanged(eta)
            return@run
          }
          icon = if (orderInfo.type == "SHOP") {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_restaurant)
            if (drawable == null) {
              null
            } else {
              drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
              val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
              drawable.draw(Canvas(bitmap))
              v1_2.t(bitmap)
            }
          } else {
            v1_2.t(createPinBitmap(requireContext(), R.drawable.pointer_empty, eta.toString(), true))
          }
        } else {
          etaMinutes = 0
          // Without ETAs and with one address, the callback receives a fixed status pair in place
          // of a pin.
          if (addresses.size <= 1) {
            callBack?.onStatusChanged(Pair(true, Pair(true, "A")))
            return@run
          }
          icon = if (orderInfo.type == "SHOP") {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_restaurant)
            if (drawable != null) {
              drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
              val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
              val canvas = Canvas(bitmap)
              drawable.draw(canvas)
              v1_2.t(bitmap)
            } else {
              null
            }
          } else {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pointer)
            if (drawable != null) {
              drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
              val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
              val canvas = Canvas(bitmap)
              drawable.draw(canvas)
              v1_2.t(bitmap)
            } else {
              null
            }
          }
        }
        val options = MarkerOptions()
        options.position(addresses[0].getLocation())
        options.anchor(0.5f, 1.0f)
        options.icon(icon)
        addressMarkers.add(map.addMarker(options)!!)
      }
      // Stops are redrawn after the first pin, labelled by index as in setMapGestures.
      addresses.forEachIndexed { index, point ->
        if (index != 0) {
          val icon = if (orderInfo.type == "SHOP") {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_destination)
            if (drawable == null) {
              null
            } else {
              drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
              val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
              drawable.draw(Canvas(bitmap))
              v1_2.t(bitmap)
            }
          } else {
            v1_2.t(createPinBitmap(requireContext(), R.drawable.point_stop, index.toString(), false))
          }
          val options = MarkerOptions()
          options.position(point.getLocation())
          options.icon(icon)
          val marker = map.addMarker(options)!!
          addressMarkers.add(marker)
        }
      }
    }
  }

  /**
   * Finds the zone containing the address. If it differs from the stored cityId, it updates the
   * stored order state's city id and name, or clears the selected city when no zone matches, then
   * reports the zone (possibly null) to the callback. A matching zone changes nothing.
   */
  override fun showRoute(address: Point2) {
    val addressState = dataStore.getLatestOrderState()
    val zone = zoneLocator.findCity(address.getLocation())

    if (zone == null || zone.id != addressState.cityId) {
      if (zone != null) {
        addressState.updateCityId(zone.id)
        addressState.updateCityName(zone.name)
      } else {
        zoneDao.clearSelectedCity()
      }
      callBack?.onItemSelected(zone)
    }
  }

  /**
   * Removes the previous provider markers, then loads a logo marker for each address whose
   * delivery types pass the filter in `list`. Example: an address whose only type is "delivery" is
   * skipped in every branch. With a list other than exactly ["delivery"], addresses sharing no
   * type with it are skipped too, so an empty list skips all.
   */
  override fun drawRoute(provider: Provider, addressList: List<ProviderAddress>, list: List<String>?) {
    if (providerMarkers.isNotEmpty()) {
      for (marker in providerMarkers) {
        marker.remove()
      }
      providerMarkers.clear()
    }
    val deliveryOnly = listOf("delivery")
    for (address in addressList) {
      val types: List<String> = aj.a_2.z(address.deliveryTypes)
      if (list != null) {
        if (list.size == 1 && list == deliveryOnly) {
          if (types.size == 1 && types.any { list.contains(it) }) {
            continue
          }
        } else {
          if (types.size == 1 && types == deliveryOnly) {
            continue
          }
          if (types.none { list.contains(it) }) {
            Logger2.e("Dont draw ${address.name} marker1")
            continue
          }
        }
      } else if (types.size == 1 && types.contains("delivery")) {
        Logger2.e("Dont draw ${address.name} marker2")
        continue
      }
      // The border flag is true only when address.providerId is empty; ProviderLogoTarget then
      // adds an accent border.
      loadProviderMarker(address, provider.logoUrl, address.providerId == "")
    }
  }

  /**
   * Sorts items by runtime type into boats, cars and docks, ignoring any other type. It replaces
   * the stored lists, then redraws boat markers, driver markers and dock markers.
   */
  override fun drawPolygons(items: List<MapItem>) {
    val cars = ArrayList<Car>()
    val boats = ArrayList<BoatDetails>()
    val docks = ArrayList<DockInfo2>()
    for (item in items) {
      when (item) {
        is BoatDetails -> boats.add(item)
        is Car -> cars.add(item)
        is DockInfo2 -> docks.add(item)
      }
    }
    boatItems = boats.toMutableList()
    dockItems = docks.toMutableList()
    driverItems = cars.toMutableList()

    val map = map
    if (map != null) {
      for (marker in boatDockMarkers) {
        marker.remove()
      }
      boatDockMarkers.clear()
      for (boat in boatItems) {
        val options = MarkerOptions()
        options.position(LatLng(boat.latitude, boat.longitude))
        options.anchor(0.5f, 0.5f)
        options.rotation(0f)
        options.icon(makeVehicleIcon(3))
        val marker = map.addMarker(options)!!
        // Marker tags carry the item kind as a prefix, see Z1
        marker.tag = "BOAT_${boat.id}"
        boatDockMarkers.add(marker)
      }
    }

    redrawDriverMarkers()

    val currentMap = this.map
    if (currentMap != null) {
      for (marker in dockMarkers) {
        marker.remove()
      }
      dockMarkers.clear()
      for (dock in dockItems) {
        val options = MarkerOptions()
        options.position(LatLng(dock.latitude, dock.longitude))
        options.anchor(0.5f, 0.5f)
        options.rotation(0f)
        options.icon(makeVehicleIcon(2))
        val marker = currentMap.addMarker(options)!!
        // Dock ids go to the callback through onMessage; see onMarkerClick.
        marker.tag = "DOCK_${dock.id}"
        boatDockMarkers.add(marker)
      }
    }
  }

  /**
   * Shop orders always get the courier pin, whatever the vehicle code. Otherwise 3 gives the boat
   * icon, 2 the dock icon, and any other value the car icon. The drawable must load, because the
   * final `!!` throws otherwise.
   */
  fun makeVehicleIcon(vehicle: Int): BitmapDescriptor {
    var icon: BitmapDescriptor? = null
    if (orderInfo.type == "SHOP") {
      val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.pin_courier)
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        icon = v1_2.t(bitmap)
      }
    } else {
      val res = if (vehicle == 3) R.mipmap.boat else if (vehicle == 2) R.drawable.dock else R.drawable.car
      val drawable = ContextCompat.getDrawable(requireActivity(), res)
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        icon = v1_2.t(bitmap)
      }
    }
    return icon!!
  }

  @SuppressLint("InflateParams")
  override fun addMarker(position: LatLng, title: String, type: Int) {
    val layout = FrameLayout(requireContext())
    val layoutInner = LinearLayout(requireContext())
    // -2 is WRAP_CONTENT for both dimensions.
    layoutInner.layoutParams = LinearLayout.LayoutParams(-2, -2)
    layoutInner.orientation = LinearLayout.VERTICAL
    layoutInner.gravity = Gravity.CENTER_HORIZONTAL
    val triangle = TriangleView(requireActivity())
    val productName = TextView(requireActivity())
    productName.layoutParams = ViewGroup.LayoutParams(-2, -2)
    productName.text = title
    val padding = 8.dp
    productName.setPadding(padding, padding, padding, padding)
    val adapterPadding = GradientDrawable()
    adapterPadding.shape = GradientDrawable.RECTANGLE
    adapterPadding.cornerRadius = 6.dp.toFloat()
    if (type == 1) {
      adapterPadding.setColor(accentBg())
      productName.setTextColor(requireActivity().getColorFromAttr(R.attr.accent_text))
      triangle.updateTriangleColor(accentBg())
    } else {
      adapterPadding.setColor(contentBgColor)
      triangle.updateTriangleColor(contentBgColor)
      productName.setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
    }

    productName.background = adapterPadding
    layoutInner.addView(productName)
    layoutInner.addView(triangle)
    val layWh = triangle.layoutParams
    layWh.height = 12.dp
    layWh.width = 20.dp
    triangle.layoutParams = layWh
    layout.addView(layoutInner)
    val dm = DisplayMetrics()
    (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(dm)
    layout.layoutParams = FrameLayout.LayoutParams(-2, -2)
    // The raw pixel counts carry no mode bits, so they act as UNSPECIFIED measure specs and each
    // view takes its natural size.
    layout.measure(dm.widthPixels, dm.heightPixels)

    layout.layout(0, 0, dm.widthPixels, dm.heightPixels)
    // The bitmap uses the measured size, not the screen size, so it is just large enough for the
    // callout.
    val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
    layout.draw(Canvas(bitmap))
    val icon = v1_2.t(bitmap)
    // An anchor above 1 lifts the image above the point. With 1.3, the bottom edge sits 30% of the
    // bitmap height above the position.
    val inc = if (type == 1) 1f else 1.3f
    val markerOptions = MarkerOptions()
    markerOptions.position(position)
    markerOptions.icon(icon)
    markerOptions.anchor(0.5f, inc)
    val map = map
    if (map != null) {
      val marker = map.addMarker(markerOptions)
      if (marker != null) {
        calloutMarkers.add(marker)
      }
    }
  }

  /**
   * Replaces the zone polygons for the given provider addresses and loads provider markers.
   * Polygons are drawn when deliveryType is empty, or is "delivery" and the address supports
   * delivery. Markers follow a separate rule further down.
   */
  override fun drawPath(provider: Provider, addressList: List<ProviderAddress>, deliveryType: String) {
    val map = map ?: return

    zonePolygons.forEachIndexed { index, _ ->
      val polygon = zonePolygons[index]
      try {
        polygon.remove()
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
    zonePolygons.clear()
    val points = ArrayList<LatLng>()

    for (a in addressList) {
      val deliveryList: List<String> = aj.a_2.z(a.deliveryTypes)
      val d = deliveryList.contains("delivery")
      // `&&` binds tighter, so this reads: empty type, or ("delivery" and the address offers
      // delivery).
      if (deliveryType.isEmpty() || deliveryType == "delivery" && d) {
        if (a.polygons.isNotEmpty()) {
          for (polygonData in a.polygons) {
            val dp = ArrayList<LatLng>()
            // Each stored polygon is a JSON array of pairs. A pair [a, b] becomes LatLng(b, a), so
            // the second element is the latitude.
            val coords = JSONArray(polygonData.polygon)
            if (coords.length() > 0) {
              val length = coords.length()
              for (i in 0 until length) {
                val jsonArray = coords.getJSONArray(i)
                dp.add(LatLng(jsonArray.getDouble(1), jsonArray.getDouble(0)))
              }
            }

            val polygonOptions = PolygonOptions()
            polygonOptions.clickable(true)
            for (point in dp) {
              polygonOptions.add(point)
            }

            val polygon = try {
              map.addPolygon(polygonOptions)
            } catch (e: RemoteException) {
              throw RuntimeRemoteException(e)
            }
            zonePolygons.add(polygon)

            try {
              polygon.isClickable = true
            } catch (e: RemoteException) {
              throw RuntimeRemoteException(e)
            }

            // The outline is the accent colour at full alpha, and the fill is the same colour at
            // 0.4.
            val colorWithStroke = AlertHelper.withAlpha(accentBg(), 1.0f)
            try {
              polygon.strokeColor = colorWithStroke
            } catch (e: RemoteException) {
              throw RuntimeRemoteException(e)
            }

            val colorWithFill = AlertHelper.withAlpha(accentBg(), 0.4f)
            try {
              polygon.fillColor = colorWithFill
            } catch (e: RemoteException) {
              throw RuntimeRemoteException(e)
            }

            try {
              map.setOnPolygonClickListener(this)
            } catch (e: RemoteException) {
              throw RuntimeRemoteException(e)
            }

            // Average of the polygon points
            val center = doubleArrayOf(0.0, 0.0)
            for (i in dp.indices) {
              center[0] += dp[i].latitude
              center[1] += dp[i].longitude
            }
            val count = dp.size.toDouble()
            center[0] = center[0] / count
            center[1] /= count
            points.add(LatLng(center[0], center[1]))
          }
        } else {
          Logger2.e("${a.name} has no polygon")
        }
      }
      // A specific non-delivery type needs the address to list it. Otherwise addresses with at
      // most one type get no marker. Example: deliveryType "" and types ["delivery"] draw the zone
      // but no marker.
      if (deliveryType.isNotEmpty() && deliveryType != "delivery") {
        if (!deliveryList.contains(deliveryType)) {
          continue
        }
      } else if (deliveryList.size <= 1) {
        Logger2.e("Address ${a.name} has only delivery, dont draw marker")
        continue
      }
      loadProviderMarker(a, provider.logoUrl, false)
    }
  }

  /**
   * Leaves routeLine null, so later calls are harmless when no line exists.
   */
  fun clearRoutePolyline() {
    val line = routeLine
    if (line != null) {
      try {
        line.remove()
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
    routeLine = null
  }

  /**
   * Dispatches by tag prefix: "BOAT_42" splits into ["", "42"] and "42" goes to onTitleChanged,
   * while docks go to onMessage. Untagged and "PROVIDER_ID_" markers are looked up in
   * providerMarkers. Always returning false lets the map's default click behaviour run.
   */
  override fun onMarkerClick(marker: Marker): Boolean {
    if (marker.tag != null) {
      val tag = marker.tag.toString()
      if (tag.startsWith("BOAT_")) {
        callBack?.onTitleChanged(tag.split("BOAT_")[1])
        return false
      }
      if (tag.startsWith("DOCK_")) {
        callBack?.onMessage(tag.split("DOCK_")[1])
        return false
      }
      if (!tag.startsWith("PROVIDER_ID_")) {
        return false
      }
    }
    val index = providerMarkers.indexOf(marker)
    if (index == -1) return false
    val providerId = providerMarkers[index].tag.toString().split("PROVIDER_ID_")[1]
    callBack?.onAddressSelected(providerId)
    return false
  }

  /**
   * Ignores a repeated level or a locked map. It records the level even before the map exists, so
   * onMapReady applies it later. It reads the camera target before changing the padding, and when
   * notify is set it animates back to that target 100 ms later so the same spot sits at the new
   * visible centre.
   */
  override fun setZoomControls(level: Int, notify: Boolean) {
    if (zoomLevel == level) return
    if (isLocked) return
    userInteracting = true
    zoomLevel = level

    val map = map ?: return

    mainHandler.removeCallbacksAndMessages(null)

    val target = map.cameraPosition.target
    try {
      map.setPadding(0, 0, 0, zoomLevel)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }

    if (!notify) return

    mainHandler.postDelayed({ map.animateCamera(CameraUpdateFactory.newLatLng(target), MapFocusCallback(this)) }, 100L)
  }

  /**
   * Recomputes anchorMode, then schedules CameraAnchorTask with 70 dp padding on the map-loaded
   * callback. This happens only when the map exists, is unlocked, has address pins or is in
   * ANCHOR_USER, and the last address's source is not "FAKE". Because of `&&` short-circuiting,
   * addresses.last() runs only after the earlier checks pass, and then the list must be non-empty.
   */
  override fun zoomToFit() {
    startLocationUpdates()
    val points = addressMarkers
    val mode = anchorMode
    val map = map
    if (map != null && !isLocked && (points.isNotEmpty() || mode == AnchorMode.ANCHOR_USER) && addresses.last().source != "FAKE") {
      val padding = 70.dp
      map.setOnMapLoadedCallback(CameraAnchorTask(mode, this, points, padding, map))
    }
  }

  /**
   * While an address update is pending and there is at most one address, it reports index 2, the
   * zone and the coordinates of the camera target once, then clears the flag. It always reports
   * the target's screen position afterwards.
   */
  fun updateAddressFromCamera() {
    val map = map ?: return
    if (pendingAddressUpdate && addresses.size <= 1) {
      callBack?.onIndexSelected(2)
      val target = map.cameraPosition.target
      val zone = zoneLocator.findCityAt(target.latitude, target.longitude)
      // Example: with allowOutsideZone false, a null zone is reported too; with it true, a null
      // zone is skipped.
      if (!allowOutsideZone || zone != null) {
        callBack?.onItemSelected(zone)
      }
      callBack?.onLatLngSelected(LatLng(target.latitude, target.longitude))
      pendingAddressUpdate = false
    }
    val center = LatLng(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)
    val callBack = callBack
    if (callBack != null) {
      val projection = try {
        map.projection
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
      val point = try {
        // With bottom padding P, this point lies P/2 pixels above the view's vertical centre.
        projection.toScreenLocation(center)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
      callBack.onPointSelected(point)
    }
  }

  /**
   * Replaces the markers in routeMarkers with one per item in driverItems, each centred and turned
   * to the courier's bearing.
   */
  fun redrawDriverMarkers() {
    val map = map ?: return

    for (marker in routeMarkers) {
      marker.remove()
    }
    routeMarkers.clear()

    for (courier in driverItems) {
      val options = MarkerOptions()
      options.position(LatLng(courier.lat, courier.lon))
      options.anchor(0.5f, 0.5f)
      options.rotation(courier.bearing)
      options.icon(makeVehicleIcon(1))
      val marker = map.addMarker(options)!!
      routeMarkers.add(marker)
    }
  }

  /**
   * Unlike moveCameraTo, it takes the zoom from the caller and raises pendingAddressUpdate only on
   * request.
   */
  override fun animateCamera(location: LatLng, updateAddress: Boolean, animate: Boolean, zoom: Float) {
    val map = map ?: return
    if (updateAddress) {
      pendingAddressUpdate = true
    }
    val update = aj.a_2.P(location, zoom)
    if (animate) {
      map.animateCamera(update)
    } else {
      try {
        map.moveCamera(update)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
  }

  /**
   * Adds a ground overlay of an accent-coloured circle 600 metres wide at the location. It then
   * starts a 5-second animator, repeating without end, that feeds radius 0 to 300 and transparency
   * 0 to 1 to PulseUpdateListener.
   */
  fun startPulse(location: LatLng) {
    val map = map ?: return
    val circle = GradientDrawable()
    circle.shape = GradientDrawable.OVAL
    // setSize gives the drawable an intrinsic 500×500 size, which the bitmap below uses.
    circle.setSize(500, 500)
    circle.setColor(accentBg())
    circle.setStroke(0, 0)
    val bitmap = Bitmap.createBitmap(circle.intrinsicWidth, circle.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    circle.setBounds(0, 0, canvas.width, canvas.height)
    circle.draw(canvas)
    val options = GroundOverlayOptions()
    val radius = 300f
    val width = 2 * radius
    options.position(location, width)
    options.image(v1_2.t(bitmap))
    pulseOverlay = try {
      map.addGroundOverlay(options)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    val radiusHolder = PropertyValuesHolder.ofFloat("radius", 0.0f, radius)
    val transparencyHolder = PropertyValuesHolder.ofFloat("transparency", 0.0f, 1.0f)
    val animator = ValueAnimator()
    pulseAnimator = animator
    animator.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.RESTART
    animator.setValues(radiusHolder, transparencyHolder)
    animator.duration = 5000L
    animator.setEvaluator(FloatEvaluator())
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.addUpdateListener(PulseUpdateListener(this, 0))
    animator.start()
  }

  /**
   * Draws the route only for a non-empty point list when there are several addresses or the mode
   * is ANCHOR_DRIVER_ADDRESSES. Otherwise it removes any existing route. It then fits the camera
   * under the same condition as setMapGestures.
   */
  override fun drawPolyline(points: List<LatLng>?) {
    val driverAddresses = AnchorMode.ANCHOR_DRIVER_ADDRESSES
    Logger2.d("showRoute: ${points?.size}, addressList: ${addresses.size}")
    val map = map ?: return
    if (!(points == null || points.isEmpty()) && (addresses.size > 1 || anchorMode == driverAddresses)) {
      clearRoutePolyline()
      val options = PolylineOptions()
      options.color(routeColor)
      options.width(routeWidth)
      for (point in points) {
        options.add(point)
      }
      routeLine = try {
        map.addPolyline(options)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    } else {
      clearRoutePolyline()
    }
    if (addresses.size > 1 && orderInfo.status == "temp" || anchorMode == driverAddresses) {
      zoomToFit()
    }
  }

  /**
   * Requests the map, then wraps the SupportMapFragment's own view in TouchInterceptLayout. The
   * listener forwards a touch state to onZoomChanged only when it differs from the previous one.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Registers this fragment for the map-ready callback
    getMapAsync(this)

    // Local to each created view, so the state starts at 1 again whenever the view is rebuilt.
    var touchState = 1
    mapContainer = super.onCreateView(inflater, container, savedInstanceState) as FrameLayout
    val listener = object : TouchInterceptLayout.MotionListener {
      override fun onAction(state: Int) {
        if (touchState != state) {
          touchState = state
          callBack?.onZoomChanged(state)
        }
      }
    }
    val layout: ViewGroup = TouchInterceptLayout(requireActivity(), listener)
    layout.addView(mapContainer)
    return layout
  }

  /**
   * Switches all map gestures and the wrapper layout's enabled flag together.
   */
  override fun setCompassEnabled(enabled: Boolean) {
    val map = map
    if (map != null) {
      val uiSettings = map.uiSettings
      if (uiSettings != null) {
        try {
          uiSettings.setAllGesturesEnabled(enabled)
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
      }
    }
    // The cast yields null before onCreateView has run, and the layout is then left untouched.
    val layout = mapContainer?.parent as? TouchInterceptLayout
    if (layout != null) {
      layout.enabled = enabled
    }
  }

  /**
   * Does nothing until the camera has a target. zoomToFit calls startLocationUpdates again, so
   * anchorMode is computed twice.
   */
  override fun resetCamera() {
    if (map?.cameraPosition?.target == null) return
    userInteracting = true
    startLocationUpdates()
    zoomToFit()
  }

  /**
   * Active orders past "temp" map status to a mode: "executing" gives ANCHOR_DRIVER_ADDRESSES,
   * "car_assigned" and "car_at_place" give ANCHOR_A_DRIVER, and unknown statuses give ANCHOR_OFF.
   * Otherwise one address plus a stored lastLocation gives ANCHOR_USER, and everything else gives
   * ANCHOR_ADDRESSES. The result goes to onLayerChanged.
   */
  override fun startLocationUpdates() {
    val info = orderInfo

    anchorMode = if (isActive && info.status != "temp") when (info.status) {
      "pre_order" -> AnchorMode.ANCHOR_A
      "executing" -> AnchorMode.ANCHOR_DRIVER_ADDRESSES
      "new" -> AnchorMode.ANCHOR_A
      "car_assigned" -> AnchorMode.ANCHOR_A_DRIVER
      "car_at_place" -> AnchorMode.ANCHOR_A_DRIVER
      else -> AnchorMode.ANCHOR_OFF
    }
    else if (addresses.size == 1 && lastLocation != null)
      AnchorMode.ANCHOR_USER
    else AnchorMode.ANCHOR_ADDRESSES

    callBack?.onLayerChanged(anchorMode)
  }

  override fun clearMarkers() {
    autoMove = false
  }

  /**
   * Removes every callout marker from the map, iterating over a copy of calloutMarkers.
   */
  override fun removeAllPolylines() {
    if (calloutMarkers.isNotEmpty()) {
      val markers = ArrayList<Marker>()
      markers.addAll(calloutMarkers)
      for (marker in markers) {
        marker.remove()
      }
    }
  }

  /**
   * Only stores the order. Pins and icons pick it up on the next redraw.
   */
  override fun setMapType(order: Order) {
    orderInfo = order
  }

  @SuppressLint("MissingPermission")
  override fun enableMyLocation() {
    val activity = activity ?: return
    if (!hasPermissions(activity, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
      return
    }
    val map = map
    if (map != null) {
      try {
        map.isMyLocationEnabled = true
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
  }

  /**
   * Only stores the list. setMapGestures and setColors draw it.
   */
  override fun drawMarkers(addressList: List<BaseAddress>) {
    addresses = addressList
  }

  /**
   * Loads the logo with Glide, tied to this fragment's lifecycle. The marker is added later in
   * ProviderLogoTarget.onResourceReady, and a failed load adds nothing.
   */
  fun loadProviderMarker(address: ProviderAddress, icon: String, circle: Boolean) {
    val map = map ?: return
    val target = ProviderLogoTarget(circle, this, address, map)
    val request = Glide.with(this).asBitmap().load(icon)
    request.into(target)
  }

  fun accentBg(): Int = accentBgColor

  /**
   * Removes every object from the map, but the marker lists and references still hold the removed
   * objects until the next redraw empties them.
   */
  override fun clear() {
    val map = map
    if (map != null) {
      try {
        map.clear()
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
  }

  /**
   * Removes all address pins, firstAddressMarker included, and empties addressMarkers.
   */
  override fun hideProgress() {
    for (marker in addressMarkers) {
      marker.remove()
    }
    addressMarkers.clear()
  }

  override fun setTrafficEnabled(needed: Boolean) {
    // true makes the next updateAddressFromCamera report the camera target.
    pendingAddressUpdate = needed
  }

  override fun setMapPadding(minutes: Int) {
    etaMinutes = minutes
  }

  override fun onDestroy() {
    // Cancelling here stops pulse updates after the fragment is destroyed.
    pulseAnimator?.cancel()
    pulseAnimator = null
    super.onDestroy()
  }

  companion object

  /**
   * On load it scales the bitmap to 90×90 px, crops it to a circle, adds a 3 dp accent border when
   * `circle` is set, and places a centred marker tagged "PROVIDER_ID_" plus the provider id for
   * onMarkerClick.
   */
  class ProviderLogoTarget(val circle: Boolean, val fragment: AddressMapFragment, val address: ProviderAddress, val map: GoogleMap) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      val scaled = Bitmap.createScaledBitmap(resource, 90, 90, false)
      var logo = toCircleBitmap(scaled)

      if (circle) {
        // toCircleBitmap returns a nullable bitmap, so the border is added only to a non-null
        // result.
        logo = if (logo == null) null else addBorder(logo, 3.dp.toFloat(), fragment.accentBg())
      }
      val options = MarkerOptions()
      options.position(address.getLocation())
      options.anchor(0.5f, 0.5f)
      options.icon(v1_2.t(logo))

      val marker = map.addMarker(options)!!
      marker.tag = "PROVIDER_ID_${address.providerId}"
      fragment.providerMarkers.add(marker)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
  }
}
