/*
 * Runs the taxi ordering screen: a map with a pickup pointer, an address block, a horizontal
 * tariff list and a bottom sheet of order options, or an address-first sheet when isAddressMode is
 * set. A Moxy MainPresenter drives it through the MainView callbacks (showAddressList,
 * showTariffs, onTariffSelected, showOrderDetails, showScreenState). User actions go back as
 * presenter calls, coroutines on presenter.ioDispatcher, dialogs and activity launches. Map events
 * from MapLayerManager.MapCallback feed the same state. onCameraMoveStarted and onCameraIdle drive
 * reverse geocoding, and onMarkerCountChanged slides the sheet in or out. The fields addresses,
 * isAddressMode, servicesAvailable and sheetState are shared across the class, and
 * updateViewVisibility recomputes which panels show from the last two. Views are read through a
 * per-view-lifetime cache that onDestroyView empties, so view lookups belong between onViewCreated
 * and onDestroyView.
 */
package com.calrinor.client.ui.main.taxi.fragments

import list.adapter.ItemListAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import address.autocomplete.AutocompleteDialog
import app.carselection.CarFilterDialog
import app.car.CarInfo
import app.model3.City
import com.bumptech.glide.Glide
import com.calrinor.client.R
import com.calrinor.client.ui.boats.BoatsOrderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.map.MapActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.view.behavior.LockableBottomSheetBehavior
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import order.OrderCommentDialog
import app.dialog3.ConfirmationDialog
import app.input.PermissionRequiredDialog
import app.picker.PickerDialog
import errors.ErrorMessages
import extensions.PaymentFormatter
import extensions.applyAccentTint
import extensions.dpToPx
import extensions.getColorFromAttr
import extensions.getDrawableCompat
import format.getPaymentTypeName
import extensions.hide
import format.formatPrice as formatNumber
import viewutil.AlertHelper
import viewutil.CenteredSmoothScroller
import viewutil.VisibilityChangeListener
import app.address.CostInfo as ListItem
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import app.response.NetworkError
import logging.Logger2
import app.taxi.main.MainSheetCallback as ChangeCityListener
import app.taxi.main.MainFragmentLayoutListener as LayoutChangeListener
import app.taxi.main.MainFragmentLongClickListener as LocationLongClickListener
import app.taxi.main.MainFragmentClickListener as MainClickListener
import app.taxi.main.MainFragmentRunnable as MainFragmentAction
import app.taxi.main.MainQueryCallback
import app.taxi.main.CheckOrderAddressTask
import app.taxi.main.FetchAddressListCoroutine
import app.taxi.main.GetCarsRequestCoroutine
import app.taxi.main.UpdateProfileCityTask
import mainscreen.MainView
import app.taxi.main.ControllerUpdateRunnable as MapUpdateAction
import app.taxi.main.ReverseGeocodeCallback
import app.taxi.main.MainFragmentRunnable2 as TariffsUpdateAction
import app.taxi.main.MainFragmentTouchListener as TouchListener
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.model.Address
import app.model.CarModel
import app.model.Order
import app.model.Passenger
import app.model.Profile
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import moxy.presenterScope
import org.koin.android.ext.android.get
import passenger.dialog.PassengerDialogFragment
import app.selbefen.SelbeFenDialog
import list.adapter.ItemFactory.Footer as LoadingItem
import ui.state2.ScreenState
import app.tariff.Tariff
import app.scheduler.ParentTouchListener
import app.media2.DateUtils2
import app.media2.NetworkUtils
import app.media2.ProfileTimeFormatter
import app.media2.UiUtils
import app.dialog.warning.WarningDialog
import viewutil.DebouncedClickListener
import com.calrinor.client.ui.payment.PaymentActivity
import eventloop.g0_2
import app.address2.AddressSelectionDialog
import app.map.tiles.BottomPanelFragment
import app.taxi.main.MainAddressCallback as WaypointsSelectedCallback
import com.calrinor.client.ui.main.taxi.fragments.MainItemListener as ItemClickListener
import com.calrinor.client.ui.main.taxi.fragments.TariffSelectionListener as TariffSelectionListenerImpl
import com.calrinor.client.ui.main.taxi.fragments.MainFragmentRunnable as PeriodicRefreshTask
import kotlin.reflect.KProperty

/**
 * The fragment acts as the map layer's callback and as the presenter's MainView, so both map
 * events and presenter updates arrive as overrides of this class. Listener classes in
 * app.taxi.main and this package reach back into it through the public members near the end.
 */
class MainFragment : MvpAppCompatFragment(R.layout.fragment_main), MapLayerManager.MapCallback,
    MainView {

    @JvmField
    var pickedTimestamp: Long = 0
    /**
     * At most one no-internet dialog is kept. showNoInternetDialog creates one only while this
     * slot is empty by UiUtils.isNull. The slot is cleared on retry, on the pre-29 settings path,
     * and in onActivityResult for 5251, which first takes the dialog's listener.
     */
    var noInternetDialog: PermissionRequiredDialog? = null
    /**
     * One slot is shared by the non-cancelable progress dialog from setChangingCityDialogVisible
     * and by the cancelable city-change confirmation in addressPicker. While either is held, the
     * other is not created.
     */
    @JvmField
    var changingCityDialog: ConfirmationDialog? = null
    /**
     * This is the last camera-idle position. updateRoute needs it before it requests nearby cars,
     * addressPicker sends it as the user coordinates, and the waypoints dialog falls back to it
     * when the activity has no lastLocation.
     */
    var userLocation: LatLng? = null
    /**
     * When non-null, application() reverse-geocodes this point instead of the activity's
     * lastLocation.
     */
    @JvmField
    var pickedLocation: LatLng? = null
    /**
     * The tile-layer fragment from MapLayerManager.createTileLayer. Every map call below casts it
     * to GoogleMapView, so a layer of another type would make those calls throw
     * ClassCastException.
     */
    @JvmField
    var mapFragment: Fragment? = null
    /**
     * When true, the address-first sheet (nested_scroll_address) is shown instead of the order
     * sheet. updateAddressMode recomputes it from location permissions and the
     * SHOW_TAXI_FIRST_STEP preference, and switchToFullMap clears it.
     */
    @JvmField
    var isAddressMode: Boolean = false
    /**
     * Trip duration and distance text built by totalDurationWithFilter. updateAddressBlock uses it
     * as the destination subtitle and falls back to the city when it is empty.
     */
    var etaText: String = ""

    /**
     * The preorder time picker is built once, on first access. Its initial date is whatever
     * preorderTime held then, so later changes to the order do not move the picker's default.
     */
    @JvmField val timePickerDialog = lazy {
        val lastCloseDateString = presenter.profile
        val defaultCloseDateString = presenter.order.preorderTime
        var closeDate: Date? = null
        // The stored preorder time is parsed with the profile as context. DateUtils2.parseDateTime
        // may return null, which the next check handles.
        if (defaultCloseDateString.isNotEmpty()) {
            closeDate = DateUtils2.parseDateTime(defaultCloseDateString, lastCloseDateString)
        }

        // With no usable stored time, the default becomes now plus 10 minutes. For example,
        // opening at 14:00 preselects 14:10.
        if (defaultCloseDateString.isEmpty() || closeDate == null) {
            closeDate = Calendar.getInstance().apply {
                time = Date()
                add(Calendar.MINUTE, 10)
            }.time
        }

        // Picks are capped at one calendar month ahead of the moment the dialog is first built.
        val maxDate = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.MONTH, 1)
        }.time

        val builder = PickerDialog.Builder(requireActivity().supportFragmentManager)
        builder.listener = ProfileTimeFormatter(lastCloseDateString, MainQueryCallback(this))
        builder.selectedDate = closeDate
        builder.showAll = true
        builder.showHeader = false
        builder.maxDate = maxDate
        // toHexString of an ARGB int gives eight hex digits when the alpha is at least 0x10, and
        // substring(2) drops the alpha pair. For example, 0xFF2196F3 becomes "ff2196f3", then
        // "#2196f3", an opaque copy of the accent color.
        builder.mainColor = Color.parseColor("#${Integer.toHexString(accentColor.value).substring(2)}")
        builder.headerColor = Color.parseColor("#${Integer.toHexString(accentColor.value).substring(2)}")
        builder.build(requireActivity())
    }

    /**
     * While this is true, updateMapClickable sets mapClickEnabled to true whatever the other
     * inputs are.
     */
    @JvmField
    var keepMapEnabled = true
    /**
     * Gates onCameraMoveStarted and onCameraIdle. While it is false, camera movement neither
     * rewrites the pickup placeholder nor triggers reverse geocoding.
     */
    var mapClickEnabled = true
    /**
     * Set to false by onItemSelected(null), meaning the chosen place has no service.
     * updateViewVisibility then hides the ordering panels and shows the big warning, and
     * showButtonContainer does nothing.
     */
    @JvmField
    var servicesAvailable = true

    /**
     * Only a COLLAPSED value changes behaviour here. In that state, showMapFragment and
     * updateMapPadding reserve just the header height, and onMarkerCountChanged skips showing the
     * button container.
     */
    @JvmField
    var sheetState: Int = BottomSheetBehavior.STATE_HALF_EXPANDED
    @JvmField val sheetStates = arrayOf(
        BottomSheetBehavior.STATE_COLLAPSED,
        BottomSheetBehavior.STATE_HALF_EXPANDED,
        BottomSheetBehavior.STATE_EXPANDED
    )
    /**
     * Tariffs of these types hide the other_buttons block in onTariffSelected and do not get the
     * standard option rows switched on.
     */
    private val SPECIAL_TARIFF_TYPES = arrayOf("TYPE_SHOP", "TYPE_LINK", "TYPE_BOAT")

    /**
     * These color getters resolve the theme attribute on first read and cache it. If no activity
     * is attached at that moment, 0 is cached for the rest of the fragment's life.
     */
    private val accentColor: Lazy<Int> = lazy { activity?.getColorFromAttr(R.attr.accent_bg) ?: 0 }
    private val contentBgColor: Lazy<Int> = lazy { activity?.getColorFromAttr(R.attr.content_bg) ?: 0 }
    private val contentTextColor: Lazy<Int> = lazy { activity?.getColorFromAttr(R.attr.content_text) ?: 0 }
    private val contentStrokeColor: Lazy<Int> = lazy { activity?.getColorFromAttr(R.attr.content_stroke) ?: 0 }
    private val clearIcon: Lazy<Drawable?> = lazy { activity?.getDrawableCompat(R.drawable.close_gray) }
    private val arrowIcon: Lazy<Drawable?> = lazy { activity?.getDrawableCompat(R.drawable.arrow_next) }
    /**
     * 8 dp between tariff cards and added to the header peek height. edgeSpacing (16 dp) is used
     * at the list ends and in the sheet's content height.
     */
    private val innerSpacing: Lazy<Int> = lazy { 8.dpToPx() }
    private val edgeSpacing: Lazy<Int> = lazy { 16.dpToPx() }
    /**
     * A main-looper handler. It runs the periodic refresh task and reposts the connectivity retry
     * from a network callback onto the UI thread.
     */
    private val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
    /**
     * A single wrapped PeriodicRefreshTask instance. Reusing the same Runnable lets
     * onRefreshRequested cancel any pending copy with removeCallbacks before it reposts.
     */
    private val dismissRunnable: Lazy<Runnable> = lazy { UiUtils.runnableOf(PeriodicRefreshTask(this)) }
    /**
     * Exposed to outside listeners as smoothScroller. bottomDialogHelper is built the same way.
     */
    private val alertDialogHelper: Lazy<CenteredSmoothScroller> = lazy { CenteredSmoothScroller(requireActivity()) }
    private val bottomDialogHelper: Lazy<CenteredSmoothScroller> = lazy { CenteredSmoothScroller(requireActivity()) }
    /**
     * The address list starts with a single loading footer until showAddressSelection submits real
     * items.
     */
    private val addressAdapter: Lazy<ItemListAdapter> = lazy {
        ItemListAdapter(listOf(LoadingItem()), ItemClickListener(this))
    }
    /**
     * Seeded with presenter.getTariffs() on first access, which happens in onViewCreated. Later
     * lists arrive through showTariffs or submitItems.
     */
    private val tariffAdapter: Lazy<ItemListAdapter> = lazy {
        ItemListAdapter(presenter.getTariffs(), TariffSelectionListenerImpl(this))
    }
    /**
     * Route points in order: index 0 is the pickup and later entries are destinations.
     * showAddressList replaces the whole list, and application() edits entries in place.
     */
    @JvmField
    var addresses = ArrayList<Address>()
    /**
     * The cast requires the layout to attach a LockableBottomSheetBehavior to nested_scroll. Being
     * lazy, it resolves on first call, so the view must exist then.
     */
    private val mainSheetBehavior: Lazy<LockableBottomSheetBehavior<NestedScrollView>> = lazy {
        val view = findCachedViewById(R.id.nested_scroll) as NestedScrollView
        BottomSheetBehavior.from(view) as LockableBottomSheetBehavior<NestedScrollView>
    }
    private val addressSheetBehavior: Lazy<LockableBottomSheetBehavior<NestedScrollView>> = lazy {
        val view = findCachedViewById(R.id.nested_scroll_address) as NestedScrollView
        BottomSheetBehavior.from(view) as LockableBottomSheetBehavior<NestedScrollView>
    }
    /**
     * One MainSheetCallback instance is kept so the same object added in onViewCreated can be
     * removed in onMarkerCountChanged.
     */
    private val addressSelectionView: Lazy<MainSheetCallback> = lazy { MainSheetCallback(this) }

    /**
     * Moxy keeps the presenter under this tag across configuration changes. The factory lambda,
     * which pulls the instance from Koin, runs only when no presenter is stored for the tag.
     */
    private val presenterDelegate = MoxyKtxDelegate<MainPresenter>(
        mvpDelegate,
        "${MainPresenter::class.java.name}.presenter"
    ) { get<MainPresenter>() }

    val presenter: MainPresenter by presenterDelegate

    /**
     * Cache of views by id, filled lazily by findCachedViewById and emptied in onDestroyView so
     * views from a destroyed layout are not reused.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Applies an address picked for route position addressIndex. It either opens the map picker,
     * or writes the address into addresses and then reverse-geocodes (address mode) or pushes the
     * list to the presenter. Nothing happens without a MainTaxiActivity host and a selected
     * tariff.
     */
    fun application(address: Address, addressIndex: Int) {
        val activity = activity as? MainTaxiActivity ?: return
        val tariff = presenter.tariff ?: return
        // True for tariffs that accept a single address and are not the default. Any pick then
        // replaces the pickup instead of adding a stop.
        val removeBool = tariff.addressCount == "one_only" && !tariff.isDefault
        // A "select on the map" entry opens MapActivity with request code 2461 and leaves
        // addresses untouched. onActivityResult handles the return.
        if (address.useType == "SELECT_ON_THE_MAP") {
            activity.startActivityForResult(
                Intent(context, MapActivity::class.java)
                    .putExtra("point_order_id", presenter.order.id)
                    .putExtra("point_num_key", addressIndex),
                2461
            )
            return
        }

        // This parses as (!removeBool && addressIndex != 0) || addresses.isEmpty(). With an empty
        // list, the address is appended. For a normal tariff and index 1 with [A], index 1 equals
        // the size, so it is appended as [A, B], and index 1 with [A, B] overwrites B. Index 0, or
        // any index on a single-address tariff with a non-empty list, replaces the pickup and
        // moves the map's start marker.
        if (!removeBool && addressIndex != 0 || addresses.isEmpty()) {
            if (addressIndex < addresses.size) {
                addresses[addressIndex] = address
            } else {
                addresses.add(address)
            }
        } else {
            addresses[0] = address
            mapFragment?.let { fragment ->
                (fragment as GoogleMapView).setStartAddress(address)
            }
        }

        // In address mode, a pick ends the address step. The order sheet returns, and a blocking
        // dialog stays up while the reverse request resolves the point.
        if (isAddressMode) {
            switchToFullMap()
            setChangingCityDialogVisible(true)
            updateViewVisibility()

            // Without any known location the reverse request cannot run. The dialog is removed and
            // the picked address is shown as the single point.
            val location = pickedLocation ?: activity.lastLocation
            if (location == null) {
                Toast.makeText(activity, getString(R.string.error_cant_find_location), Toast.LENGTH_LONG).show()
                setChangingCityDialogVisible(false)
                showAddressList(listOf(address), true)
            } else {
                presenter.ReverseRequestCoroutine(address, location)
            }
        } else {
            // Outside address mode, the edited list goes straight to the presenter, with true as
            // the flag.
            presenter.updateAddresses(addresses, true)
        }
    }

    /**
     * Fills the two header rows from the address list: the pickup in tv_search_address, and in
     * tv_add_address either a prompt, the destination, or a stop count with the ETA. An empty list
     * leaves both rows unchanged.
     */
    override fun updateAddressBlock(addressList: List<Address>) {
        if (addressList.isEmpty()) return
        val address = addressList.getOrNull(0) ?: return
        // The house is omitted for FAKE placeholders or when street and house are equal
        // (case-sensitive). For example, street "Main" and house "5" give "Main, 5", while
        // "Airport"/"Airport" gives "Airport".
        val title = if (address.type == "FAKE" || address.street.equals(address.house, ignoreCase = false)) {
            address.street
        } else {
            "${address.street}, ${address.house}"
        }
        val searchView = findCachedViewById(R.id.tv_search_address) as TextView
        // Two-line text: the title in the content text color, then the city in the stroke color.
        // The plain variant ends in "\n" so the row still has a second line.
        if (address.type != "FAKE" && !address.hideDetails) {
            val text = SpannableString("$title\n${address.city}")
            text.setSpan(ForegroundColorSpan(getContentTextColor()), 0, title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            text.setSpan(ForegroundColorSpan(getContentStrokeColor()), title.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            searchView.text = text
        } else {
            searchView.text = "$title\n"
        }

        // With no tariff, the pickup row is updated but the destination row and add icons keep
        // their previous state.
        val tariff = presenter.tariff
        if (tariff == null) {
            Logger2.warn("Can't update address block, tariff is null")
            return
        }
        // The same single-address rule as removeBool in application(). Such tariffs hide the whole
        // destination row and the add icon, so the method stops here.
        val singleAddress = tariff.addressCount == "one_only" && !tariff.isDefault
        (findCachedViewById(R.id.tv_add_address) as TextView).visibility =
            if (!singleAddress) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ic_last_address) as ImageView).visibility =
            if (!singleAddress) View.VISIBLE else View.GONE
        findCachedViewById(R.id.vertical_view)!!.visibility =
            if (!singleAddress) View.VISIBLE else View.GONE
        if (singleAddress) {
            (findCachedViewById(R.id.ic_add_address) as ImageView).hide()
            return
        }

        (findCachedViewById(R.id.ic_add_address) as ImageView).visibility =
            if (addressList.size > 1) View.VISIBLE else View.GONE
        val addAddressView = findCachedViewById(R.id.tv_add_address) as TextView
        // The row's text depends on the number of points. One point shows a prompt. Two points
        // show the destination title with the ETA or the city. Three or more show a stop count.
        when (addressList.size) {
            1 -> addAddressView.text = getString(R.string.specify_destination_address) + "\n"
            2 -> {
                val second = addressList[1]
                val secondTitle = if (!second.street.equals(second.house, ignoreCase = false)) {
                    "${second.street}, ${second.house}"
                } else {
                    second.street
                }
                // The ETA from totalDurationWithFilter takes priority over the destination's city
                // as the grey subtitle.
                var subtitle = etaText
                if (subtitle.isEmpty()) {
                    subtitle = second.city
                }
                val text = SpannableString("$secondTitle\n$subtitle")
                text.setSpan(ForegroundColorSpan(getContentTextColor()), 0, secondTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                text.setSpan(ForegroundColorSpan(getContentStrokeColor()), secondTitle.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                addAddressView.text = text
                val shownSubtitle = subtitle
                // A one-shot layout listener. It unregisters itself first, then checks the line
                // count once the new text has been laid out.
                addAddressView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val view = findCachedViewById(R.id.tv_add_address) as TextView
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (view.lineCount > 2) {
                            // Shorten the first line so the subtitle stays visible
                            val lineEnd = view.layout.getLineEnd(0)
                            // getLineEnd(0) is the offset just past the first visual line, and the
                            // extra -1 and -4 trim further. For example, with lineEnd 30,
                            // characters 0..28 are kept, then the last four are cut and "..." is
                            // added, leaving 25 characters plus the ellipsis.
                            val firstLine = view.text.subSequence(0, lineEnd - 1).toString()
                            val shortened = firstLine.subSequence(0, firstLine.length - 4).toString() + "..."
                            val shortText = SpannableString("$shortened\n$shownSubtitle")
                            shortText.setSpan(ForegroundColorSpan(getContentTextColor()), 0, shortened.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            shortText.setSpan(ForegroundColorSpan(getContentStrokeColor()), shortened.length, shortText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            view.text = shortText
                        }
                    }
                })
            }
            else -> {
                // lastIndex counts the points after the pickup. Four addresses give lastIndex 3,
                // which picks the plural form for 3 and passes 3 as the format argument.
                val stops = resources.getQuantityString(R.plurals.stops, addressList.lastIndex, addressList.lastIndex)
                if (etaText.isEmpty()) {
                    addAddressView.text = "$stops\n"
                } else {
                    val text = SpannableString("$stops\n$etaText")
                    text.setSpan(ForegroundColorSpan(getContentTextColor()), 0, stops.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    text.setSpan(ForegroundColorSpan(getContentStrokeColor()), stops.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    addAddressView.text = text
                }
            }
        }
    }

    /**
     * While the only point is a GPS-derived pickup, moving the camera replaces it with a FAKE
     * "locating" or "loading" placeholder until onCameraIdle geocodes the new center. Routes with
     * 0 or 2+ points, and pickups typed or taken from saved places, are left alone.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (!mapClickEnabled) return
        if (addresses.size != 1) return
        val address = addresses.firstOrNull() ?: return
        if (address.type != "AUTOCOMPLETE" && address.type != "SAVED") {
            // Reason 1 shows the "locating" text and reason 2 the "loading" text. Any other reason
            // pushes the address unchanged. The Address object is modified in place, so the change
            // is visible through addresses as well.
            if (reason == 1 || reason == 2) {
                address.city = ""
                address.type = "FAKE"
                address.street = getString(if (reason == 1) R.string.locating else R.string.loading)
            }
            presenter.updateAddresses(addresses, false)
        }
    }

    /**
     * Sets both sheets' peek height and the main sheet's half-expanded ratio from measured
     * content. Any exception in the block is printed rather than thrown, which includes lookups
     * made before the views are measured.
     */
    fun updateSheetLayout() {
        runCatching {
            // In address mode the peek is fixed: 250 dp with the extended address block, otherwise
            // 98 dp. In the order mode it is the measured header plus 8 dp.
            val peekHeight = if (isAddressMode) {
                if (presenter.profile.extendedAddressBlock) 250.dpToPx() else 98.dpToPx()
            } else {
                (findCachedViewById(R.id.layout_header_content) as LinearLayout).measuredHeight + innerSpacing.value
            }
            getMainSheetBehavior().setPeekHeight(peekHeight, true)
            addressSheetBehavior.value.setPeekHeight(peekHeight, true)
            // runCatching's lambda is inline, so this return leaves updateSheetLayout itself.
            // Without a view, the peek heights are set but the ratio is not touched.
            val height = view?.measuredHeight ?: return
            val contentHeight = (findCachedViewById(R.id.layout_header_content) as LinearLayout).measuredHeight +
                (findCachedViewById(R.id.layout_tariff_block) as LinearLayout).measuredHeight +
                edgeSpacing.value +
                (findCachedViewById(R.id.button_container) as LinearLayout).measuredHeight
            // Example: a header of 200 px, tariffs of 300 px, 48 px of edge spacing and buttons of
            // 150 px give 698 px. In a 2000 px view, that is a ratio of 0.349, which is applied.
            val ratio = if (height == 0) 0f else contentHeight.toFloat() / height
            // Ratios outside 0.1..0.9 are ignored and the previous halfExpandedRatio stays. A
            // zero-height view gives 0 and is skipped too.
            if (ratio in 0.1f..0.9f) {
                getMainSheetBehavior().halfExpandedRatio = ratio
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * Reacts to the map's marker state. 1 slides the order sheet back to its resting position and,
     * unless the sheet is collapsed, the button container too. 0 and 2 slide the sheet off-screen
     * by the bottom container's height when not in address mode. Any other value is ignored.
     */
    override fun onMarkerCountChanged(state: Int) {
        if (state != 0) {
            if (state == 1) {
                if (sheetState != BottomSheetBehavior.STATE_COLLAPSED) {
                    showButtonContainer()
                }
                (findCachedViewById(R.id.nested_scroll) as NestedScrollView).animate().translationY(0f)
                    .withEndAction(MainFragmentAction(this, 2)).setDuration(300L).start()
                return
            }
            // Values other than 0, 1 and 2 return here. State 0 skips this block and falls through
            // to the hiding path along with 2.
            if (state != 2) return
        }
        // Hiding also detaches the sheet callback added in onViewCreated, so sheet events during
        // the slide-out do not reach MainSheetCallback.
        if (!isAddressMode) {
            getMainSheetBehavior().removeBottomSheetCallback(getAddressSelectionView())
            (findCachedViewById(R.id.nested_scroll) as NestedScrollView).animate()
                .translationY((findCachedViewById(R.id.bottom_container) as CoordinatorLayout).height.toFloat())
                .setDuration(200L).start()
            hideButtonContainer()
        }
    }

    /**
     * Loading swaps the action button for a progress bar (INVISIBLE, so the layout keeps its size)
     * and hides the keyboard. A Warning either opens a dialog for the minimum preorder time code
     * or shows the generic error. Other states only restore the button.
     */
    override fun showScreenState(screenState: ScreenState) {
        val isLoading = screenState is ScreenState.Loading
        (findCachedViewById(R.id.action_button) as AppCompatButton).visibility =
            if (isLoading) View.INVISIBLE else View.VISIBLE
        (findCachedViewById(R.id.loading_dialog) as ProgressBar).visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
        if (isLoading) {
            val activity = requireActivity()
            val currentFocus = activity.currentFocus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } else if (screenState is ScreenState.Warning) {
            // For this code, the dialog text formats the selected tariff's price through
            // DateUtils2.formatDuration. With no tariff, it uses the generic description from
            // ErrorMessages. The dialog's action goes to MainClickListener variant 0.
            if (screenState.message == "BAD_MIN_PRE_ORDER_TIME_TARIFF") {
                val warningMessage = screenState.message
                val tariff = presenter.tariff
                val text = if (tariff != null) {
                    getString(
                        R.string.error_bad_min_time_tariff_specific,
                        DateUtils2.formatDuration(requireContext(), tariff.price.toInt())
                    )
                } else {
                    getString(ErrorMessages.getDescription(warningMessage))
                }
                AlertHelper.showDialog(
                    text,
                    null,
                    requireActivity(),
                    MainClickListener(this, 0),
                    getString(R.string.error_bad_min_time_tariff_specific_action)
                )
            } else {
                AlertHelper.showError(screenState.message, requireActivity())
            }
        }
    }

    /**
     * Moves the map to the activity's last known location. It does nothing without that location
     * or without a map fragment.
     */
    override fun centerOnUserLocation() {
        val location = (activity as? MainTaxiActivity)?.lastLocation ?: return
        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).moveTo(location, true)
        }
    }

    /**
     * Shows the profile's payment type as text with the matching icon above it. It does nothing
     * for a null profile or when the host is not MainTaxiActivity.
     */
    override fun showProfile(profile: Profile?) {
        val activity = activity as? MainTaxiActivity ?: return
        if (profile == null) return
        val paymentView = findCachedViewById(R.id.tv_payment_type) as TextView
        paymentView.text = getPaymentTypeName(activity, profile.paymentType, null)
        (findCachedViewById(R.id.tv_payment_type) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            PaymentFormatter.getPaymentIcon(activity, profile.paymentType),
            null,
            null
        )
    }

    /**
     * Creates the map layer and puts it in R.id.root. The initial padding is computed from the
     * current sheet layout, as in updateMapPadding.
     */
    override fun showMapFragment(mapType: Int) {
        val padding = 8.dpToPx()
        val header = (findCachedViewById(R.id.layout_header_content) as LinearLayout).measuredHeight
        // Collapsed reserves only the header height. Otherwise it adds the tariff block, the
        // button container and 8 dp. For example, a header of 200, tariffs of 300, buttons of 150
        // and 24 px of padding give 674 px.
        val totalPadding = if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            header
        } else {
            val tariffBlock = (findCachedViewById(R.id.layout_tariff_block) as LinearLayout).measuredHeight + header
            padding + ((findCachedViewById(R.id.button_container) as LinearLayout).measuredHeight + tariffBlock)
        }

        mapFragment = MapLayerManager.createTileLayer(mapType, this, totalPadding, false, false) as Fragment

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.root, mapFragment as Fragment, "map_factory_tag")
        transaction.commit()

        // commit() schedules the replace rather than running it at once, and the camera move is
        // then requested on the new fragment instance.
        centerOnUserLocation()
    }

    /**
     * Renders the four option rows from the order: comment, order for another passenger, preorder
     * time and scheduled time. A filled value shows a two-line HTML label with a clear icon. An
     * empty one shows the plain label with an arrow, which the touch listeners use to open or
     * clear the option.
     */
    override fun showOrderDetails(order: Order) {
        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).setOrder(order)
        }
        // The map receives the order before this check, so it is updated even when no activity is
        // attached.
        val context = activity ?: return

        val commentIcon = if (order.comment.isNotEmpty()) getClearIcon() else getArrowIcon()
        val comment: CharSequence = if (order.comment.isNotEmpty()) {
            AlertHelper.fromHtml(
                "<font color='" + getContentTextColor() + "'>" + getString(R.string.comment_to_order) +
                    "</font><br><font color='" + getContentStrokeColor() + "'>" + order.comment + "</font>"
            )
        } else {
            context.getString(R.string.comment_to_order)
        }
        (findCachedViewById(R.id.tv_comment) as TextView).text = comment
        (findCachedViewById(R.id.tv_comment) as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, commentIcon, null)

        // The passenger row's second line is the name and phone separated by a space, in the
        // stroke color.
        val passenger = order.passenger
        val orderForFriendIcon = if (passenger != null) getClearIcon() else getArrowIcon()
        val orderForFriend: CharSequence = if (passenger != null) {
            AlertHelper.fromHtml(
                "<font color='" + getContentTextColor() + "'>" + getString(R.string.order_for_other_client) +
                    " </font><br><font color='" + getContentStrokeColor() + "'>" + passenger.name + ' ' +
                    passenger.phone + "</font>"
            )
        } else {
            context.getString(R.string.order_for_other_client)
        }
        (findCachedViewById(R.id.tv_order_for_friend) as TextView).text = orderForFriend
        (findCachedViewById(R.id.tv_order_for_friend) as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, orderForFriendIcon, null)

        // An empty preorder time shows the "offer" wording rather than the label used once a time
        // is set.
        val preOrderIcon = if (order.preorderTime.isNotEmpty()) getClearIcon() else getArrowIcon()
        val orderPreorder: CharSequence = if (order.preorderTime.isNotEmpty()) {
            AlertHelper.fromHtml(
                "<font color='" + getContentTextColor() + "'>" + getString(R.string.order_for_time) +
                    "</font><br><font color='" + getContentStrokeColor() + "'>" + order.preorderTime + "</font>"
            )
        } else {
            context.getString(R.string.order_for_time_offer)
        }
        (findCachedViewById(R.id.tv_preorder) as TextView).text = orderPreorder
        (findCachedViewById(R.id.tv_preorder) as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, preOrderIcon, null)

        // scheduledTime is nullable, so both null and "" count as not scheduled.
        val scheduledOrderIcon = if (!order.scheduledTime.isNullOrEmpty()) getClearIcon() else getArrowIcon()
        val scheduledOrder: CharSequence = if (!order.scheduledTime.isNullOrEmpty()) {
            AlertHelper.fromHtml(
                "<font color='" + getContentTextColor() + "'>" + getString(R.string.order_scheduled) +
                    "</font><br><font color='" + getContentStrokeColor() + "'>" + order.scheduledTime + "</font>"
            )
        } else {
            context.getString(R.string.order_scheduled)
        }
        (findCachedViewById(R.id.tv_scheduled_order) as TextView).text = scheduledOrder
        (findCachedViewById(R.id.tv_scheduled_order) as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, scheduledOrderIcon, null)
    }

    /**
     * Handles a city pick, or null for a place without service. It stores the city, updates the
     * profile in the background when needed, then either reuses cached tariffs, refreshes them,
     * asks the user to reconnect, or switches to the no-service layout.
     */
    override fun onItemSelected(city: City?) {
        val activity = activity as? MainTaxiActivity ?: return
        val lastSelectedCity = presenter.loadProfile()
        // This compares against the previous presenter.city before the next line overwrites it.
        val isNewCity = city != presenter.city
        presenter.city = city

        val isConnected = NetworkUtils.isConnected(activity)
        var cityUnchanged = true
        // The profile is updated in the background when the stored cityId is "0" or the city
        // changed. That also marks the city as changed, which turns off the cache below.
        if (city != null && (lastSelectedCity.cityId == "0" || isNewCity)) {
            val profile = presenter.profile
            presenter.presenterScope.launch(presenter.ioDispatcher) {
                UpdateProfileCityTask(profile, city, presenter).run()
            }
            cityUnchanged = false
        }

        // Assigned on every branch. It decides between the reconnect dialog and posting the tariff
        // update.
        val showRetryDialog: Boolean
        if (city != null) {
            servicesAvailable = true
            val currentCity = presenter.city
            val cacheableTariffs = if (currentCity == null) {
                emptyList()
            } else {
                presenter.tenantRepository.getTariffsByCity(currentCity.cityId)
            }
            val lastCacheSave = activity.appPreferences.getString("save_tariff")
            // Cached tariffs stay valid for six hours
            val isCachingActive = lastCacheSave.isNotEmpty() && lastCacheSave.toLong() + 21600000L > Date().time
            // The cache is reused only if it was saved within 6 hours (21,600,000 ms), holds
            // tariffs for this city, and the city did not change. For example, a save 5 hours ago
            // passes, while 7 hours ago forces a refresh, or the retry dialog when offline.
            if (!isCachingActive || cacheableTariffs.isEmpty() || !cityUnchanged) {
                showRetryDialog = !isConnected
                if (isConnected) {
                    presenter.refreshTariffs()
                    if (isAddressMode) {
                        presenter.presenterScope.launch(presenter.ioDispatcher) {
                            FetchAddressListCoroutine(presenter, true, false)()
                        }
                    }
                }
            } else {
                // With cached data, an empty adapter gets the filtered list rebuilt. Otherwise the
                // list on screen is kept and the action button is re-enabled.
                if (getTariffAdapter().itemCount == 0) {
                    presenter.filterTariffs()
                } else {
                    (findCachedViewById(R.id.action_button) as AppCompatButton).isEnabled = true
                }
                showRetryDialog = false
            }
        } else {
            // No service: the tariff list is reset, a FAKE "not supported" address is shown, and
            // the selected tariff, the filtered list and the stored tariffs are cleared.
            servicesAvailable = false
            getTariffAdapter().submitItems(presenter.getTariffs())
            presenter.updateAddresses(
                arrayListOf(Address(true, "FAKE", getString(R.string.not_supported_by_service))),
                false
            )
            presenter.tariff = null
            presenter.filteredTariffs = emptyList()
            presenter.tenantRepository.clearTariffs()
            showRetryDialog = false
        }

        // Retry calls onItemSelected again with the same city, so the network checks and the cache
        // checks run again.
        if (showRetryDialog) {
            showNoInternetDialog(object : NetworkError {
                override fun onCancel() {}

                override fun onRetry() {
                    onItemSelected(city)
                }
            })
        } else {
            (findCachedViewById(R.id.nested_scroll) as NestedScrollView).post(TariffsUpdateAction(this, isNewCity, 0))
        }

        // The contact row is hidden when the activity has no tariffs, when SHOW_CALL_BUTTON is
        // "2", or when the service is unavailable.
        val phoneView = activity.findViewCached<LinearLayout>(R.id.ll_contact_us) as LinearLayout
        phoneView.visibility = if (activity.tariffs.isEmpty() ||
            activity.appPreferences.getString("SHOW_CALL_BUTTON") == "2" || !servicesAvailable
        ) View.GONE else View.VISIBLE
    }

    /**
     * Fills the tariff card in the sheet: name, optional description, price line and image.
     */
    override fun showTariffInfo(tariff: Tariff) {
        val sharedProfile = presenter.profile
        (findCachedViewById(R.id.tv_bg_tariff_name) as TextView).text = tariff.name
        (findCachedViewById(R.id.tv_bg_tariff_desc) as TextView).text = tariff.description
        (findCachedViewById(R.id.tv_bg_tariff_desc) as TextView).visibility =
            if (tariff.description.isNotEmpty()) View.VISIBLE else View.GONE

        val cost = tariff.predvPrice
        val currency = PaymentFormatter.getCurrencySymbol(requireContext(), sharedProfile.currency)
        var price = getString(R.string.tariff_predv_price_prefix, cost, currency)
        val freeWait = getString(R.string.tariff_predv_price, cost, currency)

        // With more than one point the price switches to the tariff_predv_price format, with "~"
        // in front for non-fixed prices. For example, a non-fixed tariff gives "~ " followed by
        // the formatted price.
        if (addresses.size != 1) {
            price = (if (tariff.fixedPrice) "" else "~") + " " + freeWait
        }

        // && binds tighter than ||, so the price shows when the tariff is neither shop nor boat
        // and has a cost, or when it has any positive per-unit price.
        val showCost = !arrayListOf("TYPE_SHOP", "TYPE_BOAT").contains(tariff.type) && cost != null ||
            tariff.pricePerUnit > 0.0

        (findCachedViewById(R.id.tv_bg_tariff_cost) as TextView).visibility =
            if (!showCost) View.INVISIBLE else View.VISIBLE

        if (showCost) {
            val distance = formatNumber(tariff.pricePerUnit)
            // A tariff with a unit type shows a per-unit rate instead. For example, pricePerUnit
            // 25.0 with unitName "km" gives formatNumber(25.0) followed by " <currency>/km".
            val costText = if (!tariff.unitType.isBlank()) {
                "$distance $currency/${tariff.unitName}"
            } else {
                price
            }
            (findCachedViewById(R.id.tv_bg_tariff_cost) as TextView).text = costText
        }

        // The placeholder is shown until the image loads, or stays if the load fails.
        Glide.with(requireContext()).load(Uri.parse(tariff.imageUrl)).placeholder(R.drawable.plholder_tariff)
            .into(findCachedViewById(R.id.iv_bg_tariff_img) as ImageView)
    }

    /**
     * Schedules or cancels the periodic task. Removing it first keeps at most one copy pending.
     */
    override fun onRefreshRequested(connectionRequired: Boolean, locationRequired: Boolean) {
        // If both flags are false, this removal is the whole effect, which stops the refresh
        // cycle.
        getHandler().removeCallbacks(dismissRunnable.value)
        when {
            connectionRequired -> {
                presenter.checkOrderStatus()
                getHandler().postDelayed(dismissRunnable.value, 5000L)
            }
            // This path loads client balances for all cities in the background and then shows the
            // order-created state.
            locationRequired -> {
                val presenter = this.presenter
                presenter.presenterScope.launch(presenter.ioDispatcher) {
                    presenter.loadClientBalances(presenter.tenantRepository.getCities())
                }
                presenter.showOrderCreated()
            }
        }
    }

    /**
     * Applies a tariff choice. It sets the action button text by tariff type, refreshes the card
     * and option rows, and, when a real pickup exists, requests nearby cars and optionally a new
     * price. A null tariff disables the button and stops.
     */
    override fun onTariffSelected(tariff: Tariff?, calculatePrice: Boolean) {
        (findCachedViewById(R.id.action_button) as AppCompatButton).isEnabled = tariff != null
        if (tariff == null) return

        // Boat tariffs keep "continue". Other types map to their own labels, and a plain tariff
        // without a next step shows checkout.
        var buttonText = R.string.action_continue
        if (tariff.type != "TYPE_BOAT") {
            if (tariff.type == "TYPE_LINK") {
                buttonText = R.string.navigation_drawer_open
            } else if (tariff.type == "TYPE_SHOP") {
                buttonText = R.string.select_products
            } else if (tariff.type == "TYPE_PRICE_OFFERING") {
                buttonText = R.string.price_offer
            } else if (tariff.type == "TYPE_QUANTITATIVE") {
                buttonText = R.string.button_select
            } else if (!tariff.hasNextStep) {
                buttonText = R.string.button_checkout
            }
        }
        (findCachedViewById(R.id.action_button) as AppCompatButton).setText(buttonText)
        showTariffInfo(tariff)
        updateCarFilter(presenter.tenantRepository.getSelectedCarModels(tariff.id).isEmpty())
        showTariffOptionsAllowed(tariff.options.isNotEmpty(), presenter.tenantRepository.getSelectedTariffOptions(tariff.id).isNotEmpty())

        // Regular tariffs show the comment, passenger and preorder rows and hide the car filter
        // and scheduled rows. Special types leave those rows as they were but hide their container
        // below.
        if (!SPECIAL_TARIFF_TYPES.contains(tariff.type)) {
            (findCachedViewById(R.id.tv_comment) as TextView).visibility = View.VISIBLE
            findCachedViewById(R.id.dv_comment)!!.visibility = View.VISIBLE
            (findCachedViewById(R.id.tv_car_filter) as TextView).visibility = View.GONE
            findCachedViewById(R.id.dv_car_filter)!!.visibility = View.GONE
            (findCachedViewById(R.id.tv_order_for_friend) as TextView).visibility = View.VISIBLE
            findCachedViewById(R.id.dv_ord_for_friend)!!.visibility = View.VISIBLE
            (findCachedViewById(R.id.tv_preorder) as TextView).visibility = View.VISIBLE
            findCachedViewById(R.id.dv_preorder)!!.visibility = View.VISIBLE
            (findCachedViewById(R.id.tv_scheduled_order) as TextView).visibility = View.GONE
            findCachedViewById(R.id.dv_scheduled_order)!!.visibility = View.GONE
        }
        (findCachedViewById(R.id.other_buttons) as LinearLayout).visibility =
            if (!SPECIAL_TARIFF_TYPES.contains(tariff.type)) View.VISIBLE else View.GONE

        // Without addresses, or with a placeholder pickup, there is nothing to route or price yet.
        val firstAddress = addresses.firstOrNull()
        if (firstAddress?.isPlaceholder() ?: true) return

        if (!servicesAvailable) {
            mapFragment?.let { fragment ->
                (fragment as GoogleMapView).setZones(emptyList())
            }
        }
        // This runs before the connectivity check, so nearby cars are requested even when pricing
        // is skipped for lack of network.
        updateRoute()
        if (!NetworkUtils.isConnected(requireActivity())) {
            Logger2.error("MainFragment not connected to internet!")
            return
        }
        // The stored price is reset to 0 first, so the order holds no earlier tariff's price while
        // the new costing runs.
        if (calculatePrice) {
            presenter.orderRepository.updateOrderPrice(presenter.order.id, 0.0)
            presenter.requestCosting()
        }
    }

    /**
     * Takes a new route from the presenter. It redraws the markers, fits the camera unless the
     * pickup is a placeholder, optionally starts costing and routing, and rewrites the address
     * block. An empty list is ignored.
     */
    override fun showAddressList(addressList: List<Address>, showPin: Boolean) {
        if (addressList.isEmpty()) return

        // A copy is stored, so later edits through application() do not change the caller's list.
        addresses = ArrayList(addressList)

        (findCachedViewById(R.id.pointer))!!.visibility =
            if (addressList.size == 1 && !isAddressMode) View.VISIBLE else View.GONE

        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).drawMarkers(addressList)
        }
        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).startLocationUpdates()
        }

        if (addressList.first().type != "FAKE") {
            mapFragment?.let { fragment ->
                (fragment as GoogleMapView).fitMarkers(false, showPin)
            }
        }

        // A single point puts the pointer in its loading state ("-1" shows the spinner in
        // updatePointer) until an ETA arrives through onEtaReceived.
        if (addressList.size == 1) {
            presenter.updateMarker(Pair(true, Pair(true, "-1")))
        }

        // showPin also means "the route changed": the price is requested again and nearby cars are
        // reloaded.
        if (showPin) {
            if (!servicesAvailable) {
                mapFragment?.let { fragment ->
                    (fragment as GoogleMapView).setZones(emptyList())
                }
            }
            checkConnectionAndRefresh()
            updateRoute()
        }
        updateAddressBlock(addressList)
    }

    /**
     * Shows the wishes row: an arrow with the title when none are applied, or a clear icon and the
     * selected option names joined by ", ". The applied case reads presenter.tariff with !!, so a
     * tariff must be selected.
     */
    fun showWishes(carFilterApplied: Boolean) {
        val wishesIcon = if (carFilterApplied) getClearIcon() else getArrowIcon()
        (findCachedViewById(R.id.tv_wishes) as TextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, wishesIcon, null)
        if (carFilterApplied) {
            val selectedCars = getString(R.string.wishes_subtitle)
            val tariff = presenter.tariff!!
            val wishes = presenter.tenantRepository.getSelectedTariffOptions(tariff.id)
            val carContent = StringBuilder()
            // Options "A", "B", "C" become "A, B, C". The separator is skipped after the last one.
            wishes.forEachIndexed { index, wish ->
                carContent.append(wish.name)
                if (index < wishes.size - 1) {
                    carContent.append(", ")
                }
            }
            val text = SpannableString(selectedCars + "\n" + carContent.toString())
            text.setSpan(ForegroundColorSpan(getContentTextColor()), 0, selectedCars.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            text.setSpan(ForegroundColorSpan(getContentStrokeColor()), selectedCars.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            (findCachedViewById(R.id.tv_wishes) as TextView).text = text
            (findCachedViewById(R.id.tv_wishes) as TextView).viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val wishesView = findCachedViewById(R.id.tv_wishes) as TextView
                    wishesView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (wishesView.lineCount > 2) {
                        // This cuts at the end of the second visual line. The slice starts at the
                        // newline that follows the subtitle, so the rebuilt text keeps its
                        // two-line shape with the names shortened and "..." added.
                        val lineEnd = wishesView.layout.getLineEnd(1)
                        val shownWishes = wishesView.text
                            .subSequence(getString(R.string.wishes_subtitle).length, lineEnd - 1).toString()
                        val shortened = shownWishes.subSequence(0, shownWishes.length - 4).toString() + "..."
                        val shortText = SpannableString(selectedCars + shortened)
                        shortText.setSpan(ForegroundColorSpan(getContentTextColor()), 0, selectedCars.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        shortText.setSpan(ForegroundColorSpan(getContentStrokeColor()), selectedCars.length, shortText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        wishesView.text = shortText
                    }
                }
            })
        } else {
            (findCachedViewById(R.id.tv_wishes) as TextView).text = getString(R.string.wishes_title)
        }
    }

    /**
     * Replaces the address suggestion list, including the initial loading footer.
     */
    override fun showAddressSelection(content: List<ListItem>) {
        addressAdapter.value.submitItems(content)
    }

    /**
     * Opens the car model filter for the selected tariff and does nothing without one. On save,
     * the row shows the excluded models, and nearby cars and the price are requested again. The
     * listener calls addresses.first(), so addresses must not be empty then.
     */
    fun showCarFilterDialog() {
        val tariffId = presenter.tariff?.id ?: return
        val bundle = bundleOf("arg_tariff_id" to tariffId)
        val listener = object : CarFilterDialog.OnCarsSavedListener {
            override fun onCarsSaved(carList: List<CarModel>?, excludedCount: Int) {
                updateCarFilter(excludedCount == 0)
                if (!addresses.first().isPlaceholder()) {
                    mapFragment?.let { fragment ->
                        (fragment as GoogleMapView).setZones(emptyList())
                    }
                    updateRoute()
                }
                checkConnectionAndRefresh()
            }
        }
        val dialog = CarFilterDialog()
        dialog.arguments = bundle
        dialog.listener = listener
        dialog.show(requireActivity().supportFragmentManager, CarFilterDialog::class.simpleName)
    }

    /**
     * Picks a passenger for the current order, stores it in the order and the repository, then
     * re-renders the order rows.
     */
    fun showOrderForFriend() {
        val context = activity as? MainTaxiActivity ?: return
        val order = presenter.order
        PassengerDialogFragment(order.id, order.passenger, object : PassengerDialogFragment.PassengerSelectListener {
            override fun onPassengerPicked(passenger: Passenger) {
                presenter.order.passenger = passenger
                presenter.orderRepository.assignWorker(passenger, presenter.order.id)
                presenter.viewState.showOrder(presenter.order)
            }
        }).show(context.supportFragmentManager, PassengerDialogFragment::class.simpleName)
    }

    /**
     * Handles results by request code. 2320 reloads the profile and tariffs after success. 2461
     * comes from the map picker started in application(). 5251 comes from the connectivity panel
     * opened by the no-internet dialog.
     */
    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2320 -> if (resultCode == Activity.RESULT_OK) {
                presenter.profile = presenter.loadProfile()
                presenter.refreshTariffs()
                if (isAddressMode) {
                    val presenter = this.presenter
                    presenter.presenterScope.launch(presenter.ioDispatcher) {
                        FetchAddressListCoroutine(presenter, true, false)()
                    }
                }
            }
            // Any data returned from the map picker ends address mode and restores the order
            // layout. The chosen point itself is not read here.
            2461 -> if (data != null) {
                switchToFullMap()
                updateViewVisibility()
            }
            5251 -> {
                val connectivityManager =
                    activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // The retry listener is taken before the slot is cleared. Once a network appears,
                // the same retry as the dialog's left button runs.
                val retryListener = noInternetDialog?.listener
                noInternetDialog = null
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    object : ConnectivityManager.NetworkCallback() {
                        // Network callbacks are not delivered on the main thread by default, so
                        // the retry is posted to the main handler. The callback unregisters itself
                        // after its first onAvailable or onLost.
                        override fun onAvailable(network: Network) {
                            getHandler().post { retryListener?.onLeftClick() }
                            connectivityManager.unregisterNetworkCallback(this)
                        }

                        override fun onLost(network: Network) {
                            connectivityManager.unregisterNetworkCallback(this)
                        }
                    }
                )
            }
        }
    }

    /**
     * Works out address mode before any view exists, then either asks for location access or, when
     * location prompts are turned off, handles the notification permission on API 33+.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity() as MainTaxiActivity
        updateAddressMode()
        if (!context.appPreferences.getBoolean("DONT_REQUEST_LOCATION")) {
            context.requestLocationAccess(false)
        } else if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                PackageManager.PERMISSION_GRANTED
            ) {
                context.appPreferences.putString("pref_is_user_was_notified_about_notification_permissions", "0")
            } else if (context.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    5706
                )
                Toast.makeText(
                    context,
                    context.getString(R.string.allow_notification_permissions),
                    Toast.LENGTH_SHORT
                ).show()
                context.appPreferences.putString("pref_is_user_was_notified_about_notification_permissions", "1")
            } else if (context.appPreferences
                    .getString("pref_is_user_was_notified_about_notification_permissions") != "1"
            ) {
                // Request code 5706 is the same one the rationale branch uses.
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    5706
                )
            }
        }
    }

    /**
     * Syncs with the stored profile and order each time the screen starts. It restarts or checks
     * the map, refreshes tariffs when the account changed, and then either jumps to tracking for a
     * live order or restores the draft order form.
     */
    override fun onStart() {
        super.onStart()
        val presenter = this.presenter
        val newProfile = presenter.loadProfile()
        val oldProfile = presenter.profile
        presenter.profile = newProfile
        // A changed map type rebuilds the map layer. The same type only has the existing
        // controller checked. A first start, with no old profile, rebuilds it.
        if (oldProfile != null) {
            if (oldProfile.mapType != newProfile.mapType) {
                presenter.viewState.restartMap(newProfile.mapType)
            } else {
                presenter.viewState.checkMapController(newProfile.mapType)
            }

            // Any of these profile changes can change the tariff list, so tariffs are fetched
            // again.
            if (oldProfile.userId != newProfile.userId ||
                oldProfile.corporateId != newProfile.corporateId ||
                oldProfile.extendedAddressBlock != newProfile.extendedAddressBlock
            ) {
                presenter.refreshTariffs()
            }
        } else {
            presenter.viewState.restartMap(newProfile.mapType)
        }
        presenter.viewState.showProfile(newProfile)
        val presenter1 = this.presenter
        if (presenter1.orderRepository.getLastOrder() == null) {
            presenter1.createTempOrder()
        }

        val presenter2 = this.presenter
        val arguments = activity?.intent?.extras
        val shouldCheckOrderStatus =
            arguments?.getBoolean("arg_checking_order_status_required", true) ?: true
        // The order being composed (the draft) is restored below.
        val activeOrder = presenter2.orderRepository.getLastOrder()
        // An active order, with status checking allowed (the default when the extra is missing),
        // jumps straight to tracking instead of the order form.
        if (presenter2.orderRepository.getCurrentOrder() != null && shouldCheckOrderStatus) {
            // The current order is read again. If a draft also exists, it is kept as
            // presenter.order so the form can be restored after tracking.
            val offered = presenter2.orderRepository.getCurrentOrder()
            if (offered != null) {
                if (activeOrder != null) presenter2.order = activeOrder
                // Mapping: "TAXI_OFFERED" with status "new" stays "TAXI_OFFERED", "SHOP" stays
                // "SHOP", and anything else, including an offered order past "new", is tracked as
                // "TAXI".
                val type = when {
                    offered.type == "TAXI_OFFERED" && offered.status == "new" -> "TAXI_OFFERED"
                    offered.type == "SHOP" -> "SHOP"
                    else -> "TAXI"
                }
                presenter2.viewState.startTracking(offered.orderId, offered.orderNumber, type, offered.status, null)
            }
        } else if (activeOrder != null) {
            // Restores a draft: tariff, addresses, option rows, passenger and the route.
            presenter2.order = activeOrder
            val tariffJob = presenter2.tariffJob
            // The tariff is read from the repository only when a tariff job exists and has
            // finished. Otherwise the running job is left to set it.
            if (tariffJob != null && !tariffJob.isActive) {
                presenter2.tariff = presenter2.tenantRepository.getTariff(presenter2.order.tariffId)
            }

            presenter2.orderAddresses = presenter2.orderRepository.getOrderItems(presenter2.order.id)
            val firstAddress = presenter2.orderAddresses.firstOrNull()
            // A pickup saved in another city than the profile's is checked in the background.
            // Pickups with an empty cityId are skipped.
            if (firstAddress != null && presenter2.profile.cityId != firstAddress.cityId &&
                firstAddress.cityId.isNotEmpty()
            ) {
                presenter2.presenterScope.launch(presenter2.ioDispatcher) {
                    CheckOrderAddressTask(presenter2, firstAddress).run()
                }
            }

            presenter2.tariff?.let { tariff ->
                val selectedWishes = presenter2.tenantRepository.getSelectedTariffOptions(tariff.id)
                presenter2.viewState.showTariffOptionsAllowed(tariff.options.isNotEmpty(), selectedWishes.isNotEmpty())
            }

            presenter2.order.passenger = presenter2.orderRepository.getWorker(presenter2.order.id)
            presenter2.viewState.showOrder(presenter2.order)

            // A draft with no addresses gets a FAKE "loading" point, because showAddressList
            // ignores an empty list.
            var addresses = presenter2.orderAddresses
            if (addresses.isEmpty()) {
                addresses = listOf(
                    Address(true, "FAKE", presenter2.context.getString(R.string.loading))
                )
            }
            presenter2.viewState.showAddressList(addresses, true)
        } else if (presenter2.orderRepository.getLastOrder() == null) {
            // With neither a live order nor a draft, a temporary order is created so that later
            // calls reading presenter.order have one.
            presenter2.createTempOrder()
        }

        // Runs on every path, after the state above has settled.
        updateViewVisibility()
    }

    /**
     * Wires the sheet's listeners, adapters and spacing, and sets up the sheet behaviour. It runs
     * after the view exists, so every cached lookup here finds its view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity() as MainTaxiActivity
        (findCachedViewById(R.id.layout_half_content) as LinearLayout)
            .addOnLayoutChangeListener(LayoutChangeListener(this, 0))
        (findCachedViewById(R.id.layout_find_address) as LinearLayout)
            .addOnLayoutChangeListener(LayoutChangeListener(this, 1))
        val otherButtons = findCachedViewById(R.id.other_buttons) as LinearLayout
        // Each layout pass locks the sheet's content while other_buttons is visible.
        otherButtons.viewTreeObserver.addOnGlobalLayoutListener(
            VisibilityChangeListener(otherButtons) { buttons ->
                getMainSheetBehavior().apply { contentLocked = (buttons as View).visibility == View.VISIBLE }
            }
        )
        (findCachedViewById(R.id.ic_comments) as ImageView).applyAccentTint()
        (findCachedViewById(R.id.btn_location) as FloatingActionButton)
            .setOnClickListener(panelClickListener(400L, context))
        (findCachedViewById(R.id.btn_location_outside) as FloatingActionButton)
            .setOnClickListener(panelHeaderClickListener(400L, context))
        (findCachedViewById(R.id.btn_location) as FloatingActionButton)
            .setOnLongClickListener(LocationLongClickListener(this))
        (findCachedViewById(R.id.action_button) as AppCompatButton).setOnClickListener(MainClickListener(this, 1))
        // Registered here and removed in onMarkerCountChanged. The sheet starts locked until
        // setBottomSheetLocked(false).
        getMainSheetBehavior().addBottomSheetCallback(getAddressSelectionView())
        getMainSheetBehavior().locked = true
        (findCachedViewById(R.id.rv_address_selection) as RecyclerView).adapter = addressAdapter.value
        (findCachedViewById(R.id.rv_tariff_groups) as RecyclerView).visibility =
            if (presenter.tariffGroups.isNotEmpty()) View.VISIBLE else View.GONE
        val recyclerView = findCachedViewById(R.id.rv_tariff) as RecyclerView
        recyclerView.visibility = View.VISIBLE
        recyclerView.itemAnimator = null
        recyclerView.adapter = getTariffAdapter()
        // Spacing for the tariff cards: the first gets 16 dp on the left, the last 16 dp on the
        // right, and the gaps between cards are 8 dp. With three cards, position 0 gets 16/8,
        // position 1 gets 0/8 and position 2 gets 0/16. A single card takes the first branch and
        // gets 16/8.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The last-card check uses presenter.filteredTariffs.lastIndex, not the adapter's
                // count.
                val position = parent.getChildAdapterPosition(view)
                val right: Int
                if (position == 0) {
                    outRect.left = edgeSpacing.value
                    right = innerSpacing.value
                } else if (position == presenter.filteredTariffs.lastIndex) {
                    right = edgeSpacing.value
                } else {
                    right = innerSpacing.value
                }
                outRect.right = right
            }
        })
        // The shared interceptor handles the list's touches so the horizontal list and the sheet
        // can share the gesture.
        recyclerView.setOnTouchListener(ParentTouchListener.parentInterceptor)
        (findCachedViewById(R.id.ic_add_address) as ImageView).setOnClickListener(MainClickListener(this, 2))
        (findCachedViewById(R.id.ic_comments) as ImageView).setOnClickListener(addressSearchClickListener(400L))
        (findCachedViewById(R.id.tv_search_address) as TextView).setOnClickListener(MainClickListener(this, 3))
        (findCachedViewById(R.id.tv_add_address) as TextView).setOnClickListener(waypointsClickListener(400L))
        (findCachedViewById(R.id.tv_payment_type) as TextView).setOnClickListener(paymentClickListener(400L))
        (findCachedViewById(R.id.tv_comment) as TextView).setOnTouchListener(TouchListener(this, 3))
        (findCachedViewById(R.id.tv_order_for_friend) as TextView).setOnTouchListener(TouchListener(this, 4))
        (findCachedViewById(R.id.tv_car_filter) as TextView).setOnTouchListener(TouchListener(this, 5))
        (findCachedViewById(R.id.tv_preorder) as TextView).setOnTouchListener(TouchListener(this, 0))
        (findCachedViewById(R.id.tv_scheduled_order) as TextView).setOnTouchListener(TouchListener(this, 1))
        (findCachedViewById(R.id.tv_wishes) as TextView).setOnTouchListener(TouchListener(this, 2))
        // Outside address mode the pointer starts hidden: a first value of false makes
        // updatePointer set it to GONE.
        if (!isAddressMode) {
            updatePointer(Pair(false, Pair(false, "0")))
        }
        (findCachedViewById(R.id.button_container) as LinearLayout).post(MainFragmentAction(this, 3))
        // A sheet that cannot hide and does not fit its contents has the three states collapsed,
        // half-expanded (using halfExpandedRatio) and expanded.
        getMainSheetBehavior().isHideable = false
        getMainSheetBehavior().isFitToContents = false

        // The expanded sheet stops below the action bar and the status bar
        val scrollContext = (findCachedViewById(R.id.nested_scroll) as NestedScrollView).context
        // The action bar height is resolved from the theme attribute, or 0 when the attribute is
        // missing.
        val typedValue = TypedValue()
        val actionBarHeight = if (scrollContext.theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, scrollContext.resources.displayMetrics)
        } else {
            0
        }
        val resources = (findCachedViewById(R.id.nested_scroll) as NestedScrollView).context.resources
        // The platform's status_bar_height dimension is looked up by name and counts as 0 when not
        // found. For example, 72 px plus 168 px makes the expanded sheet stop 240 px from the top.
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        getMainSheetBehavior().expandedOffset = statusBarHeight + actionBarHeight

        (findCachedViewById(R.id.nested_scroll) as NestedScrollView).visibility =
            if (!isAddressMode) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.nested_scroll_address) as NestedScrollView).visibility =
            if (isAddressMode) View.VISIBLE else View.GONE
        // 0 is ConnectionResult.SUCCESS. When Play Services is unavailable, tariffs are fetched
        // here at view creation.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) != 0) {
            presenter.refreshTariffs()
        }
    }

    /**
     * Requests nearby cars for the selected tariff around the last camera position, in the
     * background. It needs both a tariff and userLocation, and shop and boat tariffs skip it.
     */
    fun updateRoute() {
        val tariff = presenter.tariff ?: return
        val location = userLocation ?: return
        if (!arrayListOf("TYPE_SHOP", "TYPE_BOAT").contains(tariff.type)) {
            val presenter = this.presenter
            // The tariff is read again into a local so the coroutine keeps this value even if
            // presenter.tariff changes before it runs.
            val selectedTariff = presenter.tariff
            if (selectedTariff != null) {
                presenter.presenterScope.launch(presenter.ioDispatcher) {
                    GetCarsRequestCoroutine(presenter, selectedTariff, location)()
                }
            }
        }
    }

    /**
     * A true isFiltered shows the plain "filter by car model" row with an arrow. Otherwise the row
     * lists the excluded models after the "except" text, with a clear icon.
     */
    fun updateCarFilter(isFiltered: Boolean) {
        if (isFiltered) {
            (findCachedViewById(R.id.tv_car_filter) as TextView)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getArrowIcon(), null)
            (findCachedViewById(R.id.tv_car_filter) as TextView).text = getString(R.string.filter_by_car_model)
        } else {
            (findCachedViewById(R.id.tv_car_filter) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.close_gray),
                null
            )
            val carFilter = StringBuilder("<font color='").append(getContentTextColor()).append("'>")
                .append(getString(R.string.filter_by_car_model))
                .append("</font><br><font color='").append(getContentStrokeColor()).append("'>")
                .append(getString(R.string.except)).append(' ')
            val tariffId = presenter.tariff?.id
            val carFilteredModels = if (tariffId == null) {
                ""
            } else {
                val builder = StringBuilder()
                val excludedCars = presenter.tenantRepository.getSelectedCarModels(tariffId)
                // Models are written as "brand model" and separated by ", ". For example, two cars
                // give "B1 M1, B2 M2".
                excludedCars.forEachIndexed { index, car ->
                    builder.append(car.brand)
                    builder.append(" ")
                    builder.append(car.model)
                    if (index < excludedCars.size - 1) {
                        builder.append(", ")
                    }
                }
                builder.toString()
            }
            (findCachedViewById(R.id.tv_car_filter) as TextView).text =
                AlertHelper.fromHtml(carFilter.append(carFilteredModels).append("</font>").toString())
            (findCachedViewById(R.id.tv_car_filter) as TextView).viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val carValue = findCachedViewById(R.id.tv_car_filter) as TextView
                    carValue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Past two lines, the text from the label's end to the end of the second
                    // visual line is kept, cut by four more characters and ended with "...", then
                    // wrapped in the same two-color HTML.
                    if (carValue.lineCount > 2) {
                        val carSize = carValue.layout.getLineEnd(1)
                        val carContent = carValue.text
                            .subSequence(getString(R.string.filter_by_car_model).length, carSize - 1).toString()
                        val shortened = carContent.subSequence(0, carContent.length - 4).toString() + "..."
                        carValue.text = AlertHelper.fromHtml(
                            "<font color='" + getContentTextColor() + "'>" +
                                getString(R.string.filter_by_car_model) + "</font><br><font color='" +
                                getContentStrokeColor() + "'>" + shortened + "</font>"
                        )
                    }
                }
            })
        }
    }

    /**
     * Opens the SelbeFenDialog as a child dialog, passing dockId as "pier_id".
     */
    override fun showSelbeFen(dockId: String) {
        SelbeFenDialog().apply {
            arguments = bundleOf("pier_id" to dockId)
        }.show(childFragmentManager, SelbeFenDialog::class.java.simpleName)
    }

    /**
     * The marker pair reads as: first shows the pointer, second.first chooses the ETA style, and
     * second.second is the ETA text, where "-1" means loading. (true,(true,"-1")) shows a spinner,
     * (true,(true,"5")) shows "5" with its unit, and (true,(false,_)) shows the plain pointer.
     * When first is false, the pointer is hidden and its inner views are left unchanged.
     */
    fun updatePointer(marker: Pair<Boolean, Pair<Boolean, String>>) {
        val activity = activity ?: return
        val pointer = findCachedViewById(R.id.pointer)!!
        // In address mode the pointer stays hidden unless the service is unavailable.
        pointer.visibility = if (marker.first && (!isAddressMode || !servicesAvailable)) View.VISIBLE else View.GONE
        if (marker.first) {
            if (marker.second.first) {
                (findCachedViewById(R.id.pointer_img) as ImageView)
                    .setImageDrawable(activity.getDrawableCompat(R.drawable.pointer_empty))
                (findCachedViewById(R.id.pointer_progress) as ProgressBar).visibility =
                    if (marker.second.second == "-1") View.VISIBLE else View.GONE
                (findCachedViewById(R.id.pointer_time) as TextView).visibility =
                    if (marker.second.second != "-1") View.VISIBLE else View.GONE
                if (marker.second.second != "-1") {
                    (findCachedViewById(R.id.pointer_time) as TextView).text = marker.second.second.toString()
                    // The unit label is shown only for numeric text. "5" shows it, while any text
                    // that toIntOrNull cannot parse makes it INVISIBLE, keeping its space.
                    val time: String? = marker.second.second
                    (findCachedViewById(R.id.pointer_time_unit) as TextView).visibility =
                        if (time?.toIntOrNull() != null) View.VISIBLE else View.INVISIBLE
                    return
                }
            } else {
                (findCachedViewById(R.id.pointer_img) as ImageView)
                    .setImageDrawable(activity.getDrawableCompat(R.drawable.pointer))
                (findCachedViewById(R.id.pointer_time) as TextView).hide()
                (findCachedViewById(R.id.pointer_progress) as ProgressBar).hide()
            }
            (findCachedViewById(R.id.pointer_time_unit) as TextView).hide()
        }
    }

    /**
     * Requests a new price for the current order. Offline, it only logs and returns, and the
     * stored price is left as it was.
     */
    fun checkConnectionAndRefresh() {
        if (!NetworkUtils.isConnected(requireActivity())) {
            Logger2.error("MainFragment not connected to internet!")
            return
        }

        presenter.orderRepository.updateOrderPrice(presenter.order.id, 0.0)
        presenter.requestCosting()
    }

    /**
     * Opens the payment link in a Custom Tab colored with the content background, under request
     * code 5033.
     */
    override fun openPaymentLink(paymentLink: String) {
        val colorScheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(getContentBgColor())
            .setSecondaryToolbarColor(getContentBgColor())
            .setNavigationBarColor(getContentBgColor())
            .setNavigationBarDividerColor(getContentBgColor())
            .build()
        val builder = CustomTabsIntent.Builder()
        builder.setDefaultColorSchemeParams(colorScheme)
        builder.enableUrlBarHiding()
        builder.addDefaultShareMenuItem()
        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse(paymentLink)
        startActivityForResult(customTabsIntent.intent, 5033)
    }

    /**
     * Sets the map's bottom padding to the space the sheet takes, then places the pointer in the
     * middle of the visible map area through its vertical bias.
     */
    fun updateMapPadding() {
        val padding = 8.dpToPx()
        val header = (findCachedViewById(R.id.layout_header_content) as LinearLayout).measuredHeight
        val top = if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            header
        } else {
            val tariffBlock = (findCachedViewById(R.id.layout_tariff_block) as LinearLayout).measuredHeight + header
            padding + ((findCachedViewById(R.id.button_container) as LinearLayout).measuredHeight + tariffBlock)
        }

        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).setBottomPadding(top, true)
        }

        var screenHeight = 0f
        activity?.resources?.displayMetrics?.let { metrics ->
            screenHeight = metrics.heightPixels.toFloat()
        }
        // Example: a 2000 px screen, 700 px of padding and a 100 px pointer give (2000 - 700) / 2
        // - 50 = 600, so the bias is 600 / 2000 = 0.3. Without an activity, screenHeight stays 0
        // and the bias comes out as an invalid value.
        val offset = (screenHeight - top) / 2 - findCachedViewById(R.id.pointer)!!.measuredHeight / 2

        val pointer = findCachedViewById(R.id.pointer)!!
        val params = pointer.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = offset / screenHeight
        pointer.layoutParams = params

        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).refreshPadding()
        }
    }

    /**
     * Shows or hides the wishes row and its divider. prop says whether options are selected and is
     * passed to showWishes only when the row is shown.
     */
    override fun onAddressSaved(isChecked: Boolean, prop: Boolean) {
        (findCachedViewById(R.id.tv_wishes) as TextView).visibility = if (isChecked) View.VISIBLE else View.GONE
        findCachedViewById(R.id.dv_wishes)!!.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) {
            showWishes(prop)
        }
    }

    override fun setBottomSheetLocked(locked: Boolean) {
        // Locking first snaps the sheet to half-expanded, so it stays in that position. Unlocking
        // leaves the state unchanged.
        if (locked) {
            getMainSheetBehavior().state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        getMainSheetBehavior().locked = locked
    }

    override fun onTitleChanged(boatId: String) {
        val intent = Intent(requireActivity(), BoatsOrderActivity::class.java).putExtra("arg_boat_id", boatId)
        startActivity(intent)
    }

    /**
     * runOnUiThread runs the map update at once on the main thread and posts it otherwise. Without
     * a map fragment, the durations are dropped.
     */
    override fun showCarDurations(durationList: List<Int>) {
        val map = mapFragment ?: return
        activity?.runOnUiThread(MapUpdateAction(map as GoogleMapView, durationList, 1))
    }

    override fun showTariffs(tariffList: List<Tariff>) {
        getTariffAdapter().submitItems(tariffList)
    }

    /**
     * Returns a view of the current layout by id and caches each view it finds. It returns null
     * when the fragment has no view or the id is absent, and such misses are not cached, so they
     * are looked up again next time.
     */
    fun findCachedViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId) ?: return null
            viewCache[viewId] = view
        }
        return view
    }

    override fun drawRoute(route: List<LatLng>) {
        mapFragment?.let { fragment ->
            (fragment as GoogleMapView).drawRoute(route)
        }
    }

    /**
     * Leaves address mode and opens the main sheet half way. Callers then run updateViewVisibility
     * to swap the panels.
     */
    fun switchToFullMap() {
        isAddressMode = false
        getMainSheetBehavior().state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Clicks stay enabled when the caller allows them, when not in address mode, or while
     * keepMapEnabled is set.
     */
    override fun updateMapClickable(isClickable: Boolean) {
        mapClickEnabled = isClickable || !isAddressMode || keepMapEnabled
    }

    fun getMainSheetBehavior(): LockableBottomSheetBehavior<NestedScrollView> = mainSheetBehavior.value

    /**
     * Hiding dismisses whatever dialog is in the changingCityDialog slot and clears it. Showing
     * puts up a non-cancelable ConfirmationDialog with no message and no-op buttons as a blocking
     * indicator, and only when the slot is empty.
     */
    override fun setChangingCityDialogVisible(isVisible: Boolean) {
        if (!isVisible) {
            changingCityDialog?.dismiss()
            changingCityDialog = null
            return
        }
        if (UiUtils.isNull(changingCityDialog)) {
            changingCityDialog = ConfirmationDialog(null, NoOpListener).apply {
                isCancelable = false
            }
            changingCityDialog?.show(requireActivity().supportFragmentManager, ConfirmationDialog::class.java.simpleName)
        }
    }

    fun getAddressSelectionView(): MainSheetCallback = addressSelectionView.value

    /**
     * Shows a dialog with Retry and Settings, unless one is already held. Retry clears the slot
     * and calls onSuccess.onRetry. Settings opens the connectivity panel on API 29+, whose result
     * arrives as 5251. On older versions it opens data roaming settings and resets the screen to
     * Success.
     */
    override fun showNoInternetDialog(onSuccess: NetworkError) {
        if (UiUtils.isNull(noInternetDialog)) {
            val title = getString(R.string.error_connecting_internet)
            val leftButton = getString(R.string.button_repeat)
            val rightButton = getString(R.string.button_to_settings)
            val listener: PermissionRequiredDialog.Listener = object : PermissionRequiredDialog.Listener {
                override fun onRightClick() {
                    noInternetDialog?.dialog?.dismiss()
                    if (Build.VERSION.SDK_INT >= 29) {
                        startActivityForResult(
                            Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY),
                            5251
                        )
                    } else {
                        startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                        noInternetDialog = null
                        showScreenState(ScreenState.Success())
                    }
                }

                override fun onLeftClick() {
                    noInternetDialog?.dialog?.dismiss()
                    noInternetDialog = null
                    onSuccess.onRetry()
                }
            }

            noInternetDialog = PermissionRequiredDialog(title, leftButton, rightButton, listener).apply {
                isCancelable = false
            }
            noInternetDialog?.show(requireActivity().supportFragmentManager, PermissionRequiredDialog::class.java.simpleName)
        }
    }

    fun getContentBgColor(): Int = contentBgColor.value

    fun getHandler(): Handler = handler.value

    fun getArrowIcon(): Drawable? = arrowIcon.value

    /**
     * Clears any loading state before showing the warning, so the action button is visible again
     * behind it.
     */
    override fun showWarningDialog() {
        val context = activity as? MainTaxiActivity ?: return
        showScreenState(ScreenState.Success())
        WarningDialog().show(context.supportFragmentManager, WarningDialog::class.java.simpleName)
    }

    fun getClearIcon(): Drawable? = clearIcon.value

    override fun onPointSelected(point: Point) {
        val context = activity ?: return
        val screenHeight = context.resources.displayMetrics.heightPixels
        getMainSheetBehavior()
    }

    fun getContentTextColor(): Int = contentTextColor.value

    fun getContentStrokeColor(): Int = contentStrokeColor.value

    fun getTariffAdapter(): ItemListAdapter = tariffAdapter.value

    /**
     * Builds the ETA text from whichever values are positive. For example, 12.0 and 5.0 give "<12>
     * <min>, <5> <km>", 0.0 and 5.0 give just the distance part, and two zeros give "". The result
     * is not redrawn here, and updateAddressBlock reads it on its next run.
     */
    override fun totalDurationWithFilter(
        totalDuration: Double,
        totalDistance: Double
    ) {
        var initialDuration = ""
        if (totalDuration > 0.0) {
            initialDuration += formatNumber(totalDuration) + " " + getString(
                R.string.unit_minute
            )
        }
        if (totalDistance > 0.0) {
            if (totalDuration > 0.0) {
                initialDuration += ", "
            }
            initialDuration += formatNumber(totalDistance) + " " + getString(
                R.string.unit_kilometer
            )
        }
        etaText = initialDuration
    }

    /**
     * Remembers where the camera stopped and looks up the nearest place for it.
     * ReverseGeocodeCallback delivers the result to the presenter.
     */
    override fun onCameraIdle(point: LatLng) {
        if (!mapClickEnabled) return
        userLocation = point
        val profile = presenter.profile
        presenter.geoRepository.fetchNearbyPlace(profile, point, ReverseGeocodeCallback(presenter, point, profile))
    }

    /**
     * Slides the button container down by its own height over 300 ms, then runs MainFragmentAction
     * variant 1.
     */
    fun hideButtonContainer() {
        (findCachedViewById(R.id.button_container) as LinearLayout).animate()
            .translationY((findCachedViewById(R.id.button_container) as LinearLayout).height.toFloat())
            .withEndAction(MainFragmentAction(this, 1))
            .setDuration(300L)
            .start()
    }

    override fun showMarker(marker: Pair<Boolean, Pair<Boolean, String>>) {
        updatePointer(marker)
    }

    /**
     * Shows the ETA on the pointer. For example, 4 minutes becomes the marker (true,(true,"4")),
     * which updatePointer draws as "4" with its unit.
     */
    override fun onEtaReceived(minutes: Int) {
        presenter.updateMarker(Pair(true, Pair(true, minutes.toString())))
    }

    /**
     * Opens OrderCommentDialog with the current route. Saving stores the comment in the order and
     * the repository, re-renders the order rows and pushes the returned addresses to the
     * presenter.
     */
    fun showAddressSelectionDialog() {
        val context = activity as? MainTaxiActivity ?: return
        OrderCommentDialog(addresses, object : OrderCommentDialog.CommentListener {
            override fun onSave(comment: String, addresses: List<Address>) {
                presenter.order.comment = comment
                presenter.orderRepository.updateDescription(presenter.order.id, comment)
                presenter.viewState.showOrder(presenter.order)
                presenter.updateAddresses(addresses, true)
            }
        }).show(context.supportFragmentManager, OrderCommentDialog::class.simpleName)
    }

    /**
     * Draws the nearby cars on the map on the UI thread. It does nothing without a map fragment.
     */
    override fun showCars(carList: List<CarInfo>) {
        val map = mapFragment ?: return
        activity?.runOnUiThread(MapUpdateAction(map as GoogleMapView, carList, 0))
    }

    /**
     * Views found for the destroyed layout must not be served after recreation, so the cache is
     * emptied.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Opens the address autocomplete for route position index with the given label. Choosing an
     * address normally goes to application(), and removing one drops that stop.
     */
    fun addressPicker(label: String, index: Int) {
        val bundle = Bundle()
        bundle.putInt("point_num_key", index)
        bundle.putString("point_label", label)
        bundle.putBoolean("show_current_location", false)
        // Map selection is offered for destinations, or for the pickup once a destination exists.
        bundle.putBoolean("show_map_selection", index > 0 || addresses.size > 1)
        // A fixed fallback coordinate pair, replaced just below by userLocation whenever one is
        // known.
        bundle.putStringArrayList("user_coords", arrayListOf("55.7525246", "37.6230531"))
        userLocation?.let { location ->
            bundle.putStringArrayList(
                "user_coords",
                arrayListOf(location.latitude.toString(), location.longitude.toString())
            )
        }

        val listener = object : AutocompleteDialog.Listener {
            override fun onAddressSelected(address: Address, position: Int) {
                val city = presenter.city
                // An address in another city than the current one, on a shop tariff, needs
                // confirmation. ChangeCityListener gets the address and position and handles the
                // answer. If a dialog already holds the slot, the pick is dropped.
                if (address.city != city?.name) {
                    val tariff = presenter.tariff
                    if (tariff?.type == "TYPE_SHOP") {
                        if (!UiUtils.isNull(changingCityDialog)) return
                        changingCityDialog = ConfirmationDialog(
                            getString(R.string.changing_warning_city),
                            ChangeCityListener(this@MainFragment, address, position)
                        ).apply {
                            isCancelable = true
                        }
                        val dialog = changingCityDialog ?: return
                        dialog.show(childFragmentManager, ConfirmationDialog::class.java.simpleName)
                        return
                    }
                }
                application(address, position)
            }

            // The pickup (index 0 or below) cannot be removed. Removing a stop sends the remaining
            // list to the presenter. If only the pickup is left, the camera moves to it at zoom
            // 16.5.
            override fun onAddressRemoved() {
                if (index <= 0) return
                val remaining = addresses.filterIndexed { position, _ -> position != index }
                presenter.updateAddresses(remaining, true)
                if (remaining.size == 1) {
                    mapFragment?.let { fragment ->
                        (fragment as GoogleMapView).moveCamera(remaining[0].toLatLng(), false, true, 16.5f)
                    }
                }
            }
        }
        AutocompleteDialog.newInstance(bundle, listener)
            .show(childFragmentManager, AutocompleteDialog::class.java.simpleName)
    }

    /**
     * Creates the map layer only if none exists yet. showMapFragment replaces it unconditionally.
     */
    override fun showMapFragmentIfAbsent(mapType: Int) {
        if (mapFragment == null) {
            showMapFragment(mapType)
        }
    }

    /**
     * Brings the button container back over 150 ms and then runs MainFragmentAction variant 4. It
     * does nothing while the service is unavailable.
     */
    fun showButtonContainer() {
        if (!servicesAvailable) return
        (findCachedViewById(R.id.button_container) as LinearLayout).animate().translationY(0f)
            .withEndAction(MainFragmentAction(this, 4))
            .setDuration(150L)
            .start()
    }

    /**
     * Forwards a marker change to the presenter, which is expected to come back through showMarker
     * to updatePointer.
     */
    override fun onMarkerStateChanged(marker: Pair<Boolean, Pair<Boolean, String>>) {
        presenter.updateMarker(marker)
    }

    /**
     * Opens TrackingActivity for an order and recomputes address mode first, so the form matches
     * current permissions when the user comes back.
     */
    override fun openTracking(
        orderId: String,
        orderNumber: String,
        orderType: String,
        orderStatus: String,
        offeredPrice: String?
    ) {
        updateAddressMode()
        val intent = Intent(context, TrackingActivity::class.java)
        if (offeredPrice != null) {
            intent.putExtra("arg_offered_price", offeredPrice)
        }
        // Back navigation is allowed for every type except "TAXI_OFFERED". The intent also starts
        // a new task and tells tracking to come back to main.
        intent.putExtra("arg_allow_back_action", orderType != "TAXI_OFFERED")
            .putExtra("arg_is_back_to_main", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("arg_order_id", orderId)
            .putExtra("arg_order_type", orderType)
            .putExtra("arg_order_number", orderNumber)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    override fun onLayerChanged(mode: AnchorMode) {}

    override fun onMapLoaded() {}

    /**
     * Derives panel visibility from servicesAvailable and isAddressMode. With service outside
     * address mode, the order sheet, buttons and tariffs show. With service in address mode, the
     * address sheet and find-address bar show. Without service, the outside location button, the
     * warning and the full-screen layout show.
     */
    fun updateViewVisibility() {
        // The order sheet is scrolled back to the top whenever it is the active sheet.
        if (!isAddressMode) {
            (findCachedViewById(R.id.nested_scroll) as NestedScrollView).scrollTo(0, 0)
        }
        (findCachedViewById(R.id.nested_scroll) as NestedScrollView).visibility =
            if (servicesAvailable && !isAddressMode) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.nested_scroll_address) as NestedScrollView).visibility =
            if (servicesAvailable && isAddressMode) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.btn_location) as FloatingActionButton).visibility =
            if (servicesAvailable) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.btn_location_outside) as FloatingActionButton).visibility =
            if (!servicesAvailable) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.tv_big_warning) as TextView).visibility =
            if (!servicesAvailable) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.button_container) as LinearLayout).visibility =
            if (servicesAvailable && !isAddressMode) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.layout_find_address) as LinearLayout).visibility =
            if (servicesAvailable && isAddressMode) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.layout_parent_full) as LinearLayout).visibility =
            if (!servicesAvailable || isAddressMode) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.rv_tariff) as RecyclerView).visibility =
            if (servicesAvailable) View.VISIBLE else View.GONE
        // The map's controls are updated after the panels change.
        mapFragment?.let { fragment -> (fragment as GoogleMapView).updateControls() }
    }

    /**
     * Address mode needs both location permissions and the SHOW_TAXI_FIRST_STEP preference. Either
     * missing gives the order form directly.
     */
    fun updateAddressMode() {
        val activity = requireActivity() as MainTaxiActivity
        isAddressMode = UiUtils.hasPermissions(
            activity,
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        ) && activity.appPreferences.getBoolean("SHOW_TAXI_FIRST_STEP")
    }

    /**
     * Read by the location button listeners, which hide and reset it when it is a
     * BottomPanelFragment. A null value skips both calls.
     */
    var bottomPanel: Fragment? = null

    private object DefaultSizeSupplier : (() -> Any?) {
        override fun invoke(): Any? = g0_2.G(8)
    }

    private object DefaultCapacitySupplier : (() -> Any?) {
        override fun invoke(): Any? = g0_2.G(16)
    }

    /**
     * Returns a new main-looper Handler on each call.
     */
    private object MainHandlerProvider : (() -> Handler?) {
        override fun invoke(): Handler? {
            return Handler(Looper.getMainLooper())
        }
    }

    /**
     * Lets the blocking progress dialog in setChangingCityDialogVisible be built without any
     * button action.
     */
    private object NoOpListener : ConfirmationDialog.ConfirmationListener {
        override fun onReject() {
        }

        override fun onAccept() {
        }
    }

    /**
     * Opens the same OrderCommentDialog as showAddressSelectionDialog. It is wired to the
     * ic_comments icon.
     */
    fun openAddressSearch() {
        showAddressSelectionDialog()
    }

    fun editWaypoint(text: String, position: Int) {
        addressPicker(text, position)
    }

    /**
     * The in-sheet location button asks for location access (passing true) and closes the bottom
     * panel. The debounce delay comes from the caller, 400 ms in onViewCreated.
     */
    fun panelClickListener(delay: Long, mainActivity: MainTaxiActivity) =
        object : DebouncedClickListener(delay) {
            override fun onClicked(v: View) {
                mainActivity.requestLocationAccess(true)
                (bottomPanel as BottomPanelFragment?)?.hidePanel()
                (bottomPanel as BottomPanelFragment?)?.resetState()
            }
        }

    /**
     * The same action for the outside location button, which updateViewVisibility shows instead
     * when the service is unavailable.
     */
    fun panelHeaderClickListener(delay: Long, mainActivity: MainTaxiActivity) =
        object : DebouncedClickListener(delay) {
            override fun onClicked(v: View) {
                mainActivity.requestLocationAccess(true)
                (bottomPanel as BottomPanelFragment?)?.hidePanel()
                (bottomPanel as BottomPanelFragment?)?.resetState()
            }
        }

    fun addressSearchClickListener(delay: Long) =
        object : DebouncedClickListener(delay) {
            override fun onClicked(v: View) {
                openAddressSearch()
            }
        }

    /**
     * With more than two points, all destinations open in AddressSelectionDialog. Otherwise the
     * picker edits position 1, prefilled with the destination's name or empty when there is only a
     * pickup.
     */
    fun waypointsClickListener(delay: Long) =
        object : DebouncedClickListener(delay) {
            override fun onClicked(v: View) {
                if (addresses.size > 2) {
                    val mainActivity = activity as? MainTaxiActivity
                    if (mainActivity != null) {
                        // Everything after the source point is offered for editing
                        val dialog = AddressSelectionDialog(
                            addresses.subList(1, addresses.size),
                            null,
                            mainActivity.lastLocation ?: userLocation,
                            true,
                            WaypointsSelectedCallback(this@MainFragment, mainActivity)
                        )
                        // subList is a view of addresses, so the dialog reads the live list rather
                        // than a copy.
                        dialog.show(mainActivity.supportFragmentManager, AddressSelectionDialog::class.simpleName)
                    }
                } else {
                    editWaypoint(if (addresses.size == 2) addresses.last().name else "", 1)
                }
            }
        }

    fun paymentClickListener(delay: Long) =
        object : DebouncedClickListener(delay) {
            override fun onClicked(v: View) {
                startActivity(Intent(requireActivity(), PaymentActivity::class.java))
            }
        }

    // Names the screen's listeners and callbacks (app.taxi.main, this package) use for members above.

    @JvmField
    val specialTariffTypes = SPECIAL_TARIFF_TYPES

    /**
     * Exposes the same lazily built scroller as alertDialogHelper.
     */
    val smoothScroller: CenteredSmoothScroller
        get() = alertDialogHelper.value

    /**
     * getPresenter6 and getMainPresenter both return the delegated presenter, as do the other
     * aliases below for their targets.
     */
    fun getPresenter6(): MainPresenter = presenter

    fun getMainPresenter(): MainPresenter = presenter

    fun findCachedView(viewId: Int): View? = findCachedViewById(viewId)

    fun getSheetBehavior(): LockableBottomSheetBehavior<NestedScrollView> = getMainSheetBehavior()

    fun showAddressPicker(label: String, index: Int) = addressPicker(label, index)

    fun showCommentDialog() = showAddressSelectionDialog()

    fun showOrderForFriendDialog() = showOrderForFriend()

    /**
     * Points at updateMapPadding, which sets the map padding and moves the pointer together.
     */
    fun updatePointerPosition() = updateMapPadding()

    companion object {
        /** The delegated presenter property, as the Java listeners read it before using the fragment. */
        @JvmField
        val presenterProperties: Array<KProperty<Any?>> = arrayOf(MainFragment::presenter)

        // A static entry for Java callers, such as ChangeCityListener after the user confirms,
        // that runs application() on the given fragment.
        @JvmStatic
        fun applyAddressSelection(fragment: MainFragment, address: Address, index: Int) =
            fragment.application(address, index)
    }
}
