/*
 * Shows a taxi order while it is being tracked: a bottom sheet with the trip title, driver card,
 * stops, wishes and payment block, plus markers, route, traffic and car position drawn through the
 * GoogleMapView held in mapFragment. onViewCreated loads the stored order and its addresses from
 * the presenter's repository and wires the click listeners. After that, each fetched OrderInfo
 * arrives in showOrder(info), which maps it to an Order, saves it and passes the pieces through
 * viewState to the narrower show methods. The fragment, its inner listeners and the presenter
 * share state through presenter fields such as taxiInfo, addresses, orderId and lastUpdateTime.
 * Views are looked up once per id and cached until onDestroyView. Once the order leaves the active
 * statuses, other than pre_order, showOrder opens the order detail screen and finishes the
 * activity.
 */
package com.calrinor.client.ui.tracking.taxi

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.AdditionalOptions
import com.calrinor.client.data.network.response.order.CarData
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.data.network.response.trip.TripInfoResult
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity
import com.calrinor.client.ui.tracking.offers.OfferListActivity
import com.calrinor.client.ui.view.AspectRatioImageView
import com.calrinor.client.ui.view.CenteredButton
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.order.view.DeferredTaskRunnable as AddressRunnable
import app.address2.AddressSelectionDialog
import address.autocomplete.AutocompleteDialog
import app.chat.ChatDialog
import app.dialog3.ConfirmationDialog
import ui.dialog.call.CallDialog
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.model.Address
import app.model.Car
import app.model.Order
import app.payment.PaymentDialog
import constants.AccountType as OrderStatuses
import app.tracking.TrackingClickListener as AdditionalTextClickListener
import app.tracking.TrackingView
import app.ui.sheet.SbpPaymentDialog
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import crash.CrashReporter
import app.media2.isFragmentInactive as isInactive
import app.media2.showFragmentNow as show
import app.model3.City
import format.formatPrice
import extensions.imageLoader
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import app.common.PrefsStore
import runnables.RouteLineRunnable
import tracking.AddressSelectCallback
import tracking.ContactActionCallback
import tracking.TaxiFragmentClickListener
import tracking.TaxiLayoutRunnable
import tracking.TaxiView
import display.DisplayUtils as ResourceUtils
import extensions.dp
import extensions.getDrawableCompat
import extensions.hide as gone
import extensions.show as makeVisible
import format.getPaymentTypeName as paymentName

/**
 * Acts as the presenter's TaxiView, as the map's MapLayerManager.MapCallback and as a
 * TrackingView; most map callbacks below are left empty.
 */
class TrackingTaxiFragment : MvpAppCompatFragment(R.layout.fragment_tracking_taxi),
    TaxiView,
    MapLayerManager.MapCallback,
    TrackingView {
    /**
     * Unlike getCachedView, this does no caching, and it throws through requireView when the
     * fragment currently has no view.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)
    @JvmField val sixteenDp = dp(16)
    /**
     * Resolved in pixels on first use. If the fragment has no activity at that moment it falls
     * back to 0, and that 0 stays cached. It sets the size of the amount line in the payment
     * block.
     */
    private val mediumFontSize by lazy {
        activity?.resources?.getDimensionPixelSize(R.dimen.font_size_medium) ?: 0
    }
    /**
     * Each read calls BottomSheetBehavior.from on the cached bottom_container. The cast throws if
     * that view is missing or is not a FrameLayout, so it is only read once the layout exists.
     */
    val behaviorContent: BottomSheetBehavior<FrameLayout>
        get() = BottomSheetBehavior.from(getCachedView(R.id.bottom_container) as FrameLayout)
    /**
     * Created once, so each view creation registers the same callback instance with the sheet.
     */
    private val bottomSheetCallback by lazy { TaxiBottomSheetCallback(this) }
    private val featureToggles: PrefsStore by inject()
    /**
     * Read once from the feature toggles and kept for the fragment's lifetime. When true and a
     * realtime price is present, the trip title shows the taximeter amount in place of the status
     * label.
     */
    private val showTaximeterPrice by lazy {
        featureToggles.getFlag("SHOW_TAXIMETER_PRICE")
    }
    /**
     * Symbol for the profile's currency, resolved on first use. It needs an attached activity and
     * the presenter's profile, so it is only read while filling texts.
     */
    val currencyName: String by lazy {
        ResourceUtils.currencySymbol(requireActivity(), presenter.profile.currency)
    }
    /**
     * Moxy keeps this presenter across configuration changes; Koin supplies the instance the first
     * time it is needed.
     */
    val presenter by moxyPresenter {
        getKoin().get<TrackingTaxiPresenter>()
    }
    /**
     * Id-to-view cache behind getCachedView. It is cleared in onDestroyView so that views of a
     * destroyed layout are not handed out after the view is recreated.
     */
    private val cachedViews = LinkedHashMap<Int, View>()
    /**
     * Every map call below casts this to GoogleMapView with a safe call, so map updates are
     * skipped while it is null.
     */
    @JvmField var mapFragment: Fragment? = null
    @JvmField var navigator: CallDialog? = null
    /**
     * Last chat dialog opened; showEmptyState checks it with isInactive before creating another.
     */
    var orderDialog: ChatDialog? = null
    /**
     * Each dialog field holds the last instance shown, so its opener can check isInactive and
     * avoid showing a second copy.
     */
    private var paymentDialog: PaymentDialog? = null
    private var pointPickerDialog: AutocompleteDialog? = null
    @JvmField var updateAddressDialog: ConfirmationDialog? = null
    private var addressEditDialog: AddressSelectionDialog? = null

    /**
     * Returns the cached view for id, or finds it in the current layout and caches it. When the
     * fragment has no view or the id is not found, it returns null and caches nothing, so a later
     * call retries the lookup. Most callers cast the result directly, which throws on null.
     */
    fun getCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }

    /**
     * Sets the presenter's orderId first, because the repository lookup below and openPointPicker
     * later read it from the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hard cast: the fragment expects to live in a TrackingActivity and throws
        // ClassCastException in any other host.
        val currentActivity = activity as TrackingActivity
        val orderId = currentActivity.getOrderId()
        presenter.orderId = orderId

        // Starts a refresh with false; PaymentDialogCallback calls the same method with true once
        // a payment dialog finishes.
        presenter.refreshTaxi(false)

        // Uses the stored order, or an empty Order when the repository has none, so the setup
        // below still runs.
        val h = presenter.orderRepo.getOrderById(orderId)
            ?: Order()
        // The stored order's id is kept as lastUpdateTime. showOrder(info) copies it back onto
        // each newly mapped order, so the order written through updateOrder carries the same id.
        presenter.lastUpdateTime = h.id
        // Addresses are read separately by that id and attached to the order.
        val listAddresses = presenter.orderRepo.getAddresses(presenter.lastUpdateTime)
        h.addresses = listAddresses

        // With no stored addresses, showAddressList is skipped, since it reads addresses.first().
        if (listAddresses.isNotEmpty()) {
            val showTrafficLayer =
                OrderStatuses.TRAFFIC_STATUSES.contains(h.status)

            presenter.viewState.showAddressList(listAddresses, showTrafficLayer)
        }

        // The map is set up only when the status is not one of NO_MAP_STATUSES.
        if (h.status !in OrderStatuses.NO_MAP_STATUSES) {
            presenter.viewState.showMap(presenter.profile.mapType, h)
        }

        // Listeners wired below, such as the SBP button, read taxiInfo from the presenter later.
        presenter.taxiInfo = h

        // The contact button shows only when collectItems returns entries and the SHOW_CALL_BUTTON
        // preference is exactly the string "0"; any other stored value hides it.
        val showCallButton =
            presenter.collectItems().isNotEmpty() &&
                    presenter.prefsStore.getString("SHOW_CALL_BUTTON") == "0"

        presenter.viewState.showContactButton(showCallButton)

        // The !! here and the casts below throw if the layout lacks any of these ids.
        getCachedView(R.id.block_payment)!!.setOnClickListener(
            PaymentClickListener(activity = currentActivity)
        )

        (getCachedView(R.id.btn_sbp_payment) as CenteredButton)
            .setOnClickListener(SbpPaymentClickListener())

        (getCachedView(R.id.tv_add_address) as TextView)
            .setOnClickListener(AddAddressClickListener(activity = currentActivity))

        (getCachedView(R.id.ic_add_address) as ImageView)
            .makeVisible()

        (getCachedView(R.id.ic_add_address) as ImageView)
            .setOnClickListener(ExtraStopClickListener())

        (getCachedView(R.id.btn_cancel_order) as TextView)
            .setOnClickListener(TaxiFragmentClickListener(this, 0))

        (getCachedView(R.id.btn_contact_us) as TextView)
            .setOnClickListener(TaxiFragmentClickListener(this, 1))

        (getCachedView(R.id.btn_chat) as TextView)
            .setOnClickListener(TaxiFragmentClickListener(this, 2))

        (getCachedView(R.id.btn_location) as FloatingActionButton)
            .setOnClickListener(LocationClickListener())

        // Tells the behavior to skip the collapsed state when the sheet is hidden.
        behaviorContent.skipCollapsed = true
        // Adds the lazily created callback on each view creation.
        behaviorContent.addBottomSheetCallback(bottomSheetCallback)
        val behavior = behaviorContent
        val context = view.context
        val typedValue = TypedValue()
        // Action bar height from the theme, or 0 when it is not defined
        behavior.setExpandedOffset(
            if (context.theme.resolveAttribute(R.attr.actionBarSize, typedValue, true))
                TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
            else 0
        )

        (getCachedView(R.id.content_top) as LinearLayout)
            .post(TaxiLayoutRunnable(this, 0))
    }

    /**
     * Handles each fetched OrderInfo. It stores the car data, maps the response to an Order, saves
     * it in the background and routes the result to the other show methods through viewState. The
     * header notice is hidden first and only shown again in the branch below.
     */
    override fun showOrder(info: OrderInfo) {
        // Reads the delegated presenter once into a local for the rest of the method.
        val presenter = presenter
        presenter.carData = info.carData
        val taxiInfo = presenter.orderMapper.map(info)
        presenter.viewState.showHeaderNotifyText(false)
        presenter.taxiInfo = taxiInfo
        presenter.addresses = taxiInfo.addresses

        // The first update whose status is neither rejected nor new sets isTracking and shows the
        // additional info, which later updates skip. Otherwise the notice is shown only for
        // statusId "135". For example, a new order with statusId "135" shows the notice. A
        // car_assigned order on its first update shows the additional info instead, even with that
        // statusId.
        if (taxiInfo.status != "rejected" && taxiInfo.status != "new" && !presenter.isTracking) {
            presenter.isTracking = true
            presenter.viewState.showAdditionalInfo()
        } else if (taxiInfo.statusId == "135") {
            presenter.viewState.showHeaderNotifyText(true)
        }

        // The car position from each update is passed to the map.
        presenter.viewState.showCar(taxiInfo.carPosition)

        // Gives the mapped order the local id saved in onViewCreated, then stores it again so
        // later readers of taxiInfo see that id.
        taxiInfo.id = presenter.lastUpdateTime
        presenter.taxiInfo = taxiInfo

        // The repository write runs on the presenter's dispatcher inside presenterScope, so it
        // does not block this thread and is tied to the presenter's lifetime.
        presenter.presenterScope.launch(presenter.dispatcher) {
            presenter.orderRepo.updateOrder(taxiInfo)
        }

        // The cancel button is visible only for these statuses.
        val cancellableStatuses = arrayListOf("new", "pre_order", "car_assigned")

        val showTrafficLayer =
            OrderStatuses.TRAFFIC_STATUSES.contains(taxiInfo.status)

        // Markers, traffic and stop texts are redrawn on every update.
        presenter.viewState.showAddressList(taxiInfo.addresses, showTrafficLayer)
        presenter.viewState.showOrder(
            taxiInfo,
            info.carData,
            info.predvPrice,
            info.realtimePrice,
            info.options
        )
        // Chat is offered only when the order settings enable it and the status is in
        // CHAT_STATUSES; a missing orderSettings counts as disabled.
        presenter.viewState.showChatButton(
            taxiInfo.orderSettings?.showOrderChat == true &&
                    taxiInfo.status in OrderStatuses.CHAT_STATUSES
        )

        // A status outside the list above hides the cancel button on this update.
        presenter.viewState.showRejectButton(cancellableStatuses.contains(taxiInfo.status))

        // The route line is drawn only when the mapped order has route points.
        taxiInfo
            .routePoints
            ?.let {
                presenter.viewState.showRouteLine(it)
            }

        // The status is pushed only when the status group changes, so repeated polls with the same
        // group do not repeat the map status refresh and layout pass.
        if (presenter.statusMessage != info.statusGroup) {
            presenter.statusMessage = info.statusGroup
            presenter.viewState.showOrderStatus(presenter.statusMessage)
        }
    }

    /**
     * The status text itself is not used. It refreshes the map's status and posts a layout
     * runnable on content_top, which is skipped when that view is missing.
     */
    override fun showOrderStatus(status: String) {
        (mapFragment as GoogleMapView?)?.updateStatus()

        (getCachedView(R.id.content_top) as LinearLayout?)
            ?.post(TaxiLayoutRunnable(this, 1))
    }

    /**
     * Updates only the stored addresses, map type and markers from an Order; the bottom sheet
     * texts are left unchanged.
     */
    override fun showOrder(details: Order) {
        presenter.addresses = details.addresses
        (mapFragment as GoogleMapView?)?.setMapType(details)
        (mapFragment as GoogleMapView?)?.drawMarkers(details.addresses)
    }

    /**
     * GONE, not INVISIBLE, so the hidden button takes no space in the sheet.
     */
    override fun showRejectButton(visible: Boolean) {
        (getCachedView(R.id.btn_cancel_order) as TextView).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun showChatButton(visible: Boolean) {
        (getCachedView(R.id.btn_chat) as TextView).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns early outside a TrackingActivity. The first address fills the search line. With two
     * addresses the second line shows the destination, and with more it shows a stop count. A
     * single address hides the second line, divider and last-address icon.
     */
    override fun showAddressList(addresses: List<Address>, trafficShow: Boolean) {
        val currentActivity = activity as? TrackingActivity ?: return

        (mapFragment as GoogleMapView?)?.drawMarkers(addresses)
        (mapFragment as GoogleMapView?)?.setTrafficEnabled(trafficShow)

        (getCachedView(R.id.tv_search_address) as TextView).text =
            currentActivity.buildAddressText(addresses.first())

        // The divider, second line and last-address icon share one rule: visible only with more
        // than one address.
        getCachedView(R.id.vertical_view)!!.visibility =
            if (addresses.size > 1) View.VISIBLE else View.GONE

        (getCachedView(R.id.tv_add_address) as TextView).visibility =
            if (addresses.size > 1) View.VISIBLE else View.GONE

        (getCachedView(R.id.ic_last_address) as ImageView).visibility =
            if (addresses.size > 1) View.VISIBLE else View.GONE

        // With exactly two addresses the second line names the last one.
        if (addresses.size == 2) {
            (getCachedView(R.id.tv_add_address) as TextView).text =
                currentActivity.buildAddressText(addresses.last())
        } else if (addresses.size > 2) {
            // Counts stops as lastIndex, the points after the first. For example, four addresses
            // give lastIndex 3, so the plural for 3 is shown, followed by a newline.
            val numberOfStops =
                resources.getQuantityString(
                    R.plurals.stops, addresses.lastIndex,
                    addresses.lastIndex
                )
            (getCachedView(R.id.tv_add_address) as TextView).text = "$numberOfStops\n"
        }
    }

    /**
     * Works on views of the activity rather than of the fragment. When shown, the notice card
     * carries the cashless payment text with both of its icons hidden. When hidden, only the card
     * is hidden and the icons keep their state.
     */
    override fun showHeaderNotifyText(show: Boolean) {
        val currentActivity = activity as TrackingActivity

        if (show) {
            (currentActivity.findCachedView(R.id.tv_text) as TextView).text =
                currentActivity.getString(R.string.error_cashless_payment_what_todo)
            (currentActivity.findCachedView(R.id.iv_close) as ImageView).visibility = View.GONE
            (currentActivity.findCachedView(R.id.iv_info) as ImageView).visibility = View.GONE
            (currentActivity.findCachedView(R.id.cv_display_additional_text) as CardView).visibility =
                View.VISIBLE
        } else {
            (currentActivity.findCachedView(R.id.cv_display_additional_text) as CardView).visibility =
                View.GONE
        }
    }

    /**
     * Two activity flags decide the outcome. If the user closed the text before and display is
     * enabled, only the info icon stays and the card is hidden. If it was not closed and display
     * is enabled, the activity shows it. In every other case both the icon and the card are
     * hidden.
     */
    override fun showAdditionalInfo() {
        val currentActivity = activity as TrackingActivity

        // Each branch gives the info and close icons listeners with their own mode values.
        if (currentActivity.prefs.getFlag("PREF_CLOSED_ADDITIONAL_TEXT")) {
            if (currentActivity.prefs.getFlag("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")) {
                (currentActivity.findCachedView(R.id.iv_info) as ImageView)
                    .makeVisible()
                (currentActivity.findCachedView(R.id.cv_display_additional_text) as CardView)
                    .gone()
                (currentActivity.findCachedView(R.id.iv_info) as ImageView)
                    .setOnClickListener(AdditionalTextClickListener(currentActivity, 0))
                (currentActivity.findCachedView(R.id.iv_close) as ImageView)
                    .setOnClickListener(AdditionalTextClickListener(currentActivity, 1))
                // Returns so the hiding at the end is not reached.
                return
            }
        } else if (currentActivity.prefs.getFlag("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")) {
            // The activity decides what showing the info involves; here only the two icon
            // listeners are set.
            currentActivity.setInfoVisible(true)
            (currentActivity.findCachedView(R.id.iv_info) as ImageView)
                .setOnClickListener(AdditionalTextClickListener(currentActivity, 2))
            (currentActivity.findCachedView(R.id.iv_close) as ImageView)
                .setOnClickListener(AdditionalTextClickListener(currentActivity, 3))
            // Returns here too, keeping the final hide for the cases with display disabled.
            return
        }
        (currentActivity.findCachedView(R.id.iv_info) as ImageView)
            .gone()
        (currentActivity.findCachedView(R.id.cv_display_additional_text) as CardView)
            .gone()
    }

    override fun showContactButton(visible: Boolean) {
        (getCachedView(R.id.btn_contact_us) as TextView).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reads the order id from the fragment arguments rather than from the activity, and throws
     * IllegalArgumentException when it is absent.
     */
    override fun showWaiting() {
        val orderId = arguments?.getString("arg_order_id")
            ?: throw IllegalArgumentException("Unknown argument 'arg_order_id'")
        // NO_HISTORY keeps the offer list out of the back stack once it is left, and its back
        // action is turned off through the extra.
        val intent = Intent(activity, OfferListActivity::class.java)
            .putExtra("arg_order_id", orderId)
            .putExtra("arg_allow_back_action", false)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    /**
     * Passes the coordinate, possibly null, straight to the map's camera move.
     */
    override fun showLocation(mapCoordinate: LatLng?) {
        (mapFragment as GoogleMapView?)?.moveCameraTo(mapCoordinate, true)
    }

    /**
     * Fills the bottom sheet from a mapped order: title and subtitle by status, driver card,
     * wishes and payment block, then a layout pass. If the status is outside ACTIVE_STATUSES and
     * is not pre_order, it also clears the map, opens the order detail screen and finishes the
     * activity.
     */
    override fun showOrder(
        taxiInfo: Order,
        carData: CarData?,
        orderPrice: String?,
        realtimePrice: String?,
        options: List<AdditionalOptions>?
    ) {
        // Hard cast, as in onViewCreated; the activity's colors style the wishes and payment texts
        // below.
        val currentActivity = activity as TrackingActivity

        // The activity keeps its own reference to the current order.
        currentActivity.setOrder(taxiInfo)

        (mapFragment as GoogleMapView?)?.setMapType(taxiInfo)

        (getCachedView(R.id.btn_sbp_payment) as CenteredButton).visibility =
            if (taxiInfo.paymentLink.isNullOrEmpty()) View.GONE
            else View.VISIBLE

        // Without car data, the title falls back to one of two cases: description status ids show
        // the server description and hide the subtitle, and a new order shows the searching texts
        // and hides the driver block. Other cases fall to the last branch, which also sets the
        // driver block's visibility.
        if (carData == null &&
            taxiInfo.statusId in OrderStatuses.DESCRIPTION_STATUS_IDS
        ) {
            (getCachedView(R.id.tv_title) as TextView).text = taxiInfo.statusDescription
            (getCachedView(R.id.tv_subtitle) as TextView).gone()
        } else if (carData == null && taxiInfo.status == "new") {
            (getCachedView(R.id.tv_title) as TextView).text =
                getString(R.string.search_suitable_executor)
            (getCachedView(R.id.tv_subtitle) as TextView).text =
                getString(R.string.search_suitable_executor_subtitle)
            (getCachedView(R.id.l_driver) as ConstraintLayout).gone()
        } else {
            // Inner title rules and driver texts apply only when car data exists.
            if (carData != null) {
                // A missing car time counts as 1. The value goes both to the map padding call and
                // to the minutes plural.
                val carTime =
                    carData.carTime ?: 1

                (mapFragment as GoogleMapView?)?.setMapPadding(carTime)

                // A missing statusId is treated as "1" in the checks below.
                val tripStatusId =
                    taxiInfo.statusId ?: "1"
                // The first match wins, in this order: description status ids, car_assigned,
                // "110", "136", taximeter price, then the status label. For example, car_assigned
                // with carTime 5 shows the plural for 5 minutes, and statusId "110" with a cost of
                // 350 shows the full-cost label, the formatted 350 and the currency.
                when {
                    tripStatusId in OrderStatuses.DESCRIPTION_STATUS_IDS -> {
                        (getCachedView(R.id.tv_title) as TextView).text =
                            taxiInfo.statusDescription
                    }
                    // Checked by status name; an id in the first branch still takes precedence.
                    taxiInfo.status == "car_assigned" -> {
                        (getCachedView(R.id.tv_title) as TextView).text =
                            resources.getQuantityString(
                                R.plurals.through_minutes,
                                carTime,
                                carTime
                            )
                    }
                    "110" == tripStatusId -> {
                        // Formats the cost only when the order has one.
                        val realCost =
                            taxiInfo.cost
                                ?.let {
                                    formatPrice(it.toDouble())
                                }

                        // Without a cost, the server's status description is shown instead.
                        if (realCost != null) {
                            (getCachedView(R.id.tv_title) as TextView).text =
                                "${getString(R.string.full_cost)} $realCost $currencyName"
                        } else {
                            (getCachedView(R.id.tv_title) as TextView).text =
                                taxiInfo.statusDescription
                        }
                    }
                    "136" == tripStatusId -> {
                        (getCachedView(R.id.tv_title) as TextView).text =
                            buildString {
                                // Two lines: the status label, then the minutes plural from
                                // carTime.
                                append(taxiInfo.statusLabel)
                                append('\n')
                                append(
                                    resources.getQuantityString(
                                        R.plurals.through_minutes,
                                        carTime,
                                        carTime
                                    )
                                )
                            }
                    }
                    showTaximeterPrice && realtimePrice != null -> {
                        (getCachedView(R.id.tv_title) as TextView).text =
                            "${getString(R.string.taximeter)}: ${formatPrice(realtimePrice.toDouble())} $currencyName"
                    }
                    else -> {
                        (getCachedView(R.id.tv_title) as TextView).text = taxiInfo.statusLabel
                    }
                }
                (getCachedView(R.id.tv_subtitle) as TextView).text = carData.carDescription
                (getCachedView(R.id.tv_subtitle) as TextView).visibility =
                    if (carData.carDescription.isNullOrEmpty()) View.GONE
                    else View.VISIBLE
                (getCachedView(R.id.tv_name) as TextView).text = carData.driverFio
                (getCachedView(R.id.tv_name) as TextView).visibility =
                    if (carData.driverFio.isNullOrEmpty()) View.GONE
                    else View.VISIBLE
                (getCachedView(R.id.tv_rating) as TextView).text = carData.raiting.toString()
                (getCachedView(R.id.tv_rating) as TextView).visibility =
                    if (carData.raiting == null) View.GONE
                    else View.VISIBLE

                // The avatar comes from the order's photo rather than from carData; it is
                // circle-cropped, with a placeholder while loading.
                imageLoader(this)
                    .load(Uri.parse(taxiInfo.photo))
                    .placeholder(R.drawable.placeholder_profile)
                    .circleCrop()
                    .into(getCachedView(R.id.iv_avatar) as AspectRatioImageView)
            }

            (getCachedView(R.id.l_driver) as ConstraintLayout).visibility =
                if (carData != null) View.VISIBLE else View.GONE
        }

        // Null and empty options are treated alike and hide the wishes row and its divider.
        val isWishesEmpty = options.isNullOrEmpty()

        (getCachedView(R.id.tv_wishes) as TextView).visibility =
            if (!isWishesEmpty) View.VISIBLE else View.GONE
        // The !! throws if the divider id is missing from the layout.
        getCachedView(R.id.dv_wishes)!!.visibility =
            if (!isWishesEmpty) View.VISIBLE else View.GONE

        if (!isWishesEmpty) {
            val title = getString(R.string.wishes_subtitle)
            // Joins option names with ", " and adds none after the last. For example, options A
            // and B give "A, B".
            val subtitle = buildString {
                options?.forEachIndexed { i, it ->
                    append(it.name)
                    if (i < options.size - 1) append(", ")
                }
            }

            (getCachedView(R.id.tv_wishes) as TextView).text =
                SpannableString(
                    "$title\n" + subtitle
                ).apply {
                    // The title, from 0 up to its length, gets the primary color.
                    setSpan(
                        ForegroundColorSpan(currentActivity.primaryColor),
                        0,
                        title.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // Everything from the end of the title, starting with the newline, gets the
                    // secondary color.
                    setSpan(
                        ForegroundColorSpan(currentActivity.secondaryColor),
                        title.length,
                        length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
        }

        (getCachedView(R.id.additional_info) as LinearLayout)
            .makeVisible()

        // Without a payment type the whole payment block is hidden. Otherwise it shows the type's
        // icon, a first line with the type name and account text, and a second line with the
        // preliminary cost.
        if (taxiInfo.paymentType != null) {
            val paymentIcon = ResourceUtils.paymentIcon(requireActivity(), taxiInfo.paymentType)
            getCachedView(R.id.block_payment)!!.findViewById<ImageView>(R.id.iv_icon)
                .setImageDrawable(paymentIcon)
            // Stays empty unless a card PAN or a matching corporate item description is found.
            var accountText = ""
            val pan = taxiInfo.pan
            // For CARD, the PAN is shown as given.
            if (taxiInfo.paymentType == "CARD" && pan != null) {
                accountText = pan
            } else if (taxiInfo.paymentType == "CORP_BALANCE" && taxiInfo.promo != null) {
                // For CORP_BALANCE, the promo is looked up by name among the payment items; a
                // missing item or description leaves the text empty.
                presenter.paymentRepo
                    .findItemByName(taxiInfo.promo ?: "")
                    ?.description
                    ?.let { description ->
                        accountText = description
                    }
            }
            // The name and account text are joined with a space, so an empty account text leaves a
            // trailing space.
            val paymentTypeText =
                paymentName(requireActivity(), taxiInfo.paymentType) + " " + accountText
            // A missing or non-numeric preliminary price is shown as 0. For example, "abc" formats
            // 0.0.
            val paymentAmountText =
                "${getString(R.string.preliminary_cost)} ${formatPrice(orderPrice?.toDoubleOrNull() ?: 0.0)} $currencyName"
            // Only the second part, from the end of the type text through the newline and amount,
            // is restyled; the first line keeps the view's own style.
            val fullText = SpannableString("$paymentTypeText\n$paymentAmountText").apply {
                setSpan(
                    ForegroundColorSpan(currentActivity.secondaryColor),
                    paymentTypeText.length,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Same range as the color span, so the amount line alone takes the medium size.
                setSpan(
                    AbsoluteSizeSpan(mediumFontSize),
                    paymentTypeText.length,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // Looks up tv_text inside block_payment, not through the fragment cache.
            getCachedView(R.id.block_payment)!!.findViewById<TextView>(R.id.tv_text)
                .text = fullText
        } else {
            // Hides the block when the order carries no payment type.
            getCachedView(R.id.block_payment)!!.gone()
        }

        (getCachedView(R.id.content_top) as LinearLayout)
            .post(TaxiLayoutRunnable(this, 2))

        // Any status outside ACTIVE_STATUSES, apart from pre_order, ends tracking on this screen.
        if (taxiInfo.status !in OrderStatuses.ACTIVE_STATUSES &&
            "pre_order" != taxiInfo.status
        ) {
            (mapFragment as GoogleMapView?)?.clear()

            // NEW_TASK with CLEAR_TOP opens the detail screen for this order, with back action,
            // return to main and tips turned on through extras.
            val intent = Intent(requireActivity(), DetailOrderActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                .putExtra("arg_order_id", taxiInfo.orderId)
                .putExtra("arg_order_number", taxiInfo.orderNumber)
                .putExtra("arg_order_type", "TAXI")
                .putExtra("arg_allow_back_action", true)
                .putExtra("arg_is_back_to_main", true)
                .putExtra("arg_with_show_tips", true)
            // The detail screen starts before the activity finishes, so it is ready to take over.
            startActivity(intent)

            // The transition is set right after startActivity, so it applies to this switch.
            currentActivity.overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.slide_out_up
            )
            // Ends the tracking screen once the order is no longer tracked.
            currentActivity.finish()
        }
    }

    /**
     * Defers the map setup to a runnable posted on content_top, so it runs on a later turn of the
     * UI thread's queue; the mode passed is 1.
     */
    override fun showMap(markersVisibility: Int, order: Order) {
        (getCachedView(R.id.content_top) as LinearLayout).post(
            AddressRunnable(
                this, markersVisibility, order, 1
            )
        )
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread and posts it
     * otherwise; nothing runs when the fragment has no activity.
     */
    override fun showRouteLine(route: List<LatLng>) {
        activity?.runOnUiThread(RouteLineRunnable(this, route, 14))
    }

    /**
     * Clears everything on the map while an executor is being searched for.
     */
    override fun showSearching() {
        (mapFragment as GoogleMapView?)?.clear()
    }

    /**
     * Opens the chat with the driver. A new chat dialog is created only when isInactive reports the
     * previous one as inactive, so repeated taps do not stack dialogs.
     */
    override fun showEmptyState() {
        if (!orderDialog.isInactive()) {
            return
        }
        // Returns without opening anything outside a TrackingActivity.
        val orderId = (activity as? TrackingActivity)?.getOrderId() ?: return
        val dialog = ChatDialog(orderId)
        orderDialog = dialog
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after the view is torn down, so the next view creation finds fresh
        // views.
        cachedViews.clear()
    }

    /**
     * Switches the activity's order info checking on while the fragment is started; onStop
     * switches it off again.
     */
    override fun onStart() {
        super.onStart()
        (activity as TrackingActivity).initOrderInfoChecking(true)
    }

    override fun onStop() {
        super.onStop()
        (activity as TrackingActivity).initOrderInfoChecking(false)
    }

    /**
     * Debounced with a default interval of 400. It opens the payment dialog on the activity's
     * fragment manager only when no earlier one is active. The dialog's callback refreshes the
     * order once it finishes.
     */
    inner class PaymentClickListener(
        private val millisecondsInterval: Long = 400L,
        private val activity: TrackingActivity
    ) : DebouncedClickListener(millisecondsInterval) {
        override fun onClicked(v: View) {
            if (paymentDialog.isInactive()) {
                paymentDialog = PaymentDialog(false, false, PaymentDialogCallback())
                paymentDialog?.show(activity.supportFragmentManager)
            }
        }
    }

    /**
     * Opens the payment link dialog on each debounced tap; it does nothing when taxiInfo or its
     * link is null.
     */
    inner class SbpPaymentClickListener(
        private val millisecondsInterval: Long = 400L
    ) : DebouncedClickListener(millisecondsInterval) {
        override fun onClicked(v: View) {
            // The SBP button is visible only when the order has a payment link (see showOrder), and
            // the same link is opened in the dialog.
            presenter.taxiInfo?.paymentLink?.let {
                val dialog = SbpPaymentDialog(it)
                dialog.show(childFragmentManager)
            }
        }
    }

    /**
     * Chooses by the number of points. An empty list shows an error and logs an exception with the
     * order number. One or two points open the point picker for index 1, prefilled with the last
     * label when there are two. Three or more open the address selection dialog with every point
     * after the first, plus the first point's coordinates.
     */
    inner class AddAddressClickListener(
        private val millisecondsInterval: Long = 400L,
        private val activity: TrackingActivity
    ) : DebouncedClickListener(millisecondsInterval) {
        override fun onClicked(v: View) {
            val addressList = presenter.addresses

            if (addressList.isEmpty()) {
                AlertHelper.showError(
                    getString(R.string.error_address_loading),
                    requireActivity()
                )
                CrashReporter.getInstance().logException(
                    IllegalStateException(
                        "Address list is empty for order ${presenter.taxiInfo?.orderNumber}"
                    )
                )
            } else if (addressList.size <= 2) {
                if (addressList.size == 2) {
                    // The label of the second point prefills the picker for index 1.
                    openPointPicker(addressList.last().label, 1)
                } else {
                    openPointPicker("", 1)
                }
            } else if (addressEditDialog.isInactive()) {
                // For example, addresses [A, B, C] pass [B, C] as an editable list, together with
                // A's coordinates.
                addressEditDialog =
                    AddressSelectionDialog(
                        addressList.subList(fromIndex = 1, toIndex = addressList.size)
                            .toMutableList(),
                        presenter.orderId,
                        addressList[0].toLatLng(),
                        false,
                        AddressListCallback(addressList, activity)
                    )
                // Uses the activity's fragment manager, unlike the point picker, which uses the
                // child manager.
                addressEditDialog?.show(requireActivity().supportFragmentManager)
            }
        }
    }

    /**
     * Opens the picker for a new point at index addresses.size, after the last one. With [A, B]
     * that is index 2.
     */
    inner class ExtraStopClickListener(
        private val millisecondsInterval: Long = 400L
    ) : DebouncedClickListener(millisecondsInterval) {
        override fun onClicked(v: View) {
            openPointPicker("", presenter.addresses.size)
        }
    }

    /**
     * Refreshes the order with true once the payment dialog reports it is finished.
     */
    inner class PaymentDialogCallback : PaymentDialog.Listener {
        override fun onFinished() {
            presenter.refreshTaxi(true)
        }
    }

    /**
     * Compares the dialog's result with the original points after the first one, and asks for
     * confirmation only when they differ. For example, with items [A, B, C], a result of [B, C]
     * shows nothing, while [C, B] opens the confirmation.
     */
    inner class AddressListCallback(
        private val items: List<Address>,
        private val activity: TrackingActivity
    ) : AddressSelectionDialog.AddressSelectionListener {
        override fun onAddressesSelected(addresses: List<Address>) {
            val changes =
                items.subList(fromIndex = 1, toIndex = items.size) != addresses

            if (updateAddressDialog.isInactive() && changes) {
                updateAddressDialog =
                    ConfirmationDialog(
                        getString(R.string.update_address_list),
                        getString(R.string.dialog_answer_confirm),
                        getString(R.string.dialog_answer_cancel),
                        UpdateAddressDialogCallback(
                            addresses.toMutableList(), items, activity
                        )
                    ).apply {
                        // Back and outside taps cannot close it, so only the two answers do.
                        isCancelable = false
                    }
                updateAddressDialog?.show(requireActivity().supportFragmentManager)
            }
        }

        /**
         * Single positions are ignored; only the full list result is handled.
         */
        override fun onAddressSelected(position: Int) {
        }
    }

    /**
     * Holds a mutable copy of the chosen stops so onAccept can put the original first point back
     * in front.
     */
    inner class UpdateAddressDialogCallback(
        private val addresses: MutableList<Address>,
        private val items: List<Address>,
        private val activity: TrackingActivity
    ) : ConfirmationDialog.ConfirmationListener {
        override fun onAccept() {
            // The first point of the order is kept, the edited stops follow it
            addresses.add(0, items[0])
            // For example, items [A, B, C] with the choice [C, B] send [A, C, B] to the activity,
            // together with the current order.
            activity.showAddresses(presenter.taxiInfo, addresses, null)
            updateAddressDialog?.dismiss()
        }

        override fun onReject() {
            // Rejecting leaves the addresses as they were.
            updateAddressDialog?.dismiss()
        }
    }

    /**
     * Fits the map view on each debounced tap of the location button.
     */
    inner class LocationClickListener(
        private val millisecondsInterval: Long = 400L
    ) : DebouncedClickListener(millisecondsInterval) {
        override fun onClicked(v: View) {
            (mapFragment as GoogleMapView?)?.zoomToFit()
        }
    }

    /**
     * The map callbacks this screen does not react to are left empty.
     */
    override fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>) {
    }

    override fun onZoomChanged(level: Int) {
    }

    override fun onMarkerCountChanged(padding: Int) {
    }

    override fun onIndexSelected(count: Int) {
    }

    override fun onItemSelected(place: City?) {
    }

    override fun onLatLngSelected(target: LatLng) {
    }

    /**
     * The filled navigation icon is used for every mode except ANCHOR_OFF.
     */
    override fun onLayerChanged(mode: AnchorMode) {
        val layer =
            if (mode == AnchorMode.ANCHOR_OFF) R.drawable.navigation else R.drawable.navigation_filled

        val button = getCachedView(R.id.btn_location) as FloatingActionButton
        val context = (getCachedView(R.id.btn_location) as FloatingActionButton).context
        button.setImageDrawable(getDrawableCompat(context, layer))
    }

    /**
     * Forwards to the interface's default behavior only.
     */
    override fun onTitleChanged(title: String) {
        super.onTitleChanged(title)
    }

    override fun onMessage(message: String) {
        super.onMessage(message)
    }

    override fun onSubtitleChanged(notice: String) {
        super.onSubtitleChanged(notice)
    }

    override fun onPointSelected(point: Point) {
    }

    /**
     * Hands the order and points to the activity, with a null third argument.
     */
    override fun updateOrderRequest(order: Order?, points: List<Address>) {
        (activity as TrackingActivity).showAddresses(order, points, null)
    }

    override fun onTripRejected() {
    }

    /**
     * Turns traffic off on the map when the map reports it was cleared.
     */
    override fun onCleared() {
        (mapFragment as GoogleMapView?)?.setTrafficEnabled(false)
    }

    /**
     * Passes the car to the map, possibly null.
     */
    override fun showCar(car: Car?) {
        (mapFragment as GoogleMapView?)?.showCar(car)
    }

    override fun showTripInfo(info: TripInfoResult?) {
        super.showTripInfo(info)
    }

    /**
     * Builds the autocomplete dialog's arguments and shows it through the child fragment manager.
     * It does so only when the fragment is in a TrackingActivity and no earlier picker is active.
     * pointNum is the index of the point being edited or added.
     */
    private fun openPointPicker(title: String?, pointNum: Int) {
        val trackingActivity = activity as? TrackingActivity ?: return
        // A separate list is given to the callback, so changes it makes do not alter
        // presenter.addresses directly.
        val addressList = presenter.addresses.toMutableList()

        if (pointPickerDialog.isInactive()) {
            val arguments =
                Bundle().apply {
                    putInt("point_num_key", pointNum)
                    putString("point_label", title)
                    putString("point_order_id", presenter.orderId)
                    putBoolean("show_current_location", false)
                    // Map selection is offered for any point after the first, or when the order
                    // already has more than one point. Only pointNum 0 on an order with at most
                    // one point turns it off.
                    putBoolean(
                        "show_map_selection",
                        pointNum > 0 || addressList.size > 1
                    )
                    // Fixed fallback coordinates, used only when the order has no address.
                    putStringArrayList(
                        "user_coords",
                        arrayListOf(
                            "55.7525246",
                            "37.6230531"
                        )
                    )
                    // Writing the same key again replaces the fallback with the first address's
                    // coordinates.
                    addressList.firstOrNull()?.toLatLng()?.let {
                        putStringArrayList(
                            "user_coords",
                            arrayListOf(
                                it.latitude.toString(), // широта
                                it.longitude.toString()  // долгота
                            )
                        )
                    }
                }
            val callback = AddressSelectCallback(addressList, this, trackingActivity)
            val dialog = AutocompleteDialog.newInstance(arguments, callback)
            pointPickerDialog = dialog
            dialog.show(childFragmentManager)
        }
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(TrackingTaxiFragment::presenter)
    }
}
