/*
 * Runs the waiting screen for a taxi order that is collecting price offers: a bottom sheet over a
 * map, with buttons to change the offered price, call and recentre. onViewCreated reads the order
 * id and number from the hosting TrackingActivity and wires the buttons. It then fills the
 * presenter's profile, tariff and order from repositories and pushes the address list, map and
 * offered price through the view state. showOrder(OrderInfo) stores the offer parameters in the
 * presenter, and the offer-cost button later reads them to open AmountDialog; showOrder(Order)
 * sets the titles and switches activity by status. onStart and onStop turn the host's order
 * polling on and off, and most host calls cast activity to TrackingActivity.
 */
package com.calrinor.client.ui.tracking.offers.fake_tracking

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.amount.dialog.AmountDialog
import app.common.PrefsStore
import constants.AccountType
import format.PriceFormatter
import logging.Logger2 as LoggerController
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.media2.UiUtils
import app.model.Address
import app.model.Order
import app.model3.City
import app.order.view.DeferredTaskRunnable
import app.order.view.OrderView
import app.tracking.TrackingView
import viewutil.AlertHelper
import viewutil.ClickGuardListener
import viewutil.DebouncedClickListener
import app.media2.showFragmentNow
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity
import com.calrinor.client.ui.tracking.offers.OfferListActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class FakeTrackingTaxiFragment : MvpAppCompatFragment(R.layout.fragment_tracking_taxi_fake),
    TrackingView, OrderView, MapLayerManager.MapCallback {
    /**
     * Searches the view tree on every call through requireView, so it throws before onViewCreated
     * or after the view is destroyed.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)

    val presenter by moxyPresenter { get<FakeTrackingTaxiPresenter>() }
    private lateinit var orderId: String
    private lateinit var orderNumber: String
    private var currentLocation: LatLng? = null
    /**
     * Re-resolved from the current view on each access, so it is only usable while the view
     * exists.
     */
    private val behaviorContent: BottomSheetBehavior<FrameLayout>
        get() = BottomSheetBehavior.from(requireView().findViewById<View?>(R.id.bottom_container) as FrameLayout)
    /**
     * Every map call casts this and uses a safe call, so map drawing, traffic and camera moves are
     * skipped while it is null.
     */
    var mapFragment: Fragment? = null
    private val configLazy by inject<PrefsStore>()

    /**
     * Opens AmountDialog seeded with the presenter's timeText, addressText and statusText, which
     * showOrder(OrderInfo) fills from the tariff's price-offer info; repeat taps within the
     * interval are dropped by the debounce.
     */
    class OfferCostClickListener(
        interval: Long,
        private val fragment: FakeTrackingTaxiFragment
    ) : DebouncedClickListener(interval) {
        override fun onClicked(v: View) {
            val host = fragment.activity as TrackingActivity
            val callback = OfferPriceCallback(host, fragment)
            val pTime = fragment.presenter.timeText
            val pAddress = fragment.presenter.addressText
            val pPrice = fragment.presenter.statusText
            // Missing values fall back to 0, 0 and "0.0", so the dialog still opens before any
            // order info has arrived.
            AmountDialog(
                pTime?.toInt() ?: 0, pAddress?.toInt() ?: 0, pPrice ?: "0.0", callback
            ).showFragmentNow(host.supportFragmentManager)
        }
    }

    /**
     * Opens the dialer for the order's phone, or shows an error alert when the phone is missing or
     * empty.
     */
    class CallClickListener(
        interval: Long,
        private val fragment: FakeTrackingTaxiFragment
    ) : DebouncedClickListener(interval) {
        override fun onClicked(v: View) {
            val phoneNumber = fragment.presenter.orderInfo?.phone ?: ""
            if (phoneNumber.isNotEmpty()) {
                // A plus is prepended to the stored digits, so "123" becomes "tel:+123";
                // ACTION_DIAL only fills the dialer and places no call.
                fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$phoneNumber")))
            } else {
                AlertHelper.showMessage(
                    fragment.getString(R.string.error_phone_is_not_available),
                    fragment.requireActivity()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = activity as TrackingActivity
        orderId = host.getOrderId()
        orderNumber = host.getOrderNumber()
        host.getOrderType()
        host.getOfferedPrice()

        requireView().findViewById<View>(R.id.btn_offer_cost)
            .setOnClickListener(OfferCostClickListener(400L, this))
        // Chat is always hidden on this screen.
        requireView().findViewById<View>(R.id.btn_chat).visibility = View.GONE
        requireView().findViewById<View>(R.id.btn_cancel_order)
            .setOnClickListener { showRejectButton(false) }

        val btnContactUs = requireView().findViewById<View>(R.id.btn_contact_us) as TextView
        // Shown only when the stored setting equals "0"; any other value hides it.
        btnContactUs.visibility =
            if (configLazy.getString2("SHOW_CALL_BUTTON") == "0") View.VISIBLE else View.GONE
        btnContactUs.setOnClickListener(CallClickListener(400L, this))

        requireView().findViewById<View>(R.id.btn_location)
            .setOnClickListener(object : ClickGuardListener() {
                override fun onClicked() {
                    (activity as TrackingActivity).requestLocationPermission()
                    // The permission request always runs, but the camera moves only once
                    // showLocation has stored a position.
                    val loc = currentLocation ?: return
                    (mapFragment as GoogleMapView?)?.moveCameraTo(loc, true)
                }
            })

        behaviorContent.skipCollapsed = true
        val context = view.context
        val value = TypedValue()
        // Keeps the expanded sheet below the action bar by using its height in pixels, or 0 when
        // the attribute does not resolve.
        behaviorContent.setExpandedOffset(
            if (context.theme.resolveAttribute(R.attr.actionBarSize, value, true))
                TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
            else 0
        )
        (requireView().findViewById<View>(R.id.content_top) as LinearLayout)
            .post { behaviorContent.state = BottomSheetBehavior.STATE_COLLAPSED }

        presenter.profile = presenter.profileRepository.getProfile()
        presenter.orderInfo = presenter.referenceRepository.getCity(presenter.profile.cityId)
        // An unknown id yields a default Order, so the tariff and address lookups below run
        // against its default ids.
        val order = presenter.orderRepository.getOrderById(orderId) ?: Order()
        presenter.tariff = presenter.referenceRepository.getTariff(order.tariffId)
        val addressList = presenter.orderRepository.getAddresses(order.id)
        // Markers are drawn only for a non-empty list; traffic is shown when the order status is
        // in TRAFFIC_STATUSES.
        if (addressList.isNotEmpty()) {
            presenter.viewState.showAddressList(
                addressList,
                AccountType.TRAFFIC_STATUSES.contains(order.status)
            )
        }
        presenter.viewState.showMap(presenter.profile.mapType, order)
        // Must be set before the next call, which reads the offered price from presenter.order;
        // non-numeric text becomes null before formatting.
        presenter.order = order
        presenter.viewState.showOfferedPrice(
            PriceFormatter.format(presenter.order?.offeredPrice?.toDoubleOrNull())
        )
    }

    /**
     * DeferredTaskRunnable is posted so that map setup runs after content_top is laid out.
     */
    override fun showMap(zoom: Int, order: Order) {
        (requireView().findViewById<View>(R.id.content_top) as LinearLayout).post(
            DeferredTaskRunnable(this, zoom, order, 0)
        )
    }

    /**
     * Kept so the location button can recentre the camera later.
     */
    override fun showLocation(location: LatLng?) {
        currentLocation = location
        (mapFragment as GoogleMapView?)?.moveCameraTo(location, true)
    }

    override fun showWaiting() {
        // The order id comes from the fragment arguments, falling back to the host's id; back
        // navigation is disabled on the offer list.
        val intent = Intent(activity, OfferListActivity::class.java)
            .putExtra(
                "arg_order_id",
                arguments?.getString("arg_order_id") ?: (activity as TrackingActivity).getOrderId()
            )
            .putExtra("arg_order_number", arguments?.getString("arg_order_number"))
            .putExtra("arg_allow_back_action", false)
        // Started through the activity, so the result for code 5027 arrives in the host's
        // onActivityResult.
        activity?.startActivityForResult(intent, 5027)
    }

    override fun showSearching() {}

    /**
     * Needs presenter.profile, which onViewCreated sets, for the currency symbol.
     */
    override fun showOfferedPrice(price: String?) {
        requireView().findViewById<TextView>(R.id.tv_price).text = getString(
            R.string.price_offer_price,
            PriceFormatter.format(price?.toDouble()),
            UiUtils.currencySymbol(requireActivity(), presenter.profile.balanceCurrency)
        )
    }

    override fun showEmptyState() {}

    override fun showAddressList(addressList: List<Address>, shouldUseTraffic: Boolean) {
        (mapFragment as GoogleMapView?)?.drawMarkers(addressList)
        (mapFragment as GoogleMapView?)?.setTrafficEnabled(shouldUseTraffic)
    }

    override fun showRejectButton(show: Boolean) {
        // Uses view?, so a call after the view is destroyed does nothing.
        view?.findViewById<TextView>(R.id.btn_cancel_order)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun showChangeButtonState(enabled: Boolean) {
        requireView().findViewById<View>(R.id.btn_offer_cost).isEnabled = enabled
    }

    override fun onStart() {
        // Polling for order updates runs only while the fragment is started.
        super.onStart()
        (activity as TrackingActivity).initOrderInfoChecking(true)
    }

    override fun onStop() {
        super.onStop()
        (activity as TrackingActivity).initOrderInfoChecking(false)
    }

    override fun showOrder(orderInfo: OrderInfo) {
        val price = orderInfo.tariff?.priceOfferInfo
        // Offer parameters are replaced only when the tariff carries price-offer info; the initial
        // price falls back to predvPrice.
        if (price != null) {
            presenter.timeText = price.bidStep
            presenter.addressText = price.priceReduction
            presenter.statusText = price.initialPrice ?: orderInfo.predvPrice
        }
        // Address loading runs on the presenter's dispatcher inside presenterScope, so it ends
        // with the presenter.
        presenter.presenterScope.launch(presenter.dispatcher) {
            presenter.showAddressList(orderInfo)
        }
    }

    override fun showOrder(order: Order) {
        val host = activity as TrackingActivity
        // The host receives the order before any navigation below.
        host.setOrder(order)
        (mapFragment as GoogleMapView?)?.setMapType(order)
        // Status 108: no car was found for the order
        if (order.statusId == "108") {
            requireView().findViewById<TextView>(R.id.tv_title)
                .setText(getString(R.string.car_not_found))
            requireView().findViewById<TextView>(R.id.tv_subtitle)
                .setText(getString(R.string.recommended_increasing_price))
        } else {
            requireView().findViewById<TextView>(R.id.tv_title)
                .setText(getString(R.string.search_suitable_executor))
            requireView().findViewById<TextView>(R.id.tv_subtitle)
                .setText(getString(R.string.search_suitable_executor_subtitle))
        }
        val status = order.status
        // A status outside DETAIL_STATUS opens DetailOrderActivity and finishes the host; a status
        // in both DETAIL_STATUS and TRACKING_STATUS reopens TrackingActivity; any other status
        // keeps polling.
        when {
            status !in AccountType.DETAIL_STATUS -> {
                startOrderActivity(Intent(requireActivity(), DetailOrderActivity::class.java))
                host.finish()
                host.overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_up
                )
            }

            status in AccountType.TRACKING_STATUS -> startOrderActivity(
                Intent(requireActivity(), TrackingActivity::class.java)
            )

            else -> LoggerController.log("Continue checking status")
        }
    }

    private fun startOrderActivity(intent: Intent) {
        // NEW_TASK with CLEAR_TOP reuses an existing instance of the target; both targets get the
        // same order extras, with back allowed and a return to main.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("arg_order_id", orderId)
            .putExtra("arg_order_number", orderNumber)
            .putExtra("arg_order_type", "TAXI")
            .putExtra("arg_allow_back_action", true)
            .putExtra("arg_is_back_to_main", true)
        activity?.startActivity(intent)
    }

    /**
     * The map callbacks from here to onCleared are no-ops on this screen.
     */
    override fun onPointSelected(point: Point) {}

    override fun onIndexSelected(index: Int) {}

    override fun onItemSelected(city: City?) {}

    override fun onMarkerCountChanged(count: Int) {}

    override fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>) {}

    override fun onTripRejected() {}

    override fun onZoomChanged(zoom: Int) {}

    override fun onLatLngSelected(latLng: LatLng) {}

    override fun onLayerChanged(layer: AnchorMode) {}

    override fun onCleared() {}

    private class OfferPriceCallback(
        private val activity: TrackingActivity,
        private val fragment: FakeTrackingTaxiFragment
    ) : AmountDialog.Callback {
        /**
         * Hands the entered price and the presenter's items to the host, with null as the first
         * argument.
         */
        override fun onPriceEntered(price: String) {
            activity.showAddresses(null, fragment.presenter.items, price)
        }
    }
}
