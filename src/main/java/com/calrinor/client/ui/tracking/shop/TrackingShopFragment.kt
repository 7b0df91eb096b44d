/*
 * Drives the tracking screen for a shop order: a map placed in the map_view container under a
 * lockable bottom sheet that holds the order details, photos, a two-step status indicator, the
 * cart summary and the rating. The Moxy presenter pushes data in through the view methods:
 * showOrderTracking fills the fields and status, showCartData fills the cart line, and
 * showLocation and showCar drive the map. onViewCreated wires the buttons and the sheet, loads the
 * cached order and asks the presenter's viewState for configMap, which creates the map fragment.
 * Every map call goes through the nullable mapFragment and is skipped until configMap has set it.
 * onStart and onStop switch the host activity's periodic order checking on and off.
 */
package com.calrinor.client.ui.tracking.shop

import android.Manifest
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.catalog.CartItem
import viewutil.DebouncedClickListener
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.view.behavior.LockableBottomSheetBehavior
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ui.dialog.call.CallDialog
import app.media2.hasAnyGranted as checkPermissions
import extensions.show
import format.formatPrice as asMoney
import app.model3.City
import kotlinx.android.synthetic.main.fragment_tracking_shop.*
import kotlinx.coroutines.launch
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.model.Address
import app.model.Car
import app.model.Order
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.get
import photo.PhotoAdapter
import app.tracking.order.CartConfirmClickListener
import app.tracking.order.ContactActionHandler
import app.tracking.order.RatingChangeListener
import app.tracking.order.TrackingShopView
import constants.AccountType as OrderStatus
import app.tracking.TrackingView
import extensions.getDrawableCompat as compatDrawable
import extensions.getColorFromAttr as getAttrColor
import format.paymentTypeName

class TrackingShopFragment : MvpAppCompatFragment(R.layout.fragment_tracking_shop),
    TrackingShopView,
    TrackingView,
    MapLayerManager.MapCallback {
    /**
     * Searches the root view on every call; requireView throws if this is called before the view
     * exists or after it is destroyed.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)

    private val photoAdapter by lazy { PhotoAdapter() }
    /**
     * The cast throws if the fragment is hosted by any activity other than TrackingActivity.
     */
    val trackingActivity by lazy { requireActivity() as TrackingActivity }
    private val orderId by lazy { trackingActivity.getOrderId() }
    /**
     * If the fragment is detached at first read, the empty ColorDrawable fallback is cached for
     * good by lazy.
     */
    val backgroundDrawable by lazy {
        context?.compatDrawable(R.drawable.bg_bottom_sheet_content) ?: ColorDrawable()
    }
    val contentBgColor by lazy {
        // The fallback 0 is a fully transparent color int.
        context?.getAttrColor(R.attr.content_bg) ?: 0
    }
    private val contentTextColor by lazy { trackingActivity.getAttrColor(R.attr.content_text) }
    private val contentStrokeColor by lazy { trackingActivity.getAttrColor(R.attr.content_stroke) }
    private val acceptedStatusDrawable by lazy {
        trackingActivity.compatDrawable(R.drawable.selector_status_accept)
            ?: ColorDrawable()
    }
    private val cancelledStatusDrawable by lazy {
        trackingActivity.compatDrawable(R.drawable.selector_status_cancelled)
            ?: ColorDrawable()
    }
    /**
     * Resolved again on every access from the synthetic bottom_container, so it needs a created
     * view; the cast throws if the sheet's behavior is not a LockableBottomSheetBehavior.
     */
    val bottomSheetBehavior
        get() = BottomSheetBehavior.from(bottom_container) as LockableBottomSheetBehavior<FrameLayout>
    private val bottomSheetCallback by lazy { ShopBottomSheetCallback(this@TrackingShopFragment) }
    private val spacingDecoration by lazy {
        val spaceMedium = resources.getDimensionPixelSize(R.dimen.space_medium_m)
        val spaceMediumL = resources.getDimensionPixelSize(R.dimen.space_medium_ml)
        val spaceLargeS = resources.getDimensionPixelSize(R.dimen.space_large_s)
        PhotoItemDecoration(
            spaceLargeS, spaceMediumL,
            this@TrackingShopFragment, spaceMedium
        )
    }
    /**
     * Set only by configMap. The call sites cast it with as GoogleMapView?, which yields null
     * while it is unset but throws if the created fragment is not a GoogleMapView.
     */
    @JvmField var mapFragment: Fragment? = null
    @JvmField var cartDialog: androidx.fragment.app.DialogFragment? = null
    /**
     * Latest location from showLocation; the location button does nothing until the first location
     * arrives.
     */
    private var courierLocation: LatLng? = null

    val presenter by moxyPresenter {
        get<TrackingShopPresenter>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rv_photo.adapter = photoAdapter

        // For order number "125" the title becomes the order string followed by " №125"; an empty
        // number leaves only the order string.
        val orderNumber = trackingActivity.getOrderNumber()
        tv_title.text = if (orderNumber.isNotEmpty())
            getString(R.string.order) + " №$orderNumber" else getString(R.string.order)

        rv_photo.addItemDecoration(spacingDecoration)

        // Visible only when there is at least one phone number and the SHOW_CALL_BUTTON preference
        // equals "0"; the same test runs again at the end of this method through
        // showContactButton.
        btn_contact_us.isVisible = presenter.phoneNumbers().isNotEmpty()
                && trackingActivity.prefs.getString("SHOW_CALL_BUTTON") == "0"
        // Clicks are debounced with a 400 ms delay; the call dialog is shown on the activity's
        // fragment manager with a ContactActionHandler bound to this fragment.
        btn_contact_us.setOnClickListener(ContactUsClickListener(400) {
            CallDialog(presenter.phoneNumbers(), false, ContactActionHandler(this@TrackingShopFragment))
                .show(requireActivity().supportFragmentManager, CallDialog::class.java.simpleName)
        })
        // Chat is hidden, and the cancel button is hidden with a listener whose action is empty.
        btn_chat.isGone = true
        btn_location.setOnClickListener(LocationClickListener(400) {
            courierLocation?.let { location ->
                (mapFragment as GoogleMapView?)?.moveCameraTo(location, true)
            }
        })
        btn_cancel_order.isGone = true
        btn_cancel_order.setOnClickListener(CancelClickListener(400) { })

        bottomSheetBehavior.apply {
            isHideable = false
            skipCollapsed = true
            // A ratio of 0.01 leaves the half-expanded state almost no height.
            setHalfExpandedRatio(0.01f)
            addBottomSheetCallback(bottomSheetCallback)
        }

        // Posted so that it runs after layout: an expanded or half-expanded sheet is forced to
        // fully expanded, and any other state becomes collapsed.
        content_top?.post {
            bottomSheetBehavior.apply {
                if (state == BottomSheetBehavior.STATE_EXPANDED
                    || state == BottomSheetBehavior.STATE_HALF_EXPANDED
                ) {
                    setState(BottomSheetBehavior.STATE_EXPANDED)
                } else {
                    setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }

        // Falls back to an empty Order when the repository has none for this id.
        val order = presenter.orderRepository.getOrderById(orderId) ?: Order()
        // The courier is shown only if enabled and the current order is not in one of the listed statuses
        val showCourier = presenter.preferences.getBoolean("PREF_SHOW_COURIER_ON_THE_MAP")
                && order.status !in OrderStatus.NO_COURIER_STATUSES
        // Goes through the presenter's viewState, which dispatches configMap back to this view.
        presenter.viewState.configMap(presenter.appConfig.mapType, showCourier)
        // Assigned after configMap, so the completed-state payment update in showOrderTracking
        // writes into this order.
        presenter.order = order
        presenter.viewState.showContactButton(
            presenter.phoneNumbers().isNotEmpty()
                    && presenter.preferences.getString("SHOW_CALL_BUTTON") == "0"
        )
    }

    override fun configMap(mapType: Int, showCourier: Boolean) {
        // Measured heights are 0 before layout. After layout, for example, a 300 px top plus a 120
        // px button block gives 420 px for MapLayerManager.
        val containerHeight = content_top.measuredHeight + btn_block.measuredHeight

        mapFragment = MapLayerManager.newInstance(
            mapType,
            this,
            containerHeight,
            true,
            false
        ) as Fragment
        // Uses the activity's fragment manager rather than the child manager; each call replaces
        // whatever map sits in map_view under the same tag.
        trackingActivity.supportFragmentManager.commit {
            replace(R.id.map_view, mapFragment as Fragment, "map_factory_tag")
        }
    }

    /**
     * These MapLayerManager callbacks are not used on this screen.
     */
    override fun onItemSelected(city: City?) {}

    override fun onIndexSelected(position: Int) {}

    override fun onLatLngSelected(location: LatLng) {}

    override fun onPointSelected(point: Point) {}

    override fun onCleared() {}

    override fun onZoomChanged(zoomLevel: Int) {}

    /**
     * Converts the network OrderInfo into an Order, then runs HandleOrderSuspend on the
     * presenter's dispatcher inside the presenter scope, so the work stops when that scope is
     * cancelled.
     */
    override fun showOrder(orderInfo: OrderInfo) {
        val order = presenter.orderMapper.map(orderInfo)
        orderInfo.carData
        presenter.presenterScope.launch(presenter.dispatcher) {
            app.tracking.order.HandleOrderSuspend(presenter, order, orderInfo).invoke(this)
        }
    }

    override fun showOrderTracking(
        orderStatus: String,
        orderTime: String?,
        phone: String,
        payment: String,
        isWaitingOnAddress: Boolean,
        address: String,
        imageList: List<Pair<String, String>>,
        addressList: List<Address>
    ) {
        // The time view is hidden when orderTime is null.
        tv_order_time.isVisible = orderTime != null
        tv_order_time.setText(orderTime.toString())
        tv_phone.setText(phone)
        tv_payment.setText(requireContext().paymentTypeName(payment))

        // The map steps below run only once mapFragment exists: the my-location layer is enabled,
        // a marker is drawn for each address, and showAllMarkers is called with false.
        trackingActivity.checkPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        (mapFragment as GoogleMapView?)?.enableMyLocation()

        (mapFragment as GoogleMapView?)?.drawMarkers(addressList)
        (mapFragment as GoogleMapView?)?.showAllMarkers(false)

        // The hint reads title_address while waiting on an address and address otherwise.
        l_address.hint = getString(
            if (isWaitingOnAddress) R.string.title_address else R.string.address
        )
        tv_address.setText(address)

        // The photo list is replaced as a whole and fully redrawn.
        photoAdapter.apply {
            data = imageList
            notifyDataSetChanged()
        }

        // Left means accepted, right means final. On "completed", a "CARD" payment also relabels
        // presenter.order's payment type and the right icon shows the accepted drawable. On
        // "rejected", the right icon shows the cancelled drawable. Any other string activates only
        // the left icon, and the right label still reads delivered. The active label gets the text
        // color and the inactive one the stroke color.
        when (orderStatus) {
            "completed" -> {
                if (payment == "CARD")
                    presenter.order?.paymentType = getString(R.string.payment_type_card)
                img_left.isEnabled = false
                img_right.apply {
                    isEnabled = true
                    setImageDrawable(acceptedStatusDrawable)
                }
                status_right.text = getString(R.string.status_delivered)
                status_left.setTextColor(contentStrokeColor)
                status_right.setTextColor(contentTextColor)
            }
            "rejected" -> {
                img_left.isEnabled = false
                img_right.apply {
                    isEnabled = true
                    setImageDrawable(cancelledStatusDrawable)
                }
                status_right.text = getString(R.string.status_rejected)
                status_left.setTextColor(contentStrokeColor)
                status_right.setTextColor(contentTextColor)
            }
            else -> {
                img_left.isEnabled = true
                img_left.setImageDrawable(acceptedStatusDrawable)
                img_right.isEnabled = false
                status_right.text = getString(R.string.status_delivered)
                status_left.setTextColor(contentTextColor)
                status_right.setTextColor(contentStrokeColor)
            }
        }

        // Posted until after layout: a 500 px container plus a 100 px button block gives a 600 px
        // peek height.
        content_top.post {
            bottomSheetBehavior.peekHeight =
                bottom_container.measuredHeight + btn_block.measuredHeight
        }
    }

    override fun showSearching() {}
    override fun showWaiting() {}
    /**
     * Stored so the location button can return the camera to the courier later.
     */
    override fun showLocation(location: LatLng) {
        courierLocation = location
        (mapFragment as GoogleMapView?)?.moveCameraTo(location, true)
    }

    override fun showCar(car: Car) {
        (mapFragment as GoogleMapView?)?.showCar(car)
    }

    override fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>) {}

    /**
     * With the map shown, the sheet becomes draggable and expands; with it hidden, the sheet is
     * locked and its peek height is recomputed after layout.
     */
    override fun showMap(isHiddenMap: Boolean) {
        bottomSheetBehavior.isDraggable = !isHiddenMap
        if (!isHiddenMap) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            content_top.post {
                bottomSheetBehavior.peekHeight =
                    bottom_container.measuredHeight + btn_block.measuredHeight
            }
        }
    }

    override fun showEmptyState() {}

    /**
     * Passes the order to the activity and lets the map pick its type from it.
     */
    override fun showOrder(order: Order) {
        trackingActivity.setOrder(order)
        (mapFragment as GoogleMapView?)?.setMapType(order)
    }

    override fun showContactButton(visibility: Boolean) {
        btn_contact_us.isVisible = visibility
    }

    /**
     * The rating block is hidden once a rating exists. When rating is null, the block shows and a
     * new listener for this orderId replaces any earlier one.
     */
    override fun showRating(rating: Int?, orderId: String) {
        l_rating.isGone = rating != null
        if (rating == null)
            l_rating.findViewById<AppCompatRatingBar>(R.id.rb_review)
                .onRatingBarChangeListener = RatingChangeListener(orderId, this)
    }

    fun showCarChanged() {}

    override fun onMarkerCountChanged(markerCount: Int) {}

    override fun onLayerChanged(layer: AnchorMode) {}

    override fun showCartData(
        cartCost: String,
        cartList: List<CartItem>,
        tariffName: String,
        deliveryCost: String,
        deliveryType: String,
        summaryCost: String,
        orderNumber: String
    ) {
        // With 3 items this yields the "product" quantity string for 3, then a comma, the
        // formatted summaryCost and the presenter's currency.
        tv_cart_summary.text = trackingActivity
            .resources
            .getQuantityString(
                R.plurals.product,
                cartList.size,
                cartList.size
            ) + ", ${summaryCost.asMoney()} ${presenter.currency}"
        // Tapping the summary hands the costs, tariff, delivery type and items to
        // CartConfirmClickListener.
        tv_cart_summary.setOnClickListener(
            CartConfirmClickListener(
                this,
                cartCost,
                deliveryCost,
                summaryCost,
                tariffName,
                deliveryType,
                cartList
            )
        )
        // An empty number keeps the title set in onViewCreated.
        if (orderNumber.isNotEmpty()) {
            tv_title.text = "${getString(R.string.order)} №$orderNumber"
        }
    }

    override fun onStart() {
        super.onStart()
        // Order checking runs only while the fragment is started and is switched off again in
        // onStop.
        trackingActivity.initOrderInfoChecking(true)
    }

    override fun onStop() {
        super.onStop()
        trackingActivity.initOrderInfoChecking(false)
    }

    /**
     * This and the two listeners below differ only in name: each passes its delay to
     * DebouncedClickListener and runs its action on a click.
     */
    class ContactUsClickListener(
        delay: Long,
        private val action: () -> Unit
    ) : DebouncedClickListener(delay) {
        override fun onClicked(v: View) {
            action()
        }
    }

    class LocationClickListener(
        delay: Long,
        private val action: () -> Unit
    ) : DebouncedClickListener(delay) {
        override fun onClicked(v: View) {
            action()
        }
    }

    class CancelClickListener(
        delay: Long,
        private val action: () -> Unit
    ) : DebouncedClickListener(delay) {
        override fun onClicked(v: View) {
            action()
        }
    }
}
