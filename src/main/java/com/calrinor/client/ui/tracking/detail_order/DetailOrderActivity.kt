/*
 * Shows the details of one order: status steps, route with a static map, payment and cost, worker
 * and car, tips, receipt and rating. onCreate reads the order id, type and flags from the intent
 * extras and copies them into the presenter. It then loads the cached order, the profile and the
 * city, and asks the order repository for fresh info through a callback that wraps the presenter.
 * The overridden OrderView methods (showOrder, showAddressList, showTips, showRating and the rest)
 * are the entry points that fill the views. Tips follow a fixed path: adapter selection, then a
 * confirmation dialog, then sendTips, then onTipsSent.
 */
package com.calrinor.client.ui.tracking.detail_order

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.util.Pair
import androidx.core.widget.NestedScrollView
import app.dialog2.ThemedActivity
import com.bumptech.glide.Glide
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.CarData
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.other.browse.BrowseActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import constants.AccountType
import app.address2.AddressSelectionDialog
import extensions.CurrencyFormatter
import format.buildSpannedString
import extensions.getDrawableCompat
import format.paymentTypeName as getPaymentName
import extensions.hide
import extensions.show
import format.formatPrice as toPriceDisplay
import kotlinx.android.synthetic.main.activity_order_detail.*
import maps.MapUrlBuilder
import app.model.Address
import app.model.Order
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.order2.DetailOrderInfoCallback as OrderInfoCallback
import app.order2.OrderView
import app.order2.DetailOrderClickListener
import app.order2.DetailOrderErrorCallback as TipsSentCallback
import app.order3.PriceUnit
import app.review.dialog.ReviewDialogFragment
import app.review.dialog.CheckedChangeListener
import app.review.dialog.RatingChangeListener
import ui.state2.ScreenState
import app.ui.tips.WorkerTipsAdapter
import tipdialog.TipsConfirmationDialog
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import java.util.Locale

class DetailOrderActivity : ThemedActivity(R.layout.activity_order_detail), OrderView {
    /**
     * Despite its name, it calls findViewById again on every call and keeps nothing.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    /**
     * Lazy, so it is first read in onCreate. Missing extras or a missing key throw
     * IllegalArgumentException, so the screen can't start without an order id.
     */
    private val orderId by lazy {
        intent.extras?.getString("arg_order_id") ?: throw IllegalArgumentException("Wrong order id")
    }

    /**
     * Same rule as orderId: a missing "arg_order_type" extra throws on first access in onCreate.
     */
    private val orderType by lazy {
        intent.extras?.getString("arg_order_type") ?: throw IllegalArgumentException("Wrong order type")
    }

    /**
     * Falls back to a single space both when extras are absent and when the key is missing. It is
     * only a provisional title, because showOrder replaces it with the tariff name.
     */
    private val screenTitle by lazy { intent.extras?.getString("title", " ") ?: " " }

    /**
     * Defaults to true, so a back press opens a main screen unless the caller passes false.
     */
    private val backToMain by lazy { intent.extras?.getBoolean("arg_is_back_to_main", true) ?: true }

    /**
     * Drives both the toolbar up arrow and onBackPressed. When it is false, a back press does
     * nothing at all.
     */
    private val allowBackAction by lazy { intent.extras?.getBoolean("arg_allow_back_action", true) ?: true }

    /**
     * Copied into the presenter's withShowTips in onCreate. It defaults to false when absent.
     */
    private val showTips by lazy { intent.extras?.getBoolean("arg_with_show_tips", false) ?: false }

    /**
     * Exposed as a plain field so Java code can read and assign it.
     */
    @JvmField var bottomSheet: ReviewDialogFragment? = null

    /**
     * If the drawable lookup returns null, an empty ColorDrawable stands in, so the property is
     * never null.
     */
    private val acceptDrawable: Drawable by lazy {
        getDrawableCompat(R.drawable.selector_status_accept) ?: ColorDrawable()
    }

    /**
     * Same null fallback as acceptDrawable, for the cancelled selector.
     */
    private val cancelledDrawable: Drawable by lazy {
        getDrawableCompat(R.drawable.selector_status_cancelled) ?: ColorDrawable()
    }

    /** Toggling sends the like request for the worker with the inverse of the switch state. */
    @JvmField val dislikeSwitchListener: CompoundButton.OnCheckedChangeListener = CheckedChangeListener(this, 2)

    /**
     * Null until showTips runs, which is why the dialog callbacks and onTipsSent reach it through
     * safe calls.
     */
    private var tipsAdapter: WorkerTipsAdapter? = null

    /**
     * Resolved from Koin by get and held by Moxy's delegate, so the presenter instance survives
     * recreation of the activity by the framework.
     */
    val presenter by moxyPresenter {
        get<DetailOrderPresenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The up arrow follows allowBackAction, so it disappears whenever back is blocked.
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(allowBackAction)
        supportActionBar?.title = screenTitle

        // The toolbar is selected only while the content is scrolled below the top. At scrollY 0
        // it is unselected again.
        scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            toolbar.isSelected = scrollY > 0
        })

        // Tapping the whole row toggles the switch, which fires dislikeSwitchListener. The 400 ms
        // debounce keeps a quick double tap from toggling it twice.
        button_dislike_worker.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                sw_dislike_worker.toggle()
            }
        })

        sw_dislike_worker.setOnCheckedChangeListener(dislikeSwitchListener)

        // The dialog opens only when presenter.tips holds more than two addresses. With exactly
        // two, showAddressList already prints the second address in this view, so a tap does
        // nothing.
        tv_add_address.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {

                val addresses = presenter.tips

                if (addresses.size > 2) {

                    // The first address anchors the dialog and the rest, from index 1 on, are
                    // listed. For example, 4 addresses give a list of 3.
                    val firstPoint = addresses[0].getLatLng()
                    val dialog = AddressSelectionDialog(
                            addresses.subList(1, addresses.size).toMutableList(),
                            presenter.orderId,
                            firstPoint,
                            false,
                            object : AddressSelectionDialog.AddressSelectionListener {

                        // Both selection callbacks are empty, so choosing in the dialog changes
                        // nothing on this screen.
                        override fun onAddressesSelected(addressList: List<Address>) = Unit

                        override fun onAddressSelected(addressNumber: Int) = Unit
                            }
                    )
                    // Arguments must be set before show adds the fragment. Setting them afterwards
                    // is not allowed once its state is saved.
                    dialog.arguments = bundleOf("arg_title" to getString(R.string.route))
                    dialog.show(supportFragmentManager, AddressSelectionDialog::class.java.simpleName)
                }
            }
        })

        // Each click builds a new DetailOrderClickListener with code 0 and forwards the clicked
        // view to it. The dispatcher button below does the same with code 1.
        btn_cancel_order.setOnClickListener {
            DetailOrderClickListener(this, 0).onClick(it)
        }

        btn_call_dispatcher.setOnClickListener {
            DetailOrderClickListener(this, 1).onClick(it)
        }

        // The order of these steps matters. The profile must be set before paymentRequest, which
        // reads profile.cityId, and the order before the pre-order check. Everything must be set
        // before loadOrderInfo, which receives these values.
        val orderPresenter = presenter
        orderPresenter.orderId = orderId
        orderPresenter.orderType = orderType
        orderPresenter.withShowTips = showTips
        // Falls back to an empty Order when the id isn't cached, so order is never null
        // afterwards.
        orderPresenter.order = orderPresenter.orderRepository.getOrderById(orderId) ?: Order()
        orderPresenter.profile = orderPresenter.profileRepository.getProfile()
        orderPresenter.paymentRequest = orderPresenter.tenantRepository.getCity(orderPresenter.profile.cityId)
        // Only "pre_order" sets the flag. Any other status leaves the presenter's current value
        // unchanged.
        if (orderPresenter.order.status == "pre_order") {
            orderPresenter.isPreOrder = true
        }
        // Results come back through an OrderInfoCallback that holds the presenter.
        orderPresenter.orderRepository.loadOrderInfo(orderPresenter.profile, orderPresenter.isPreOrder, true,
                orderPresenter.orderId, orderPresenter.orderType, OrderInfoCallback(orderPresenter))
    }

    override fun onBackPressed() {
        if (allowBackAction) {
            if (backToMain) {
                // A stored first screen of "shop" opens MainProviderActivity, and any other value
                // opens MainTaxiActivity. The extras ask that screen to skip the order status
                // check and not to require a city.
                startActivity(
                        if (prefs.getString("PREF_FIRST_SCREEN") == "shop") {
                            Intent(this, MainProviderActivity::class.java)
                        } else {
                            Intent(this, MainTaxiActivity::class.java)
                        }.addFlags(0)
                                .putExtra("arg_checking_order_status_required", false)
                                .putExtra("arg_do_not_require_city", true)
                )
                // Finishing after the start removes this screen, so back from the main screen
                // doesn't return here.
                finish()
            } else {
                // With backToMain false, the default back handling runs instead.
                super.onBackPressed()
            }
        }
    }

    /**
     * Returns two-tone text: the formatted address in contentText, then the details on a new line
     * in contentStroke. For example, "Main St 5" with details "Gate B" gives "Main St 5\nGate B",
     * with spans 0–9 and 9–16; the second span includes the newline.
     */
    fun buildAddressText(address: Address): SpannableString {
        val mainPart = buildSpannedString(format.formatAddress(this, address))
        val detailsPart =
                if (address.details.isNotEmpty()) {
                    "\n" + address.details
                } else {
                    ""
                }

        // toString drops any spans of the formatted part, so only the two colours set here remain.
        return SpannableString(mainPart.toString() + detailsPart).apply {
            setSpan(ForegroundColorSpan(contentText), 0, mainPart.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            if (detailsPart.isNotEmpty()) {
                setSpan(ForegroundColorSpan(contentStroke), mainPart.length, length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * An empty list returns before anything changes, so the views keep their previous content.
     */
    override fun showAddressList(addressList: List<Address>, order: Order) {
        if (addressList.isEmpty()) {
            return
        }

        tv_search_address.text = buildAddressText(addressList[0])

        ic_add_address.hide()

        // The destination row, its icon and the connector line are shown only when there is more
        // than one address.
        val hasMoreAddresses = addressList.size > 1
        ic_last_address.visibility = if (hasMoreAddresses) View.VISIBLE else View.GONE
        tv_add_address.visibility = if (hasMoreAddresses) View.VISIBLE else View.GONE
        vertical_view.visibility = if (hasMoreAddresses) View.VISIBLE else View.GONE

        // Two addresses show the destination in full. Three or more show a plural stops count of
        // lastIndex, so 4 addresses give quantity 3, with a trailing newline.
        if (addressList.size > 1) {
            if (addressList.size == 2) {
                tv_add_address.text = buildAddressText(addressList[1])
            } else {
                tv_add_address.text = resources.getQuantityString(R.plurals.stops,
                        addressList.lastIndex, addressList.lastIndex).plus("\n")
            }
        }

        // The static map URL combines the addresses, the order's route points and the profile's
        // mapType. Glide loads the result into iv_map.
        val staticMapItemList = order.routePoints
        val mapUrl = MapUrlBuilder.buildUri(this,
                presenter.profile.mapType,
                addressList, staticMapItemList)
        Glide.with(this).load(mapUrl).into(iv_map)
    }

    /**
     * A new adapter replaces any earlier one on every call.
     */
    override fun showTips(tipList: List<Pair<PriceUnit, Float>>, summaryCost: String) {
        tipsAdapter = WorkerTipsAdapter(tipList,
                object : WorkerTipsAdapter.TipListener {
                    // Each selection opens a confirmation dialog carrying the profile, the chosen
                    // tip and the summary cost.
                    override fun onTipSelected(priceTip: Pair<PriceUnit, Float>) {

                        TipsConfirmationDialog(presenter.profile, priceTip, summaryCost, object : TipsConfirmationDialog.TipsListener {
                            // Clearing the selection lets the same tip be picked again.
                            override fun onReject() {
                                tipsAdapter?.resetSelection()
                            }

                            // The tip type is sent as the enum name in lower case for the default
                            // locale, and the amount as Float.toString, so 50f goes as "50.0". The
                            // reply goes to a TipsSentCallback that holds the presenter.
                            override fun onAccept() {
                                val orderPresenter = presenter
                                val type = priceTip.first.name
                                val amount = priceTip.second.toString()
                                orderPresenter.orderRepository.sendTips(orderPresenter.profile, orderPresenter.orderId,
                                        type.lowercase(Locale.getDefault()), amount, TipsSentCallback(orderPresenter))
                            }
                        }).show(supportFragmentManager, TipsConfirmationDialog::class.java.simpleName)
                    }
                })
        // A confirmation the framework recreated has no listener: it is shown anew for its tip,
        // through the adapter's listener.
        (supportFragmentManager.findFragmentByTag(TipsConfirmationDialog::class.java.simpleName) as? TipsConfirmationDialog)
                ?.takeIf { it.listener == null }?.let { it.dismiss(); tipsAdapter?.listener?.onTipSelected(it.getTip()) }

        // The currency is set after construction but before the adapter is attached to rv_tips.
        tipsAdapter?.currency = presenter.profile.currency

        // Flexbox wraps the tip buttons across rows, with the space between them spread evenly.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.justifyContent = JustifyContent.SPACE_EVENLY

        rv_tips.layoutManager = layoutManager
        rv_tips.adapter = tipsAdapter

        layout_worker_tips.show()
    }

    /**
     * On failure only the selection is cleared, so the user can choose a tip again.
     */
    override fun onTipsSent(success: Boolean) {
        if (success) {
            layout_worker_tips.hide()
        } else {
            tipsAdapter?.resetSelection()
        }
    }

    /**
     * Loading puts fullscreen_dialog into loading mode. A warning hides it and shows the message,
     * and any other state just hides it.
     */
    override fun showScreenState(screenState: ScreenState) {
        when (screenState) {

            is ScreenState.Loading -> {
                AlertHelper.setState(
                        container = fullscreen_dialog,
                        mode = "LOADING"
                )
            }
            is ScreenState.Warning -> {
                AlertHelper.setState(
                        container = fullscreen_dialog,
                        mode = "HIDDEN"
                )
                AlertHelper.showError(screenState.errorMessage, this)
            }
            else -> {
                AlertHelper.setState(
                        container = fullscreen_dialog,
                        mode = "HIDDEN"
                )
            }
        }
    }

    /**
     * The click listener is replaced on every call, so the last reportUrl wins. It opens in
     * BrowseActivity as a web view request.
     */
    override fun showReportButton(reportUrl: String) {
        layout_receipt.show()

        tv_receipt.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                startActivity(
                        Intent(this@DetailOrderActivity, BrowseActivity::class.java)
                                .putExtra("type", "web_view_request_url")
                                .putExtra("title", getString(R.string.trip_report))
                                .putExtra("url", reportUrl)
                )
            }
        })
    }

    /**
     * Sets a three-step status bar. "completed" enables only the right step; "rejected" does too,
     * but with a cancelled icon and a rejected label. Other completed statuses enable the centre
     * step. Anything else enables the left step and colours the other two as errors. The two exact
     * statuses are checked before the set, so they keep their own branch even if the set contains
     * them.
     */
    override fun showOrder(order: Order, car: CarData?, debt: String?) {
        when {
            order.status == "completed" -> {

                img_left.isEnabled = false
                img_center.isEnabled = false
                img_right.isEnabled = true

                img_left.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))
                img_center.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))
                img_right.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))

                status_left.setTextColor(contentStroke)
                status_center.setTextColor(contentStroke)
                status_right.setTextColor(contentText)
            }

            order.status == "rejected" -> {
                img_left.isEnabled = false
                img_center.isEnabled = false
                img_right.isEnabled = true

                status_right.text = getString(R.string.status_rejected)

                img_left.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))
                img_center.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))
                img_right.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, theme))

                status_left.setTextColor(contentStroke)
                status_center.setTextColor(contentStroke)
                status_right.setTextColor(contentText)
            }

            order.status in AccountType.COMPLETED_ORDER_STATUSES -> {

                img_left.isEnabled = false
                img_center.isEnabled = true
                img_right.isEnabled = false

                img_left.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))
                img_center.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))
                img_right.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, theme))

                status_left.setTextColor(contentStroke)
                status_center.setTextColor(contentText)
                status_right.setTextColor(contentStroke)
            }

            else -> {
                img_left.isEnabled = true
                img_left.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, theme))

                img_center.isEnabled = false
                img_center.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, theme))

                img_right.isEnabled = false
                img_right.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, theme))

                status_left.setTextColor(contentText)
                status_center.setTextColor(ResourcesCompat.getColor(resources, R.color.error, theme))
                status_right.setTextColor(ResourcesCompat.getColor(resources, R.color.error, theme))
            }
        }

        // The dislike row needs both the preference and a car, so a missing car always hides it.
        layout_dislike_worker.visibility = if (prefs.getBoolean("ALLOW_BLOCK_DRIVER_ON_COMPLETION") && car != null) View.VISIBLE else View.GONE

        // status code "38" marks an unpaid order
        l_paid.hint = getString(when {
            // The checks run in order: pre_order wins first. A rejected order gets the debt hint
            // only with a non-null debt, and otherwise the full cost hint.
            order.status == "pre_order" -> R.string.hint_cost
            order.statusCode == "38" || (order.status == "rejected" && debt != null) -> R.string.debt_order
            else -> R.string.full_cost
        })

        // This runs after the when block, so it overrides whatever icon and label that branch set
        // for the right step.
        if (order.statusCode == "38") {
            img_right.setImageResource(R.drawable.ic_alert_red_circle)
            status_right.text = getString(R.string.status_not_paid)
        }

        if (order.status in AccountType.COMPLETED_ORDER_STATUSES) {
            btn_call_dispatcher.show()
        }

        // An empty order number hides the whole number row rather than showing a blank.
        if (order.orderNumber.isNotEmpty()) {
            tv_number.setText(order.orderNumber)
        } else {
            l_number.hide()
        }

        tv_payment.setText(getPaymentName(order.paymentType))

        // A summary that isn't a number shows as 0. A null summary makes l_paid INVISIBLE, so it
        // keeps its space in the layout.
        order.summaryCost?.let { summary ->
            tv_paid.setText(getString(R.string.price_offer_price,
                    (summary.toDoubleOrNull() ?: 0.0).toPriceDisplay(),
                    CurrencyFormatter.getCurrencySymbol(this, presenter.profile.currency)))
        } ?: run {
            l_paid.visibility = View.INVISIBLE
        }

        // Replaces the provisional title from the intent. A null tariff name gives a single space.
        supportActionBar?.title = order.tariffName ?: " "

        // The switch is on when disliked is above 0. A null car or a null count turns it off.
        val dislikeCount = car?.disliked
        val liked = if (car != null && dislikeCount != null) {
            dislikeCount > 0
        } else false
        // The listener is detached while the state is set, so this programmatic change doesn't
        // fire it; it is attached again right after.
        sw_dislike_worker.setOnCheckedChangeListener(null)
        sw_dislike_worker.isChecked = liked
        sw_dislike_worker.setOnCheckedChangeListener(dislikeSwitchListener)

        tv_date.setText(order.orderTime)

        // With a null car, all three views hide. The texts below are filled only when a car
        // exists.
        tv_rating.visibility = if (car?.raiting != null) View.VISIBLE else View.GONE
        l_driver.visibility = if (car?.driverFio?.isNotEmpty() == true) View.VISIBLE else View.GONE
        tv_car.visibility = if (car?.carDescription?.isNotEmpty() == true) View.VISIBLE else View.GONE

        car?.let {
            tv_car.text = it.carDescription
            tv_driver.setText(it.driverFio)
            tv_rating.text = it.raiting.toString()
        }
    }

    override fun showRejectButton(show: Boolean) {
        btn_cancel_order.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Opens tracking in a new task with back allowed unless the type is "TAXI_OFFERED", then
     * finishes this screen. The slide transition is set after finish so that it applies to this
     * exit.
     */
    override fun startTracking(orderId: String, orderNumber: String, orderType: String) {
        startActivity(
                Intent(this, TrackingActivity::class.java)
                        .putExtra("arg_allow_back_action", orderType != "TAXI_OFFERED")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("arg_order_id", orderId)
                        .putExtra("arg_order_type", orderType)
                        .putExtra("arg_order_number", orderNumber)
                        .putExtra("arg_allow_back_action", orderType != "TAXI_OFFERED")
                        .putExtra("arg_is_back_to_main", true)
        )

        finish()

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * The rating block appears only when no rating exists yet. Only then does rb_review get a
     * RatingChangeListener with code 1.
     */
    override fun showRating(rating: Int?) {
        l_rating.visibility = if (rating == null) View.VISIBLE else View.GONE

        if (rating == null) {
            l_rating.findViewById<AppCompatRatingBar>(R.id.rb_review).onRatingBarChangeListener = RatingChangeListener(this, 1)
        }
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val delegateProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(DetailOrderActivity::presenter)
        /**
         * Refers to the same array object as delegateProperties, not a copy.
         */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = delegateProperties
    }
}
