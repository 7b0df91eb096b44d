/*
 * Runs a bottom sheet over a map in which the user picks one of a provider's addresses or a map
 * point, filtered by delivery type. setupDialog reads the arguments and starts loading provider
 * data in the presenter's coroutine scope. The dialog's state lives on the presenter:
 * selectedIndex, query, selectedAddress, pendingAddress and the flagged marks on addresses.
 * setState switches the sheet between state 0 (type choice), 1 (a point chosen on the map) and 2
 * (an address list), and redraws the map to match. Map callbacks and list clicks update that
 * state, and updateSelectedAddressView tests the chosen point against the polygons of matching
 * addresses to set the marker text and look.
 */
package app.order

import android.app.Dialog
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.address.BaseAddress
import app.address.CostInfo
import app.address.Point2
import app.catalog.Provider
import app.common.PrefsStore
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager.MapCallback as OnBoatSelectedListener
import app.model2.ProviderAddress
import app.model3.City
import app.ui.address.AddressViewHolder
import app.ui.sheet.DialogShowListener2
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.provider_addresses_polygon.ProviderPolygonInfoPresenter
import com.calrinor.client.ui.view.TriangleView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import list.adapter.ItemListAdapter
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import app.geo.GeoPoint
import app.geo.isPointInPolygon
import util.splitIds as parseIds
import format.formatAddressText
import extensions.getDrawableCompat as formatDrawable
import extensions.getColorFromAttr as getColorValue

/**
 * Presenter view and map callback in one class, so the map, the address list rows and the
 * presenter's viewState all call back into this same instance.
 */
class ProviderPolygonSelectionDialog : MvpBottomSheet(), OnBoatSelectedListener,
    AddressViewHolder.AddressListener, ProviderView {

    interface PolygonSelectionListener {
        fun onAddressPicked(i: Point2, addressId: String?)
        fun getSelectedAddress(): BaseAddress?
    }

    /**
     * The presenter comes from Koin, and Moxy binds it to this view; getPolygonPresenter and
     * getPresenter2 return the same object.
     */
    val presenter: ProviderPolygonInfoPresenter by moxyPresenter {
        getKoin().get()
    }
    fun getPolygonPresenter() = presenter
    fun getPresenter2() = presenter

    /**
     * Built on first use over presenter.addresses with this dialog as row listener; every list
     * refresh below goes through submitItems with a filtered copy.
     */
    private val adapter by lazy {
        ItemListAdapter(presenter.addresses, this)
    }

    @JvmField var mapFragment: Fragment? = null

    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(provideContentView().findViewById<LinearLayout>(R.id.bottom_container))
    }

    /**
     * Inflated once with no parent, and getContentView always returns this instance, so every
     * findViewById below searches the same view tree.
     */
    private val root: ViewGroup by lazy {
        View.inflate(context, R.layout.dialog_provider_polygone_selection, null) as ViewGroup
    }

    var listener: PolygonSelectionListener? = null
    var userCoords: ArrayList<String>? = null

    private val strings: PrefsStore by inject()

    /**
     * requireContext runs on first access, so reading this before the fragment is attached throws.
     */
    private val contextRef by lazy { WeakReference(requireContext()) }

    /**
     * Map position of the profile's city, kept so that state 0 can move the camera back to it; it
     * stays null if the city lookup fails.
     */
    var lastLocation : LatLng? = null

    fun provideContentView() = getContentView()

    override fun getContentView(): ViewGroup {
        return root
    }

    /**
     * Both arguments are required, and a missing one throws IllegalArgumentException before any
     * loading starts. Provider data loads asynchronously on the presenter's dispatcher, while the
     * city lookup and camera move run at once on the calling thread at zoom 9.5.
     */
    fun handleArgs() {
        val providerId =
            arguments?.getString("provider_id") ?: throw IllegalArgumentException("Provider id is null")
        userCoords = arguments?.getStringArrayList("user_coords")
            ?: throw IllegalArgumentException("Location is null")
        presenter.presenterScope.launch(presenter.dispatcher) {
            prepareProviderInfo(presenter, providerId)
        }
        // When getCity returns null the camera stays where it is and lastLocation stays null, so
        // later resets to state 0 also leave the camera alone.
        val city = presenter.tenantRepository.getCity(presenter.profile.cityId)
        city?.let {
            val location = LatLng(it.latitude, it.longitude)
            (mapFragment as GoogleMapView?)?.animateCamera(location, false, false, 9.5f)
            lastLocation = location
        }
    }

    /**
     * The provider and list passed in are not read here; arrival of the data only resets the sheet
     * to state 0 with an empty query.
     */
    override fun showProviderInfo(provider: Provider, addressList: List<CostInfo>) {
        setState(0, "")
    }

    /**
     * The root view is attached first, then the arguments are read and loading starts; the key and
     * show listeners get this dialog together with fixed numbers.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(provideContentView())
        handleArgs()
        dialog.setOnKeyListener(DialogKeyListener(this, 20))
        dialog.setOnShowListener(DialogShowListener2(this, dialog, 5))
    }

    /**
     * With a selected address outside the polygons, an unauthorized user gets the sign-up button,
     * and an authorized one gets the select button disabled with its text and listener unchanged.
     * Inside, the button is the enabled select button. Nothing happens when no address is
     * selected.
     */
    override fun handleReverse() {
        presenter.selectedAddress?.let {
            if (!presenter.isAddressInPolygon(it)) {
                if (!presenter.profile.authorized) {
                    setSelectButton(false)
                } else {
                    provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = false
                }
            } else {
                setSelectButton(true)
                provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = true
            }
            updateSelectedAddressView(it)
        }
    }

    /**
     * i is the sheet state (0, 1 or 2) and i2 a delivery-type id used as the filter query. Both
     * are stored on the presenter first, because the list filter and polygon checks read
     * presenter.query later.
     */
    fun setState(i: Int, i2: String) {
        presenter.selectedIndex = i
        presenter.query = i2
        val addresses = presenter.addresses
        (mapFragment as GoogleMapView?)?.drawPath(presenter.provider, addresses, i2)
        (mapFragment as GoogleMapView?)?.drawRoute(presenter.provider, addresses, i2.parseIds())
        provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).visibility =
            if (i != 0) View.VISIBLE else View.GONE
        provideContentView().findViewById<AppCompatTextView>(R.id.tv_inside).visibility =
            if (i == 0 && presenter.selectedIds.contains("inside")) View.VISIBLE else View.GONE
        provideContentView().findViewById<AppCompatTextView>(R.id.tv_pickup).visibility =
            if (i == 0 && presenter.selectedIds.contains("pickup")) View.VISIBLE else View.GONE
        provideContentView().findViewById<AppCompatTextView>(R.id.tv_delivery).visibility =
            if (i == 0 && presenter.selectedIds.contains("delivery")) View.VISIBLE else View.GONE
        val linearLayout = provideContentView().findViewById<LinearLayout>(R.id.ll_controls)
        val items =
            listOf(provideContentView().findViewById<AppCompatTextView>(R.id.tv_select), provideContentView().findViewById<AppCompatTextView>(R.id.tv_inside), provideContentView().findViewById<AppCompatTextView>(R.id.tv_pickup), provideContentView().findViewById<AppCompatTextView>(R.id.tv_delivery))
                .filter { it.visibility == View.VISIBLE }
        // Only the visible buttons share the row. For example, state 0 with selectedIds holding
        // "inside" and "pickup" leaves two visible buttons, so the weight sum is 2.
        linearLayout.weightSum = items.size.toFloat()
        // State 1 uses title_address, state 2 uses select_address, and state 0 takes
        // GREETING_TITLE from the prefs store.
        provideContentView().findViewById<TextView>(R.id.tv_title).text =
            if (i != 0) getString(if (i == 1) R.string.title_address else R.string.select_address) else strings.getString2(
                "GREETING_TITLE"
            )
        provideContentView().findViewById<FloatingActionButton>(R.id.fab_back).visibility =
            if (i != 0) View.VISIBLE else View.GONE
        provideContentView().findViewById<TextView>(R.id.tv_description).visibility =
            if (i == 0) View.VISIBLE else View.GONE
        provideContentView().findViewById<RecyclerView>(R.id.rv_addresses).visibility =
            if (i == 2) View.VISIBLE else View.GONE
        provideContentView().findViewById<TextView>(R.id.tv_selected_address).visibility =
            if (i == 1) View.VISIBLE else View.GONE
        when (i) {
            1 -> {
                // Posted so that it runs after layout, when measuredHeight holds real values; the
                // returned height is not used here.
                provideContentView().findViewById<LinearLayout>(R.id.bottom_container).post {
                    measureBottomContainer()
                }
            }

            2 -> {
                provideContentView().findViewById<LinearLayout>(R.id.pointer).visibility = View.GONE
                // State 2 lists only addresses whose delivery-type ids contain the query. Each
                // item is cast to ProviderAddress, so any other CostInfo type would throw here.
                addresses.filter { (it as ProviderAddress).deliveryType.parseIds().contains(i2) }.let {
                    adapter.submitItems(it)
                }
                // In state 2 the select button stays disabled until an address is chosen.
                provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled =
                    presenter.selectedAddress != null
            }

            else -> {
                // State 0 and any value other than 1 or 2 clear the selection and all flags, and
                // move the camera back to the city at zoom 9.5.
                provideContentView().findViewById<LinearLayout>(R.id.pointer).visibility = View.GONE
                setSelectButton(true)
                provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = true
                presenter.selectedAddress = null
                presenter.addresses.forEach { (it as ProviderAddress).flagged = false }
                lastLocation?.let {
                    (mapFragment as GoogleMapView?)?.animateCamera(it, false, true, 9.5f)
                }
                provideContentView().findViewById<LinearLayout>(R.id.bottom_container).post {
                    measureBottomContainer()
                }
            }
        }
    }


    // Sum of the heights and vertical margins of the first two children
    fun measureBottomContainer(): Int {
        // Expects the container to have at least two children, and a child without margin params
        // counts its margins as 0. Example: heights 48 and 120, plus an 8 top margin on the second
        // child, give 176.
        var totalHeight = 0
        for (i in 0 until 2) {
            val child = provideContentView().findViewById<LinearLayout>(R.id.bottom_container).getChildAt(i)
            val topMargin = (child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val bottomMargin = (child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            totalHeight += child.measuredHeight + topMargin + bottomMargin
        }
        return totalHeight
    }


    override fun onIndexSelected(i: Int) {
    }

    override fun formatAddress(address: ProviderAddress): String {
        return presenter.formatAddress(address)
    }

    /**
     * List click: clears routes, centres on the address and adds a marker. The marker text is the
     * label line plus the address text with the description appended directly, without a
     * separator.
     */
    override fun onItemClick(item: CostInfo) {
        (item as ProviderAddress).let { addr ->
            (mapFragment as GoogleMapView?)?.removeAllPolylines()
            (mapFragment as GoogleMapView?)?.animateCamera(addr.toLatLng(), false, true, 9.5f)
            var name = when {
                addr.label.isNotEmpty() -> "${addr.label}\n"
                else -> ""
            }
            name += addr.formatAddressText(provideContentView().context, 120)
            val desc = presenter.formatAddress(addr)
            (mapFragment as GoogleMapView?)?.addMarker(addr.toLatLng(), "$name$desc", 2)
            // The route is drawn only for the current query type, not for every type of the
            // clicked address.
            val addresses = presenter.addresses
            (mapFragment as GoogleMapView?)?.drawRoute(
                presenter.provider,
                addresses,
                listOf(presenter.query)
            )
            // Flags exactly one address, the one whose id matches, and unflags the rest.
            addresses.forEach {
                val address = it as ProviderAddress
                address.flagged = address.addressId == addr.addressId
            }
            presenter.selectedAddress = addr
            provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = true
            // The list is submitted again so the rows show the new flags.
            val addresses2 = presenter.addresses
            adapter.submitItems(addresses2.filter {
                (it as ProviderAddress).deliveryType.parseIds()
                    .contains(presenter.query)
            })
        }
    }

    /**
     * Routes are cleared even when the sheet is not in state 2 and the method returns early.
     */
    override fun onAddressSelected(addressId: String) {
        (mapFragment as GoogleMapView?)?.removeAllPolylines()
        if (presenter.selectedIndex != 2) return
        val addresses = presenter.addresses
        // Only the first address with this id is used; if none matches, the selection stays as it
        // was but the list is still refreshed.
        for (item in addresses) {
            val address = item as ProviderAddress
            if (address.addressId == addressId) {
                addresses.forEach {
                    val other = it as ProviderAddress
                    other.flagged = other.addressId == addressId
                }
                presenter.selectedAddress = address
                provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = true
                (mapFragment as GoogleMapView?)?.animateCamera(address.toLatLng(), false, true, 16.5f)
                // The marker text puts the label on its own line, then the address text, then the
                // description on a new line only when that description is not empty.
                var name = when {
                    address.label.isNotEmpty() -> "${address.label}\n"
                    else -> ""
                }
                val desc = presenter.formatAddress(address).let {
                    when {
                        it.isNotEmpty() -> "\n$it"
                        else -> ""
                    }
                }
                name += address.formatAddressText(requireContext(), 124)
                name += desc
                (mapFragment as GoogleMapView?)?.addMarker(address.toLatLng(), name, 2)
                (mapFragment as GoogleMapView?)?.drawRoute(
                    presenter.provider,
                    addresses,
                    address.deliveryType.parseIds()
                )
                // Stops at the first match, so later addresses with the same id are never used.
                break
            }
        }
        presenter.addresses.filter { (it as ProviderAddress).deliveryType.parseIds().contains(presenter.query) }.let {
            adapter.submitItems(it)
        }
    }

    /**
     * A selected address takes priority over a pending one, and a pending one becomes the selected
     * address. With neither set, nothing changes.
     */
    fun updateSelectButton() {
        val selectedAddress = presenter.selectedAddress
        val pendingAddress = presenter.pendingAddress
        when {
            selectedAddress != null -> {
                if (!presenter.isAddressInPolygon(selectedAddress)) {
                    if (!presenter.profile.authorized) {
                        setSelectButton(false)
                    } else {
                        provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = false
                    }
                } else {
                    setSelectButton(true)
                    provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = true
                }
                (mapFragment as GoogleMapView?)?.animateCamera(selectedAddress.toLatLng(), false, true, 16.5f)
                updateSelectedAddressView(selectedAddress)
            }

            pendingAddress != null -> {
                if (!presenter.isAddressInPolygon(pendingAddress)) {
                    if (!presenter.profile.authorized) {
                        setSelectButton(false)
                    } else {
                        provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = false
                    }
                } else {
                    setSelectButton(true)
                    provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).isEnabled = true
                }
                presenter.selectedAddress = pendingAddress
                (mapFragment as GoogleMapView?)?.animateCamera(pendingAddress.toLatLng(), false, true, 16.5f)
                updateSelectedAddressView(pendingAddress)
            }
        }
    }

    /**
     * Map taps are resolved to a nearby place only in state 1; the callback gets the presenter and
     * the tapped point.
     */
    override fun onLatLngSelected(latLng: LatLng) {
        if (presenter.selectedIndex == 1) {
            presenter.geoRepository.fetchNearbyPlace(presenter.profile, latLng,
                PolygonInfoCallback(presenter, latLng)
            )
        }
    }

    /**
     * The pointer's vertical bias is the point's share of the screen height. For example, y = 600
     * on a 2000-pixel screen gives 0.3. Nothing moves when no activity is attached.
     */
    override fun onPointSelected(point: Point) {
        activity?.let {
            val screenHeight = it.resources.displayMetrics.heightPixels
            val bottom = point.y / screenHeight.toFloat()
            val targetView = provideContentView().findViewById<LinearLayout>(R.id.pointer)
            (targetView.layoutParams as ConstraintLayout.LayoutParams).let {
                it.verticalBias = bottom
                targetView.layoutParams = it
            }
        }
    }

    override fun showMarkerText(text: String) {
        provideContentView().findViewById<TextView>(R.id.tv_marker).text = text
    }

    /**
     * The selected marker uses the filled background and marker colours, and the unselected one
     * uses the stroked background and content colours. The triangle tip follows the same choice.
     */
    override fun showMarkerState(isSelected: Boolean) {
        val context = provideContentView().context
        provideContentView().findViewById<TextView>(R.id.tv_marker).background = context.formatDrawable(if (isSelected)
            R.drawable.bg_polygon_selection_marker
        else R.drawable.bg_polygon_selection_marker_stroked)
        provideContentView().findViewById<TextView>(R.id.tv_marker)
            .setTextColor(context.getColorValue(if (isSelected) R.attr.map_marker_text else R.attr.content_text))
        provideContentView().findViewById<TriangleView>(R.id.triangle)
            .updateTriangleColor(context.getColorValue(if (isSelected) R.attr.map_marker_bg else R.attr.content_stroke))
    }

    /**
     * When the marker count drops to zero, all polylines are cleared.
     */
    override fun onMarkerCountChanged(p0: Int) {
        if (p0 == 0) {
            (mapFragment as GoogleMapView?)?.removeAllPolylines()
        }
    }

    override fun onLayerChanged(p0: AnchorMode) {
    }

    override fun onCleared() {
    }

    override fun onZoomChanged(p0: Int) {
    }

    override fun onItemSelected(p0: City?) {
    }

    override fun onStatusChanged(p0: Pair<Boolean, Pair<Boolean, String>>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every start resets the sheet to state 0, draws the route again with a null type filter after
     * setState has drawn one, and restores the select button.
     */
    override fun onStart() {
        super.onStart()
        setState(0, "")
        (mapFragment as GoogleMapView?)?.drawRoute(presenter.provider, presenter.addresses, null)
        setSelectButton(true)
    }

    override fun onStop() {
        // Routes are cleared while stopped; onStart draws them again.
        super.onStop()
        (mapFragment as GoogleMapView?)?.removeAllPolylines()
    }

    /**
     * true shows the select text with click listener mode 0, and false shows the sign-up text with
     * mode 1. The same view is reused, so each call replaces the previous listener.
     */
    fun setSelectButton(isSelected: Boolean) {
        if (isSelected) {
            provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).text =
                getString(R.string.button_select)
            provideContentView().findViewById<AppCompatTextView>(R.id.tv_select)
                .setOnClickListener(AddressClickListener(this, 0))
        } else {
            provideContentView().findViewById<AppCompatTextView>(R.id.tv_select).text =
                getString(R.string.menu_sign_up)
            provideContentView().findViewById<AppCompatTextView>(R.id.tv_select)
                .setOnClickListener(AddressClickListener(this, 1))
        }
    }

    /**
     * The point is first assumed to be outside every polygon, so the default marker text is the
     * no-delivery message, in its authorized or unauthorized wording.
     */
    fun updateSelectedAddressView(address: BaseAddress) {
        provideContentView().findViewById<LinearLayout>(R.id.pointer).visibility = View.VISIBLE
        val context = provideContentView().context
        provideContentView().findViewById<TextView>(R.id.tv_selected_address).text =
            address.formatAddressText(context, 60)
        val latLng = address.toLatLng()
        var insidePolygon = false
        var markerText = presenter.getLocalizedString(
            if (presenter.profile.authorized) R.string.error_no_delivery_for_this_address
            else R.string.error_no_delivery_for_this_address_auth,
            null
        )
        // Look for a polygon of a matching provider address that contains the selected point
        addressLoop@ for (item in presenter.addresses) {
            val providerAddress = item as ProviderAddress
            // Addresses whose delivery-type ids do not contain the current query are skipped, so
            // their polygons never count.
            if (!providerAddress.deliveryType.parseIds().contains(presenter.query)) {
                continue
            }
            for (polygon in providerAddress.polygons) {
                // GeoPoint takes latitude first, then longitude, in the same order as LatLng.
                if (isPointInPolygon(GeoPoint(latLng.latitude, latLng.longitude), polygon.polygon)) {
                    insidePolygon = true
                    markerText = presenter.getLocalizedString(
                        R.string.dialog_polygon_selection_marker_text_hour,
                        listOf(polygon.deliveryTime.toString())
                    )
                    // The first containing polygon in list order decides the delivery time shown.
                    // For example, two overlapping polygons with times 1 and 2 show 1 if the first
                    // is listed first.
                    break@addressLoop
                }
            }
        }
        // Both results go through the presenter's viewState and not straight to the views, so the
        // marker text and look are sent back to this view through the presenter.
        presenter.viewState.showMarkerText(markerText)
        presenter.viewState.showMarkerState(insidePolygon)
    }

    companion object
}
