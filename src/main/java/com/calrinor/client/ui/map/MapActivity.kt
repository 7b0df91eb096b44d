/*
 * Map screen where the user picks an address point or, when a provider id is passed, views a
 * provider's route. Intent extras are read lazily and pushed into the Moxy presenter in onCreate.
 * The presenter then drives the view callbacks below to draw the map, show the address under the
 * pointer, set marker state and report a saved address. A LocationTracker feeds updateLocation,
 * which centres the camera only on the first fix; tracking is started in onCreate and onResume and
 * stopped in onPause. Camera stops become reverse-address requests on the presenter's IO
 * dispatcher. The select button hands the current address to the presenter, and the saved result
 * finishes the activity with RESULT_OK.
 */
package com.calrinor.client.ui.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import base.AddressShopSelectionView
import app.catalog.Provider
import com.calrinor.client.ClientApp
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.google.android.gms.maps.model.LatLng
import com.nabinbhandari.android.permissions.Permissions
import app.address.CostInfo
import kotlinx.android.synthetic.main.activity_map.*
import kotlinx.coroutines.launch
import app.location.LocationTracker
import app.location.LocationTracker.Companion.startGpsIfEnabled
import app.model2.ProviderAddress
import app.map.MapView2
import app.model.Address
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.get
import app.model3.City
import eventloop.g0_2
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.media2.hasAnyGranted

class MapActivity : AddressShopSelectionView(R.layout.activity_map), MapLayerManager.MapCallback, MapView2
{

    // The mode argument is not used here, because the map type was already fixed when mapFragment
    // was created. The replace is committed asynchronously.
    override fun showMap(mode: Int) {
        supportFragmentManager.beginTransaction().replace(
            R.id.map, mapFragment as Fragment, "map_factory_tag")
                .commit()
    }

    val mapFragment: GoogleMapView by lazy {
        // Built on first access from the presenter's map type; the last flag is true for every
        // point after the first (pointNum > 0).
        MapLayerManager.create(presenter.profileLocation.mapType, this, 0, false, pointNum > 0)
    }

    val locationProvider: LocationTracker by lazy {
        // Each fix is turned into a LatLng and passed to updateLocation.
        LocationTracker(this) { location -> updateLocation(LatLng(location.latitude, location.longitude)) }
    }

    override fun onZoomChanged(level: Int) {
        // Selection stays disabled while the camera moves; it is enabled again by showAddress or
        // showMarkerState.
        btn_select.isEnabled = false
        if (presenter.currentAddress.source == "AUTOCOMPLETE") return
        val address = presenter.currentAddress
        val titleRes = when (level) {
            1 -> R.string.locating
            else -> R.string.loading
        }
        // Levels 1 and 2 turn the shown address into a FAKE placeholder with no subtitle or house.
        // Level 1 shows the locating text and level 2 the loading text; any other level re-shows
        // the address unchanged.
        if (level == 1 || level == 2) {
            address.subtitle = ""
            address.house = ""
            address.title = getString(titleRes)
            address.source = "FAKE"
        }

        presenter.showAddress(address, true)
    }

    override fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>) {
    }

    override fun showAddress(rootAddress: Address)
    {
        // The line is the title alone when the address is a placeholder or the title already
        // contains the house; otherwise it is, for example, title "Main St" and house "5" giving
        // "Main St, 5". An empty house always counts as contained.
        val (string: CharSequence, removePrefix) = when {
            rootAddress.isPlaceholder() -> {
                rootAddress.title to rootAddress.title
            }
            rootAddress.title.contains(rootAddress.house, false) -> {
                rootAddress.title to rootAddress.title
            }
            else -> "${rootAddress.title}, ${rootAddress.house}" to "${rootAddress.title}, ${rootAddress.house}"
        }

        // Placeholder, primary and public_place addresses are shown as plain text; any other
        // address gets colour spans.
        val item = if (rootAddress.isPlaceholder()
            || rootAddress.isPrimary
            || rootAddress.notes == "public_place"
        ) {
            string
        }
        else
        {
            val spannable = SpannableStringBuilder()
            spannable.append(string)
            // removePrefix equals the first line, so the primary colour covers that whole line.
            spannable.setSpan(ForegroundColorSpan(primaryColor()), 0, removePrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (rootAddress.subtitle.isNotEmpty()) {
                spannable.append("\n")
                spannable.append(rootAddress.subtitle)
                // The span starts at the length minus the subtitle length, so it covers only the
                // appended subtitle and not the newline.
                spannable.setSpan(ForegroundColorSpan(secondaryColor()), spannable.length - rootAddress.subtitle.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        }

        tv_selected_address.setText(item)
        // The select button follows the address only in point mode, when no provider id was
        // passed.
        if (selectedProviderId == null) {
            btn_select.isEnabled = !rootAddress.isPlaceholder()
        }
    }

    val presenter by moxyPresenter { get<MapPresenter>() }

    // Throws only when the intent has no extras at all; a bundle without this key yields 0.
    val orderId by lazy { intent?.extras?.getLong("point_order_id")
        ?: throw IllegalArgumentException("Specify order id") }
    val selectedProviderId by lazy { intent?.extras?.getString("selected_provider_id") }
    val addressType by lazy { intent?.extras?.getString("type_of_address") }
    val pointNum by lazy { intent?.extras?.getInt("point_num_key")
        ?: throw IllegalArgumentException("Specify address index") }
    val selectedLocation: LatLng? by lazy {
        // API 33 and newer use the typed overload; older versions read the untyped extra and cast
        // it, giving null for anything that is not a LatLng.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("arg_location_parcelize", LatLng::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("arg_location_parcelize") as? LatLng
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.title = " "
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // it will make statusbar transparent
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // Offset the toolbar below the status bar
        (toolbar.layoutParams as ConstraintLayout.LayoutParams).run {
            // Looks up the platform status bar height resource and falls back to 0 when the
            // identifier is not found.
            topMargin = resources.getIdentifier("status_bar_height", "dimen", "android")
                .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }
            toolbar.layoutParams = this
        }

        // Point mode means no provider id was given; only then is the centre pointer visible and
        // are its three child views passed to g0_2.b0.
        val selectProvider = selectedProviderId == null

        pointer.isVisible = selectProvider
        if (selectProvider)
        {
            g0_2.b0(pointer_time)
            g0_2.b0(pointer_progress)
            g0_2.b0(pointer_time_unit)
        }

        btn_location.setOnClickListener { prepareLocation() }
        btn_select.setOnClickListener { saveAddress() }
        tv_selected_address.setOnClickListener { saveAddress() }

        // The request is skipped once a denial has set DONT_REQUEST_LOCATION, and also once
        // loggingEnabled is true, which requestLocationPermission sets before it asks.
        if (preferences().getFlag("DONT_REQUEST_LOCATION").not()) {
            if (!(application as ClientApp).loggingEnabled) {
                requestLocationPermission()
            }
        }

        // The presenter gets the point index, order id and provider id before the order status is
        // requested.
        presenter.run {
            cityId = pointNum
            requestTimestamp = orderId
            addressQuery = selectedProviderId
            orderRepository.getOrderStatus(orderId)
        }

        // Going through viewState lets Moxy deliver these commands to the attached view, which
        // calls showMap and checkLocation on this activity.
        presenter.viewState.showMap(presenter.profileLocation.mapType)
        presenter.viewState.checkLocation(presenter.tenant)

        locationProvider.run {
            if (isGpsEnabled(this@MapActivity)) {
                source.start(LocationManager.GPS_PROVIDER)
            }
        }

    }


    override fun onResume() {
        super.onResume()
        locationProvider.startGpsIfEnabled()
    }

    fun requestLocationPermission()
    {
        // Nothing is asked if either coarse or fine location is already granted.
        if (hasAnyGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) return

        (application as ClientApp).loggingEnabled = true
        val options = Permissions.Options().apply {
            setRationaleDialogTitle(getString(R.string.attention))
            setSettingsText(getString(R.string.dialog_answer_continue))
            setSettingsDialogMessage(getString(R.string.required_location_permissions))
        }

        Permissions.check(
            this,
            AppConstants.locationPermissions,
            options,
            object : com.nabinbhandari.android.permissions.PermissionHandler() {
                override fun onGranted() {
                    // A grant clears the denial flag and starts GPS tracking straight away.
                    preferences().putFlag("DONT_REQUEST_LOCATION", false)
                    locationProvider.startGpsIfEnabled()
                }

                override fun onDenied(arrayList: ArrayList<String>) {
                    // A denial sets the flag that makes onCreate skip the request on later visits;
                    // the blocked callbacks below do nothing.
                    preferences().putFlag("DONT_REQUEST_LOCATION", true)
                }

                override fun onBlocked(context: Context, arrayList: ArrayList<String>) {}
                override fun onJustBlocked(context: Context, arrayList: ArrayList<String>, arrayList2: ArrayList<String>) {}
            }
        )
    }

    override fun checkLocation(tenant: City?) {
        // Without location permission move the map to the service area
        if (hasAnyGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            return
        updateLocation(presenter.tenant?.toLatLng())
    }

    fun saveAddress() {
        // The presenter reports a successful save through onAddressSaved, which finishes with the
        // result.
        presenter.currentAddress?.let { presenter.acceptAddress(it) } ?: finish()
    }

    override fun showMarkerText(text: String) {
        tv_marker.text = text
    }

    override fun showMarkerState(selected: Boolean) {
        g0_2.y0(triangle)
        g0_2.y0(tv_marker)

        // A selected marker uses the filled background and marker colours; an unselected one uses
        // the stroked background and content colours. The select button follows the same state.
        val drawableResource: Int = if (selected) R.drawable.bg_polygon_selection_marker else R.drawable.bg_polygon_selection_marker_stroked
        tv_marker.background = g0_2.H(this, drawableResource)
        val colorResource: Int = if (selected) R.attr.map_marker_text else R.attr.content_text
        tv_marker.setTextColor(g0_2.C(this, colorResource))
        val trianleColorResource: Int = if (selected) R.attr.map_marker_bg else R.attr.content_stroke
        triangle.updateTriangleColor(g0_2.C(this, trianleColorResource))
        btn_select.isEnabled = selected
        // Layout is requested from a posted runnable, so it runs after the current message instead
        // of during this call.
        tv_marker.post { tv_marker.requestLayout() }
    }

    override fun onMarkerCountChanged(count: Int) {
    }

    override fun showProviderInfo(provider: Provider, addressList: List<CostInfo>, deliveryType: String) {
        // Only ProviderAddress entries from the list are drawn; any other CostInfo is dropped by
        // the filter.
        mapFragment.drawPath(provider, addressList.filterIsInstance<ProviderAddress>(), deliveryType)
        mapFragment.drawRoute(provider, addressList.filterIsInstance<ProviderAddress>(), null)
    }

    override fun onPause() {
        super.onPause()
        locationProvider.stop2()
    }

    private fun prepareLocation() {
        mapFragment.run { locationProvider.run {
            // Does nothing until at least one fix has arrived; after that, it animates the camera
            // to the last stored location.
            if (currentLocation != null) moveCameraTo(currentLocation!!, true)
        }}
    }


    var currentLocation: LatLng? = null
    // Stays true until the first non-null location centres the camera. For example, a tenant
    // location from checkLocation followed by a GPS fix centres the camera only on the tenant
    // location, and the fix is only stored.
    var initialLocationPending = true
    fun updateLocation(latLng: LatLng?) {
        if (initialLocationPending && latLng != null && currentLocation == null) {
            mapFragment.moveCameraTo(latLng, true)
            initialLocationPending = false
        }
        // Stored even when null, so a null tenant location clears the last known position.
        currentLocation = latLng
    }

    override fun onAddressSaved(id: Long, address: Address) {
        // The id is not used; only the address goes back to the caller under "selected_address".
        val resultIntent = Intent().apply { putExtra("selected_address", address) }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    var serviceAvailable: Boolean = true
    override fun onItemSelected(city: City?) {
        serviceAvailable = city != null
        // A null city means the point is outside the service, so a FAKE placeholder with the
        // not-supported text is shown and the controls are switched to the warning.
        if (city == null) {
            val address = Address(
                true,
                "FAKE",
                getString(R.string.not_supported_by_service)
            )
            presenter.showAddress(address, true)
        }

        tv_title.isVisible = serviceAvailable
        tv_big_warning.isVisible = serviceAvailable.not()
        btn_select.isVisible = serviceAvailable
        tv_selected_address.isVisible = serviceAvailable.not().not()
    }

    override fun onIndexSelected(index: Int) {
    }

    override fun onLatLngSelected(latLng: LatLng) {
        // Request reverse address
        presenter.presenterScope.launch(presenter.ioDispatcher) {
            presenter.requestReverseAddress(latLng)
        }
    }

    override fun onLayerChanged(mode: AnchorMode) {

    }

    override fun onPointSelected(point: Point) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = item.run {
        when (itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCleared() {
        // Provider info is prepared on the presenter's IO dispatcher, in the presenter's scope.
        presenter.presenterScope.launch(presenter.ioDispatcher) {
            presenter.prepareProviderInfo()
        }
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(MapActivity::presenter)
    }
}
