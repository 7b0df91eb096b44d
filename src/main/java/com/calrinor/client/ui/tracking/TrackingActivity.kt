/*
 * Runs the order-tracking screen. It reads the order id, type, number and offered price from the
 * launching intent and builds a navigation graph whose start destination depends on the order
 * type, with these values as default arguments. It also seeds the presenter with the stored order.
 * The presenter reports through the view methods, and the activity forwards each one to every
 * child fragment of the nav host that implements TrackingView. Repeating order, trip and update
 * requests run as self-reposting runnables on main-looper Handlers. Location tracking starts on
 * resume once a location permission is granted and stops on pause.
 */
package com.calrinor.client.ui.tracking

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import app.model3.City
import com.calrinor.client.ClientApp
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.data.network.response.trip.TripInfoResult
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.nabinbhandari.android.permissions.Permissions
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import app.input.PermissionRequiredDialog
import format.formatAddress
import com.nabinbhandari.android.permissions.PermissionHandler as PermissionResultHandler
import kotlinx.coroutines.launch
import app.location.LocationTracker
import app.map.tiles.AnchorMode
import app.map.tiles.MapLayerManager.MapCallback
import app.model.Address
import app.model.Order
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import app.response.NetworkError
import org.koin.android.ext.android.get
import app.dialog3.ConfirmationDialog
import ui.state2.ScreenState
import app.tracking.TrackingAddressRefreshCoroutine
import app.tracking.TrackingCallback
import app.tracking.TrackingErrorCallback
import app.tracking.TrackingResultHandler
import app.tracking.TrackingView
import app.tracking.TrackingView2
import app.tracking.TripInfoCallback
import app.tracking.UpdateOrderCallback
import app.media2.UiUtils.BlockRunnable
import app.media2.UiUtils.toRunnable as asRunnable
import app.media2.hasAnyGranted
import app.media2.isFragmentInactive as isNotShowing
import app.media2.showFragmentNow as showNow

/**
 * Serves as TrackingView2 for the presenter and as MapCallback, whose map events are ignored here
 * apart from title, subtitle and message, which go to the interface defaults.
 */
class TrackingActivity : BaseActivity(R.layout.activity_tracking), TrackingView2, MapCallback {
    /**
     * Calls findViewById on every call; no lookup result is kept.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    /**
     * Set only by parseArguments; reading any of these, or their getters, before it has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderId: String
    private lateinit var orderNumber: String
    private lateinit var orderType: String

    /**
     * Being lazy, this is read from whichever intent is current at first access and is not read
     * again after onNewIntent replaces the intent.
     */
    private val tripStatusId by lazy {
        intent.extras?.getString(ARG_TRIP_STATUS_ID)
    }
    /**
     * Defaults to true both when the extra is missing and when the intent has no extras at all.
     */
    private val isBackActionAllowed by lazy {
        intent.extras?.getBoolean(ARG_ALLOW_BACK_ACTION, true) ?: true
    }
    private val isBackToMain by lazy {
        intent.extras?.getBoolean(ARG_IS_BACK_TO_MAIN, false) ?: false
    }
    /**
     * Holds "0.00" when the launching intent carries no price.
     */
    private lateinit var offeredPrice: String

    /**
     * The layout must hold a NavHostFragment in tracking_host_fragment, or the cast throws on
     * first access.
     */
    val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.tracking_host_fragment) as NavHostFragment
    }
    private val navController by lazy {
        navHostFragment.navController
    }

    /**
     * The timeout runnable is armed 5000 ms after each card-list request in
     * enableBindCheckingProcess and removed in onDestroy.
     */
    val timeoutHandler by lazy { Handler(Looper.getMainLooper()) }
    private val timeoutRunnable by lazy {
        asRunnable(TrackingStartAction(this) as (Runnable, Runnable) -> Unit)
    }
    /**
     * Carries taxiOfferRunnable, which is posted 3000 ms after checking starts for TAXI_OFFERED
     * orders and removed when checking stops.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val taxiOfferRunnable by lazy {
        asRunnable(TrackingStopAction(this) as (Runnable, Runnable) -> Unit)
    }

    /**
     * The presenter instance comes from Koin through get() inside the moxy factory.
     */
    val presenter by moxyPresenter<TrackingPresenter> {
        get()
    }

    /**
     * trackingHandler and trackingRunnable are replaced together on each start of order-info
     * checking, so stopping always targets the latest loop.
     */
    private var trackingHandler: Handler? = null
    @JvmField var pendingFlag: Boolean = false

    private var trackingRunnable: BlockRunnable? = null

    /**
     * Started from checkLocationPermission and stopped in onPause, so updates run only while the
     * screen is in the foreground.
     */
    private val locationHelper by lazy {
        LocationTracker(this, TrackingLocationListener(this))
    }
    /**
     * Starts as a dialog that is never shown; initUpdateOrderChecking swaps in a non-cancelable
     * one when none is showing.
     */
    private var sheetDialog: ConfirmationDialog? = null

    /**
     * Handler and runnable for the one-second order-update poll; both are replaced on each start.
     */
    private var requestHandler: Handler? = null
    private var requestRunnable: BlockRunnable? = null

    /**
     * With no extras, shows an error toast and finishes, leaving the lateinit fields unset;
     * onCreate checks isFinishing for that reason. If id, type or number is missing, it throws
     * IllegalArgumentException instead. onNewIntent calls it again, which overwrites the fields
     * with the new intent's values.
     */
    private fun parseArguments() {
        val bundle = intent.extras

        if (bundle == null) {
            Toast.makeText(this@TrackingActivity, getString(R.string.error), Toast.LENGTH_LONG)
                .show()
            finish()
            return
        }

        orderId = bundle.getString(ARG_ORDER_ID)
            ?: throw IllegalArgumentException("Unknown argument 'arg_order_id'")
        orderType = bundle.getString(ARG_ORDER_TYPE)
            ?: throw IllegalArgumentException("Unknown argument 'arg_order_type'")
        orderNumber = bundle.getString(ARG_ORDER_NUMBER)
            ?: throw IllegalArgumentException("Unknown argument 'arg_order_number'")
        bundle.getString(ARG_TITLE, " ")
        offeredPrice = bundle.getString(ARG_OFFERED_PRICE, "0.00").toString()
        bundle.getBoolean(ARG_OPEN_CHAT, false)
    }

    private var paymentDialog: ProgressDialog? = null
    private var internetErrorDialog: PermissionRequiredDialog? = null

    /**
     * The flag is inverted: true hides the nav host, so a Loading state (true) makes the host GONE
     * and any other state makes it VISIBLE.
     */
    private fun setEmptyLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.tracking_host_fragment).setVisibility(if (visible) View.GONE else View.VISIBLE)
    }

    /**
     * parseArguments has to run before anything reads the order fields. If it finished the
     * activity, returning here avoids touching the unset lateinit fields.
     */
    override fun onCreate(p0: Bundle?) {
        super.onCreate(p0)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        parseArguments()
        if (isFinishing) return

        // For taxi orders, content is drawn under a transparent status bar, so the top frame is
        // pushed down by the status bar height to stay visible.
        if (getOrderType() == "TAXI" || getOrderType() == "TAXI_OFFERED") {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT

            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            val bottomCardView = findViewById<FrameLayout>(R.id.layout_top)
            val bottomLayoutParams = bottomCardView.layoutParams as ConstraintLayout.LayoutParams

            val resourcesDir = resources
            // getIdentifier returns 0 when the system dimension is missing, and in that case no
            // margin is added.
            val resourceId = resourcesDir.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) {
                resourcesDir.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            bottomLayoutParams.topMargin = statusBarHeight
            bottomCardView.layoutParams = bottomLayoutParams
        }

        val dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        // Shown while a card-binding check is running, and dismissed with a toast when the check
        // ends.
        paymentDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.payment_request_link_card))
        }

        sheetDialog = ConfirmationDialog(null, null)

        // Clicks within 400 ms of each other are debounced into one back action.
        findViewById<FloatingActionButton>(R.id.btn_back).setOnClickListener(object :
            DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                this@TrackingActivity.onBackPressed()
            }
        })

        // The graph is inflated in code so that the order values can be attached as default
        // arguments, which every destination then receives without explicit bundles.
        val graph = navController.navInflater.inflate(R.navigation.tracking_navigation)
        graph.addArgument(ARG_ORDER_ID,
            NavArgument.Builder().setDefaultValue(getOrderId()).build())
        graph.addArgument(ARG_ORDER_TYPE,
            NavArgument.Builder().setDefaultValue(getOrderType()).build())
        graph.addArgument(ARG_ORDER_NUMBER,
            NavArgument.Builder().setDefaultValue(getOrderNumber()).build())
        graph.addArgument(ARG_OFFERED_PRICE,
            NavArgument.Builder().setDefaultValue(getOfferedPrice()).build())

        // The trip status argument is added only when the launching intent carried one.
        tripStatusId?.let {
            graph.addArgument(ARG_TRIP_STATUS_ID, NavArgument.Builder().setDefaultValue(it).build())
        }

        // The start destination is set before the graph is assigned, because assigning the graph
        // navigates to its start destination.
        graph.setStartDestination(getNavDestinationId())

        navController.graph = graph

        // Seeds the presenter synchronously from the repositories. If the id is not stored, an
        // empty Order() is used, and the order's addresses are then attached before the initial
        // order is pushed to the view.
        val orderPresenter = presenter
        val id = getOrderId()
        // The order number is read but not handed to the presenter.
        getOrderNumber()
        val type = getOrderType()
        val price = getOfferedPrice()
        orderPresenter.orderId = id
        orderPresenter.orderType = type
        orderPresenter.offeredPrice = price
        orderPresenter.profile = orderPresenter.profileRepository.getProfile()
        orderPresenter.tenantRepository.getCity(orderPresenter.profile.cityId)
        val order = orderPresenter.orderRepository.getOrderById(id) ?: Order()
        order.addresses = orderPresenter.orderRepository.getAddresses(order.id)
        orderPresenter.order = order
        orderPresenter.viewState.showOrderInitial(orderPresenter.order!!)
    }

    /**
     * For example, "SHOP" opens nav_tracking_shop, while "TAXI" or any unlisted type opens
     * nav_tracking_taxi.
     */
    private fun getNavDestinationId(): Int {
        return when (getOrderType()) {
            ORDER_TYPE_TRIP -> R.id.nav_tracking_trip
            ORDER_TYPE_SHOP -> R.id.nav_tracking_shop
            ORDER_TYPE_TAXI_FAKE -> R.id.nav_tracking_taxi_fake
            else -> R.id.nav_tracking_taxi
        }
    }

    /**
     * Map events have no effect on this screen.
     */
    override fun onLayerChanged(oldLayer: AnchorMode) = Unit

    override fun onPointSelected(location: Point) = Unit

    override fun onItemSelected(city: City?) = Unit

    override fun onMarkerCountChanged(markerCount: Int) = Unit

    override fun onLatLngSelected(location: LatLng) = Unit

    override fun onIndexSelected(location: Int) = Unit

    override fun onZoomChanged(location: Int) = Unit

    override fun onStatusChanged(activeAndType: Pair<Boolean, Pair<Boolean, String>>) = Unit

    /**
     * These three defer to MapCallback's default implementations.
     */
    override fun onTitleChanged(title: String) {
        super<MapCallback>.onTitleChanged(title)
    }

    override fun onSubtitleChanged(subtitle: String) {
        super<MapCallback>.onSubtitleChanged(subtitle)
    }

    override fun onMessage(message: String) {
        super<MapCallback>.onMessage(message)
    }

    /**
     * The new intent replaces the old one before parseArguments runs, so the order fields follow
     * the new extras. The value is null only when the intent or its extras are null; getBoolean
     * gives false for a missing key. In both of those cases the screen navigates to the
     * destination for the type; only true fans showEmptyState out to the fragments.
     */
    override fun onNewIntent(p0: Intent?) {
        super.onNewIntent(p0)
        setIntent(p0)
        parseArguments()

        val requestCode = p0?.extras?.getBoolean(ARG_OPEN_CHAT)

        if (requestCode == null || !requestCode) {
            navController.navigate(getNavDestinationId(), null)
        } else if (requestCode) {
            for (f in navHostFragment.childFragmentManager.fragments) {
                val view = f as? TrackingView ?: continue
                view.showEmptyState()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        locationHelper.stop()
    }

    /**
     * The permission request is asynchronous, and onGranted calls back into this method. GPS
     * therefore starts here only when coarse or fine location is already granted.
     */
    @SuppressLint("MissingPermission")
    protected fun checkLocationPermission() {
        if (!prefs.getFlag(PREF_DONT_REQUEST_LOCATION)) {
            requestLocationPermission()
        }
        if (!hasAnyGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return
        }

        with(LocationTracker) { locationHelper.startGpsIfEnabled() }
    }

    /**
     * Fragments get showSearching even when the back action is blocked. With isBackToMain,
     * PREF_FIRST_SCREEN equal to "shop" opens MainProviderActivity and any other value opens
     * MainTaxiActivity, and this screen then finishes.
     */
    override fun onBackPressed() {
        for (f in navHostFragment.childFragmentManager.fragments) {
            (f as? TrackingView)?.showSearching()
        }

        if (!isBackActionAllowed) return

        if (isBackToMain) {
            val intent =
                if (prefs.getString("PREF_FIRST_SCREEN") == "shop") Intent(
                    this@TrackingActivity,
                    MainProviderActivity::class.java
                ) else Intent(
                    this@TrackingActivity,
                    MainTaxiActivity::class.java
                )
            intent.addFlags(0)
            intent.putExtra(ARG_CHECKING_ORDER_STATUS_REQUIRED, false)
            intent.putExtra(ARG_DO_NOT_REQUIRE_CITY, true)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * This and the show methods below forward to each current child fragment that implements
     * TrackingView; fragments of other types are skipped.
     */
    override fun showTripIsRejected() {
        for (f in navHostFragment.childFragmentManager.fragments) {
            (f as? TrackingView)?.onTripRejected()
        }
    }

    override fun showOrderInitial(order: Order) {
        for (f in navHostFragment.childFragmentManager.fragments) {
            (f as? TrackingView)?.showOrder(order)
        }
    }

    override fun showOfferList() {
        for (f in navHostFragment.childFragmentManager.fragments) {
            (f as? TrackingView)?.showWaiting()
        }
    }

    override fun showOrderInfo(orderInfo: OrderInfo) {
        for (f in navHostFragment.childFragmentManager.fragments) {
            (f as? TrackingView)?.showOrder(orderInfo)
        }
    }

    override fun showTripInfo(result: TripInfoResult) {
        for (f in navHostFragment.childFragmentManager.fragments) {
            (f as? TrackingView)?.showTripInfo(result)
        }
    }

    /**
     * When enabled, any pending timeout is removed before the new card-list request and re-posted
     * 5000 ms later, so repeated calls leave one timeout pending. When disabled, the toast appears
     * only if the progress dialog was still showing, so a second disable call stays silent.
     */
    override fun enableBindCheckingProcess(enable: Boolean) {
        if (enable) {
            paymentDialog?.show()
            timeoutHandler.removeCallbacks(timeoutRunnable)
            presenter.profileRepository.requestCardList(presenter.profile, TrackingResultHandler(presenter))
            timeoutHandler.postDelayed(timeoutRunnable, 5000)
        } else {
            paymentDialog?.let {
                if (!it.isShowing) return@let

                it.dismiss()
                Toast.makeText(
                    this@TrackingActivity,
                    R.string.payment_adding_card_request_sent,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Request 2461 refreshes the address list in a coroutine on the presenter scope with the
     * presenter dispatcher. Request 5027 with result 1 switches the order type to "TAXI" without
     * rebuilding the graph. Any other request code, including 5251 from the internet panel, sends
     * the presenter's remark through changeAddress if one is set.
     */
    override fun onActivityResult(p0: Int, p1: Int, p2: Intent?) {
        super.onActivityResult(p0, p1, p2)

        if (p0 == 2461) {
            presenter.presenterScope.launch(
                presenter.dispatcher,
                block = { TrackingAddressRefreshCoroutine(presenter).refreshAndUpdateAddressList() }
            )
        } else if (p0 == 5027) {
            if (p1 == 1) {
                orderType = "TAXI"
            }
        } else {
            val remark = presenter.remark

            if (remark != null) {
                presenter.profileRepository.changeAddress(presenter.profile, remark, TrackingCallback(presenter))
            }
        }
    }

    /**
     * Only Loading hides the nav host. Warning shows a message while leaving any alert as it was,
     * Error shows a WARNING alert with the error text, and every other state hides the alert.
     */
    override fun showScreenState(screenState: ScreenState) {
        val dialogHolder = findViewById<View>(R.id.fullscreen_dialog)
        val isLoading = screenState is ScreenState.Loading
        setEmptyLayoutVisible(isLoading)

        when (screenState) {
            is ScreenState.Loading -> {
                AlertHelper.showAlert(dialogHolder, "LOADING")
            }
            is ScreenState.Warning -> {
                AlertHelper.showMessage(screenState.info, this)
            }
            is ScreenState.Error -> {
                AlertHelper.showAlert(dialogHolder, "WARNING", screenState.errorMessage)
            }
            else -> {
                AlertHelper.showAlert(dialogHolder, "HIDDEN", null, null)
            }
        }
    }

    override fun showSnackbar(text: String) {
        AlertHelper.showMessage(text, this)
    }

    /**
     * Removes the pending card-check timeout so that it cannot fire after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Runs on every resume, pairing with the stop in onPause.
     */
    override fun onResume() {
        super.onResume()
        checkLocationPermission()
    }

    /**
     * Returns early when the dialog is already up, so only one error dialog is shown at a time.
     * The left button dismisses it and retries the failed request. The right button opens
     * connectivity settings: on Q and later as a panel with result code 5251, and on older
     * versions as data roaming settings plus an Error state.
     */
    override fun showNetworkErrorDialog(errorRetry: NetworkError) {
        if (!internetErrorDialog.isNotShowing()) {
            return
        }

        val message = getString(R.string.error_connecting_internet)
        val retryButtonText = getString(R.string.button_repeat)
        val settingsButtonText = getString(R.string.button_to_settings)

        val listener = object : PermissionRequiredDialog.Listener {
            override fun onRightClick() {
                internetErrorDialog?.dialog?.dismiss()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivityForResult(
                        Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY),
                        5251
                    )
                } else {
                    startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                    showScreenState(ScreenState.Error())
                }
            }

            override fun onLeftClick() {
                internetErrorDialog?.dialog?.dismiss()
                errorRetry.retry()
            }
        }

        // The dialog is non-cancelable, so the user must pick retry or settings.
        internetErrorDialog = PermissionRequiredDialog(
            message, retryButtonText, settingsButtonText, listener
        ).apply {
            isCancelable = false
        }
        internetErrorDialog?.showNow(supportFragmentManager)
    }

    /**
     * Returns when a location permission is already granted. The application's loggingEnabled flag
     * is set before the request, so later calls in the same application instance return early
     * whatever the outcome. A denial stores the preference that stops checkLocationPermission from
     * asking again. A grant clears it and re-enters checkLocationPermission to start GPS.
     */
    fun requestLocationPermission() {
        val clientApp = application as ClientApp

        if (hasAnyGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return
        }

        if (clientApp.loggingEnabled) {
            return
        }
        clientApp.loggingEnabled = true

        val builder = Permissions.Options()
        builder.setRationaleDialogTitle(getString(R.string.attention))
        builder.setSettingsText(getString(R.string.dialog_answer_continue))
        builder.setSettingsDialogMessage(getString(R.string.required_location_permissions))

        Permissions.check(this@TrackingActivity, AppConstants.LOCATION_PERMISSIONS, builder,
            object : PermissionResultHandler() {
                override fun onDenied(deniedPermissions: ArrayList<String>) {
                    prefs.putFlag(PREF_DONT_REQUEST_LOCATION, true)
                }

                override fun onBlocked(
                    context: Context,
                    blockedList: ArrayList<String>
                ) {
                }

                override fun onGranted() {
                    prefs.putFlag(PREF_DONT_REQUEST_LOCATION, false)
                    checkLocationPermission()
                }

                override fun onJustBlocked(
                    context: Context,
                    justBlockedList: ArrayList<String>,
                    deniedPermissions: ArrayList<String>
                ) {
                }
            })
    }

    /**
     * Starting cancels the previous loop and, for TAXI_OFFERED, loads the order and posts
     * taxiOfferRunnable after 3000 ms. The block runs once right away and then reposts itself:
     * TRIP orders load trip info, and all other types load order info. A Loading state is pushed
     * only when the presenter is initialized. Stopping removes both the loop and the taxi
     * runnable.
     */
    fun initOrderInfoChecking(checking: Boolean) {
        if (checking) {
            val r = trackingRunnable
            if (r != null) trackingHandler?.removeCallbacks(r)
            if (getOrderType() == ORDER_TYPE_TAXI_FAKE) {
                presenter.loadOrder()
                mainHandler.postDelayed(taxiOfferRunnable, 3000L)
            }
            val runnable = BlockRunnable {
                if (getOrderType() == ORDER_TYPE_TRIP) {
                    val tripPresenter = presenter
                    val tripId = getOrderId()
                    if (tripPresenter.initialized) {
                        tripPresenter.viewState.showScreenState(ScreenState.Loading.INSTANCE)
                    }
                    tripPresenter.tripRepository.loadTripInfo(tripId, tripPresenter.profile, TripInfoCallback(tripPresenter))
                } else {
                    val orderPresenter = presenter
                    if (orderPresenter.initialized) {
                        orderPresenter.viewState.showScreenState(ScreenState.Loading.INSTANCE)
                    }
                    orderPresenter.orderRepository.loadOrderInfo(
                        orderPresenter.profile,
                        false, true,
                        orderPresenter.orderId,
                        orderPresenter.orderType,
                        TrackingErrorCallback(orderPresenter)
                    )
                }
                // Shops are polled less often unless the courier is shown on the map.
                trackingHandler?.postDelayed(
                    it,
                    if (getOrderType() == ORDER_TYPE_SHOP) {
                        if (prefs.getFlag("PREF_SHOW_COURIER_ON_THE_MAP")) 15000L else 60000L
                    } else {
                        5000L
                    }
                )
            }

            // post only queues the block, so it runs after trackingHandler is assigned below. The
            // repost goes through trackingHandler?, so the loop would end after one pass if the
            // handler were null.
            val handler = Handler(Looper.getMainLooper())
            handler.post(runnable)
            trackingHandler = handler
            trackingRunnable = runnable
        } else {
            val r = trackingRunnable

            if (r != null) {
                trackingHandler?.removeCallbacks(r)
            }

            mainHandler.removeCallbacks(taxiOfferRunnable)
        }
    }

    /**
     * Starting cancels the old loop and, given an order id, polls updateProfile for that id every
     * 1000 ms. A null id skips the polling but still shows the dialog with its loading state.
     * Stopping cancels the loop, then clears the loading state and dismisses the dialog.
     */
    override fun initUpdateOrderChecking(checking: Boolean, orderId: String?) {
        if (checking) {
            val r = requestRunnable
            if (r != null) requestHandler?.removeCallbacks(r)
            if (orderId != null) {
                val runnable = BlockRunnable {
                    val orderPresenter = presenter
                    orderPresenter.orderRepository.updateProfile(
                        orderPresenter.profile,
                        orderId,
                        UpdateOrderCallback(orderPresenter, orderId)
                    )
                    requestHandler?.postDelayed(it, 1000L)
                }

                val handler = Handler(Looper.getMainLooper())
                handler.post(runnable)
                requestHandler = handler
                requestRunnable = runnable
            }

            if (sheetDialog.isNotShowing()) {
                sheetDialog = ConfirmationDialog(null, null).apply {
                    isCancelable = false
                }
                sheetDialog?.showNow(supportFragmentManager)
            }

            sheetDialog?.showLoading(true)
        } else {
            val r = requestRunnable

            if (r != null) {
                requestHandler?.removeCallbacks(r)
            }

            sheetDialog?.showLoading(false)
            sheetDialog?.dismiss()
        }
    }

    /**
     * Sets the elevation of the floating back button.
     */
    fun setButtonElevation(elevation: Float) {
        val btn = findViewById<FloatingActionButton>(R.id.btn_back)
        btn.compatElevation = elevation
    }

    override fun onCleared() = Unit

    /**
     * These getters throw if parseArguments has not assigned the fields.
     */
    fun getOfferedPrice(): String {
        return offeredPrice
    }

    fun getOrderNumber(): String {
        return orderNumber
    }

    fun getOrderId(): String {
        return orderId
    }

    fun getOrderType(): String {
        return orderType
    }

    /**
     * true hides the info icon and shows the card filled from PREF_TEXT_INFO_ON_ORDER_SCREEN.
     * false does the reverse and leaves the card's text as it was.
     */
    fun setInfoVisible(b: Boolean) {
        findViewById<ImageView>(R.id.iv_info).visibility = if (b) View.GONE else View.VISIBLE
        val cardView = findViewById<CardView>(R.id.cv_display_additional_text)
        cardView.visibility = if (b) View.VISIBLE else View.GONE
        if (b) {
            findViewById<TextView>(R.id.tv_text).text =
                prefs.getString("PREF_TEXT_INFO_ON_ORDER_SCREEN")
        }
    }

    /**
     * Builds the address text with the city on its own line. The address part is coloured with
     * getContentText and the city part, including its newline, with getContentStroke. For example,
     * "Main St 5" (9 chars) and the city "Riga" give "Main St 5\nRiga" with spans [0,9) and
     * [9,14). An empty city leaves the whole text in one colour.
     */
    fun buildAddressText(address: Address): SpannableString {
        val formatted = formatAddress(this, address, 120)
        val cityText = if (address.city.isNotEmpty()) {
            "\n" + address.city
        } else {
            ""
        }
        val spannable = SpannableString(formatted + cityText)
        spannable.setSpan(
            ForegroundColorSpan(getContentText()),
            0,
            formatted.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        if (cityText.isNotEmpty()) {
            spannable.setSpan(
                ForegroundColorSpan(getContentStroke()),
                formatted.length,
                spannable.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannable
    }

    /**
     * Hands the order, its address list and the type to the presenter.
     */
    fun showAddresses(address: Order?, addressList: List<Address>, orderType: String?) {
        presenter.updateAddress(address, addressList, orderType)
    }

    fun setOrder(order: Order) {
        presenter.order = order
    }

    /**
     * These type strings are compared with getOrderType; the "TAXI" literal used in onCreate and
     * onActivityResult has no constant here.
     */
    companion object {
        private const val ORDER_TYPE_SHOP = "SHOP"
        private const val ORDER_TYPE_TAXI_FAKE = "TAXI_OFFERED"
        private const val ORDER_TYPE_TRIP = "TRIP"

        private const val ARG_ORDER_ID = "arg_order_id"
        private const val ARG_ORDER_TYPE = "arg_order_type"
        private const val ARG_ORDER_NUMBER = "arg_order_number"
        private const val ARG_TITLE = "title"
        private const val ARG_OFFERED_PRICE = "arg_offered_price"
        private const val ARG_OPEN_CHAT = "open_chat"
        private const val ARG_TRIP_STATUS_ID = "arg_trip_status_id"
        private const val ARG_ALLOW_BACK_ACTION = "arg_allow_back_action"
        private const val ARG_IS_BACK_TO_MAIN = "arg_is_back_to_main"
        private const val ARG_CHECKING_ORDER_STATUS_REQUIRED = "arg_checking_order_status_required"
        private const val ARG_DO_NOT_REQUIRE_CITY = "arg_do_not_require_city"

        /**
         * Preference key set after a denial and cleared after a grant, which controls whether
         * checkLocationPermission asks again.
         */
        private const val PREF_DONT_REQUEST_LOCATION = "DONT_REQUEST_LOCATION"
    }
}
