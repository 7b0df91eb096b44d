/*
 * Hosts the shop flow (provider list, sections, catalog, cart) in one navigation host and drives
 * the shared toolbar, collapsible app bar, options menu and bottom action button from a Moxy
 * presenter. onCreate fills the presenter from the repositories: last order, profile, order items,
 * tariff. It then either asks the presenter to load providers or builds the start screen through
 * prepareFirstScreen, which sets the start destination and default arguments on the inflated
 * graph. Cart data arrives through showReceivedCartItems, and placeOrder chooses between
 * refreshing the button and sending an order request. A string state kept in presenter.state gates
 * the button, and child fragments report back through onFragmentResult, which navigates by request
 * key.
 */
package com.calrinor.client.ui.shop

import viewutil.AlertHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionManager
import base.BaseActivity
import shop.cart.async.CartItemComparator
import app.catalog.CartItem
import app.catalog.Product
import com.bumptech.glide.request.RequestOptions
import com.calrinor.client.R
import com.calrinor.client.ui.shop.cart.CartFragment
import com.calrinor.client.ui.shop.catalog.CatalogFragment
import com.calrinor.client.ui.view.behavior.LockableAppBarBehavior
import com.google.android.material.appbar.AppBarLayout
import app.dialog3.ConfirmationDialog
import app.media2.isFragmentInactive as isAlive
import app.media2.showFragmentNow as showIn
import extensions.CurrencyFormatter
import extensions.getColorFromAttr as getColorAttr
import extensions.hide as gone
import extensions.show as visible
import kotlinx.android.synthetic.main.activity_shop_root.*
import kotlinx.android.synthetic.main.fragment_cart.*
import kotlinx.android.synthetic.main.popup_shop_address_not_supported.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shop.cart.async.UpdateDeliveryCostAction
import logging.Logger2
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.get
import app.product.list.ProductFilterDialog
import app.ui.providerinfo.ProviderInfoDialog
import ui.state2.ScreenState
import app.shop.ui.CartView
import app.shop.ui.CartResultCallback as OrderResultCallback
import format.formatPrice
import extensions.imageLoader as glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import androidx.transition.AutoTransition

/**
 * Implements CartView, so calls the presenter makes on its viewState (showState, setToolbarText,
 * prepareFirstScreen, showScreenState and so on) land in this activity.
 */
class ShopRootActivity : BaseActivity(R.layout.activity_shop_root), CartView {
    /**
     * Main-looper handler used to defer work until the current main-thread task ends: the first
     * app bar update, the button refresh after placeOrder and the delayed menu rebuild.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Starts as a single space and is replaced by every setToolbarText call.
     */
    private var title = " "
    /**
     * Set at the end of onCreateOptionsMenu; null until the menu is first built, which is why
     * onBackPressed reaches the clear item through a safe call.
     */
    @JvmField var optionsMenu: Menu? = null
    private var clearMenuItem: MenuItem? = null
    /**
     * Shown only when a hosted CatalogFragment has items; refreshed each time the menu is rebuilt.
     */
    var filterMenuItem: MenuItem? = null
    var isPendingReturn = false

    /**
     * Falls back to a single space both when the extra is missing and when the intent has no
     * extras at all.
     */
    private val screenTitle by lazy { intent.extras?.getString(SHOP_SCREEN_TITLE, " ") ?: " " }

    /**
     * The value "0" means no fixed provider: the flow starts at the provider list, and the
     * provider dialog uses selectedProviderId instead. Null means there is no provider block to
     * bind.
     */
    val providerId by lazy { intent.extras?.getString(PROVIDER_ID) }
    private val sectionId by lazy { intent.extras?.getString(SECTION_ID) }
    private val badgeId by lazy { intent.extras?.getString(BADGE_ID) }
    private val viewType by lazy { intent.extras?.getString(VIEW_TYPE) }
    private val addressId by lazy { intent.extras?.getString(ADDRESS_ID) }
    /**
     * Only when this is true can updateAppBarBehavior expand the app bar to show the provider
     * header; otherwise the bar stays collapsed and locked.
     */
    private val showProviderBlock by lazy {
        intent.extras?.getBoolean(
            SHOP_SCREEN_SHOW_PROVIDER_BLOCK,
            false
        ) ?: false
    }
    /**
     * Defaults to SHOP_SCREEN_CALLER_PROVIDER when the extra or the extras are missing.
     */
    val callerKey by lazy {
        intent.extras?.getString(
            SHOP_SCREEN_CALLER,
            SHOP_SCREEN_CALLER_PROVIDER
        ) ?: SHOP_SCREEN_CALLER_PROVIDER
    }
    /**
     * Together with a providerId other than "0", makes onCreate ask the presenter to load
     * providers instead of building the first screen directly.
     */
    private val shouldLoadProvider by lazy {
        intent.extras?.getBoolean(
            IS_LOAD_PROVIDER_REQUIRED,
            false
        ) ?: false
    }
    /**
     * Destination id used as the graph's start destination in prepareFirstScreen; onCreate reads
     * it from SHOP_SCREEN_TYPE, and showStartDestination can replace it before the graph is built.
     */
    private var shopType = R.id.nav_catalog

    /**
     * Resolved on first use, so it must not be read before the layout containing shop_container is
     * in place.
     */
    val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.shop_container) as NavHostFragment
    }
    val navController by lazy { navHostFragment.navController }
    /**
     * Inflated once; prepareFirstScreen changes its start destination and default arguments and
     * only then hands it to navController.
     */
    private val shopNavGraph by lazy { navController.navInflater.inflate(R.navigation.shop_navigation) }

    /**
     * The instance comes from Koin through get(); Moxy owns its lifetime.
     */
    val presenter: ShopRootPresenter by moxyPresenter { get() }

    /**
     * Holds the last provider dialog shown; showProviderFragment creates a new one only when
     * isAlive() on this field returns true.
     */
    private var providerFragment: ProviderInfoDialog? = null
    @JvmField var pickupFragment: ConfirmationDialog? = null
    /**
     * Provider picked in the catalog or sections flow, taken from fragment results; used for the
     * info dialog when providerId is "0".
     */
    private var selectedProviderId: String? = null
    /**
     * Holds the last filter dialog, gated by the same isAlive() check as providerFragment.
     */
    @JvmField var stateListener: ProductFilterDialog? = null

    companion object {
        @JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(ShopRootActivity::presenter)
        const val SHOP_SCREEN_TITLE = "shop_screen_title"
        const val SHOP_SCREEN_TYPE = "shop_screen_type"
        const val SHOP_SCREEN_SHOW_PROVIDER_BLOCK =
            "shop_screen_show_provider_block"
        const val SHOP_SCREEN_CALLER =
            "shop_screen_caller"
        private const val IS_LOAD_PROVIDER_REQUIRED =
            "is_load_provider_required"
        const val SHOP_SCREEN_CALLER_PROVIDER =
            "shop_screen_caller_provider"

        private const val PROVIDER_ID = "provider_id"
        private const val SECTION_ID = "section_id"
        private const val BADGE_ID = "badge_id"
        private const val VIEW_TYPE = "view_type"
        private const val ADDRESS_ID = "address_id"

        /**
         * The four upper-case values are the states stored in presenter.state by showState;
         * DELIVERY is the delivery-type value compared against order.deliveryType.
         */
        private const val DELIVERY = "delivery"
        private const val EMPTY_CART = "EMPTY_CART"
        private const val IDLE = "IDLE"
        private const val BLOCKED = "BLOCKED"
        private const val LOADING = "LOADING"
    }

    /**
     * The presenter is filled in a fixed order: the order comes first because destinations, price
     * and tariff are all read from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shopType =
            intent.extras?.getInt(SHOP_SCREEN_TYPE, R.id.nav_catalog) ?: R.id.nav_catalog
        // Posted rather than called, so it runs after onCreate returns; with showProviderBlock
        // true and no current destination yet, the update returns without touching the app bar.
        mainHandler.post { updateAppBarBehavior(providerId) }
        setSupportActionBar(toolbar_layout as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each destination change reapplies the app bar mode and rebuilds the menu, so the filter
        // and clear items follow the screen.
        navController.addOnDestinationChangedListener { _, _, _ ->
            updateAppBarBehavior(providerId)
            invalidateOptionsMenu()
        }

        fab_back.setOnClickListener { onBackPressed() }
        // Opens the cart, and on the cart checks out (a guest is sent to log in).
        action_button.setOnClickListener(app.shop.ui.ShopClickListener(this, 1))

        val providerId = providerId
        val defaultTitle = screenTitle
        val loadProvider = shouldLoadProvider
        // getLastOrder must return an order here, and the first order item becomes the current
        // address.
        presenter.order = presenter.orderRepository.getLastOrder()!!
        presenter.profile = presenter.profileRepository.getProfile()
        presenter.selectedName = defaultTitle
        presenter.destinations = ArrayList(presenter.orderRepository.getOrderItems(presenter.order.id))
        presenter.currentAddress = presenter.destinations[0]
        presenter.price = presenter.order.deliveryCost
        // A tariff id that the tenant repository does not know aborts creation with
        // IllegalArgumentException.
        presenter.tariff = presenter.tenantRepository.getTariff(presenter.order.tariffId)
            ?: throw IllegalArgumentException("Unknown tariff")
        presenter.tariffId = presenter.tariff.id
        presenter.viewState.setToolbarText(presenter.getDisplayName())
        // The true flag asks the presenter to load providers for this id; with provider "0", or
        // when loading is not required, the start screen is built immediately.
        if (providerId != "0" && loadProvider) {
            presenter.loadProviders(providerId, true)
        } else {
            presenter.viewState.prepareFirstScreen()
        }
    }

    /**
     * The provider-info item is always hidden here, and its click listener returns false after
     * opening the dialog.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delivery, menu)
        val item = menu.findItem(R.id.action_provider_info)
        item.isVisible = false
        item.setOnMenuItemClickListener {
            showProviderFragment()
            false
        }
        filterMenuItem = menu.findItem(R.id.action_filter)
        filterMenuItem?.setOnMenuItemClickListener {
            showFilterDialog()
            true
        }
        // When no CatalogFragment is hosted, the filter item keeps the visibility given in the
        // menu resource.
        navHostFragment.childFragmentManager.fragments.forEach {
            when (it) {
                is CatalogFragment -> {
                    filterMenuItem?.let { item ->
                        item.isVisible = it.catalogAdapter.currentList.isNotEmpty()
                    }
                }
            }
        }

        // Example: on the cart screen with two tariff items the clear item shows; on the catalog,
        // or with an empty cart, it is hidden.
        clearMenuItem = menu.findItem(R.id.action_clear)
        clearMenuItem?.run {
            isVisible =
                navController.currentDestination?.id == R.id.nav_cart && presenter.getTariffItems()
                    .isNotEmpty()
        }
        // The cart is deleted asynchronously, and the hosted CartFragment switches to its empty
        // state at once, without waiting for the deletion to finish.
        clearMenuItem?.setOnMenuItemClickListener {
            presenter.shopRepository.deleteCartListAsync(presenter.tariffId)
            navHostFragment.childFragmentManager.fragments.forEach {
                when (it) {
                    is CartFragment -> {
                        it.showEmptyState()
                    }
                }
            }
            true
        }
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only RESULT_OK with request code 2320 reloads the profile; every result is then passed on to
     * all fragments in supportFragmentManager, whatever its code.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2320) {
            presenter.profile = presenter.profileRepository.getProfile()
        }
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back first resets the order state, then re-enables the button and sets IDLE, so a LOADING or
     * BLOCKED button is released whenever the user leaves a screen.
     */
    override fun onBackPressed() {
        presenter.orderRepository.resetOrderState()
        // Checked before showState(IDLE) overwrites presenter.state; in the other order the
        // EMPTY_CART case could never match.
        if (presenter.state == EMPTY_CART) {
            hideBottomContainer()
        }
        action_button.isEnabled = true
        tv_button_text.isEnabled = true
        showState(IDLE)
        optionsMenu?.findItem(R.id.action_clear)?.isVisible = false

        // navigateUp returns false at the start destination, and the activity then closes.
        if (!navController.navigateUp()) {
            finish()
        }
    }

    /**
     * Copies the address and delivery type from the saved order into the presenter's order, then
     * calls placeOrder with launchOrder false, so resuming only refreshes the button and menu and
     * never sends an order; with no delivery type the order is treated as DELIVERY.
     */
    override fun onResume() {
        super.onResume()
        with(presenter) {
            orderRepository.getLastOrder()?.let { savedOrder ->
                savedOrder.address?.let {
                    val currentOrder = order
                    orderRepository.updateDriverName(order.id, it)
                    currentOrder.address = it
                }
                savedOrder.deliveryType?.let { setDeliveryType(it) }
            }
            placeOrder(order.deliveryType ?: DELIVERY, false)
        }
    }

    /**
     * The order address is cleared only when the cart is empty and providerId is null or "0".
     * Example: provider "12" with an empty cart keeps the address; provider "0" with an empty cart
     * clears it.
     */
    override fun onDestroy() {
        super.onDestroy()
        val isCartIsEmpty = presenter.getTariffItems().isEmpty()
        val providerId = providerId
        val isUpdatingCart =
            providerId != null && providerId != "0"
        if (isCartIsEmpty && !isUpdatingCart) {
            with(presenter) {
                val currentOrder = order
                orderRepository.updateDriverName(order.id, null)
                currentOrder.address = null
            }
        }
    }

    /**
     * Stores the state in the presenter first, because onBackPressed reads it from there. LOADING
     * swaps the text for the progress bar, and LOADING and BLOCKED disable the button. A value
     * outside the four constants still updates visibility and enablement but leaves the colour
     * unchanged.
     */
    override fun showState(state: String) {
        presenter.state = state
        loading_bar.visibility = if (state == LOADING) View.VISIBLE else View.GONE
        tv_button_text.visibility = if (state == LOADING) View.GONE else View.VISIBLE
        action_button.isEnabled = state != LOADING && state != BLOCKED
        tv_button_text.isEnabled = state != LOADING && state != BLOCKED
        when (state) {
            EMPTY_CART -> {
                clearMenuItem?.isVisible = false
                setButtonText(getString(R.string.action_go_to_product_selection), null)
                action_button.setCardBackgroundColor(getAccentColor())
            }
            IDLE -> {
                action_button.setCardBackgroundColor(getAccentColor())
            }
            BLOCKED -> {
                action_button.setCardBackgroundColor(getColorAttr(R.attr.content_stroke3))
            }
            LOADING -> {
                action_button.setCardBackgroundColor(getAccentColor())
            }
        }
    }

    /**
     * With extraText null the button shows the base text alone, without the currency symbol.
     * Otherwise it joins all three with spaces, for example "<checkout> 1 250 <symbol>".
     */
    fun setButtonText(baseText: String, extraText: String?) {
        val price = CurrencyFormatter.getSymbol(this, presenter.profile.currency)
        tv_button_text.text =
            if (extraText != null) "$baseText $extraText $price" else baseText
    }

    /**
     * The parameter shadows the providerId field. With showProviderBlock false the bar is always
     * collapsed and locked. With it true, the header opens only on catalog or sections and only
     * for a provider the presenter knows; every other case gets LockableAppBarBehavior and is
     * collapsed.
     */
    fun updateAppBarBehavior(providerId: String?) {
        if (showProviderBlock) {
            val currentDestination = navController.currentDestination ?: return
            val params = app_bar.layoutParams as CoordinatorLayout.LayoutParams
            val isProviderBlockVisible =
                (
                        currentDestination.id == R.id.nav_catalog
                                || currentDestination.id == R.id.nav_sections
                        )
                        && providerId != null
                        && presenter.getProvider(providerId) != null

            // The early return keeps the expanded, draggable header from being collapsed by the
            // lines after the if.
            if (isProviderBlockVisible) {
                bindProviderInfo()
                params.behavior = AppBarLayout.Behavior()
                app_bar.setExpanded(true, true)
                app_bar.setDraggable(app_bar, true)
                return
            }
            params.behavior = LockableAppBarBehavior()
        }
        app_bar.setExpanded(false, false)
        app_bar.setDraggable(app_bar, false)
    }

    /**
     * Three cases: a cart screen type starts at the cart with the bar collapsed; provider "0"
     * starts at the provider list; any other providerId, including null, gets default arguments
     * and starts at shopType. Default arguments let the start destination read provider, tariff,
     * section, address, badge and view type without a navigation bundle.
     */
    override fun prepareFirstScreen() {
        if (shopType == R.id.nav_cart) {
            shopNavGraph.setStartDestination(R.id.nav_cart)
            app_bar.setExpanded(false, false)
        } else if (providerId == "0") {
            shopNavGraph.setStartDestination(R.id.nav_providers)
        } else {
            shopNavGraph.apply {
                addArgument(
                    PROVIDER_ID,
                    NavArgument.Builder().setDefaultValue(providerId).build()
                )
                addArgument(
                    "is_provider_tariff",
                    NavArgument.Builder().setDefaultValue(true).build()
                )
                addArgument(
                    "tariff_id",
                    NavArgument.Builder().setDefaultValue(presenter.tariffId).build()
                )
                addArgument(
                    SECTION_ID,
                    NavArgument.Builder().setDefaultValue(sectionId).setIsNullable(true).build()
                )
                addArgument(
                    ADDRESS_ID,
                    NavArgument.Builder().setDefaultValue(addressId).setIsNullable(true).build()
                )
                addArgument(
                    BADGE_ID,
                    NavArgument.Builder().setDefaultValue(badgeId).setIsNullable(true).build()
                )
                addArgument(
                    VIEW_TYPE,
                    NavArgument.Builder().setDefaultValue(viewType).setIsNullable(true).build()
                )
                addArgument(
                    "badge_name",
                    NavArgument.Builder().setDefaultValue(intent.extras?.getString("badge_name"))
                        .setIsNullable(true).build()
                )
            }
            shopNavGraph.setStartDestination(shopType)
            bindProviderInfo()
        }
        // Assigning the graph comes last, so the start destination and arguments set above are the
        // ones in effect when navigation begins.
        navController.graph = shopNavGraph
    }

    /**
     * Only records the destination; it is applied when prepareFirstScreen next builds the graph.
     */
    override fun showStartDestination(destination: Int) {
        shopType = destination
    }

    /**
     * Returns silently when there is no providerId or the presenter does not know the provider,
     * leaving the header unbound.
     */
    fun bindProviderInfo() {
        val providerId = providerId ?: return
        val provider = presenter.getProvider(providerId) ?: return
        glide(this)
            .load(Uri.parse(provider.logo))
            .placeholder(R.drawable.plholder_tariff)
            .apply(RequestOptions().transform(CenterCrop()))
            .into(image_logo_top)

        tv_provider_name.text = provider.name

        // An order without an address uses the provider address nearest to the current address,
        // looked up only when that address is complete. An order with an address is looked up by
        // its id.
        val providerAddress =
            if (presenter.order.address.isNullOrEmpty()) {
                val currentAddress = presenter.currentAddress
                if (!currentAddress.isIncomplete())
                    presenter.shopRepository.findNearestAddress(
                        providerId,
                        currentAddress.toLatLng(),
                        false
                    )
                else null
            } else presenter.shopRepository.findAddressById(presenter.order.address!!)

        // Open addresses show the closing time, closed ones the opening time
        val schedule = if (providerAddress!!.workingNow) {
            "${getString(R.string.to)} ${
                providerAddress.period.substring(providerAddress.period.indexOf("-") + 1)
            }"
        } else {
            "${getString(R.string.from_time)} ${
                providerAddress.period.substringBefore("-")
            }"
        }
        // With period "09:00-21:00" this reads "<to> 21:00" when open and "<from> 09:00" when
        // closed. A period without "-" shows whole.
        tv_hours.text = schedule

        // For example, an average cooking time of 25 shows as "25 <minute unit>".
        tv_average_ordering.text = "${provider.averageCookingTime} ${getString(R.string.unit_minute)}"

        // The header's info button opens the same dialog as the provider menu item.
        fab_info.setOnClickListener {
            showProviderFragment()
        }
    }

    /**
     * An empty deliveryType leaves the presenter's delivery type as it is. An order is sent only
     * when launchOrder is true, the cart has items and the cart screen is showing; every other
     * call just refreshes the button.
     */
    fun placeOrder(
        deliveryType: String,
        launchOrder: Boolean
    ) {
        if (deliveryType.isNotEmpty())
            presenter.setDeliveryType(deliveryType)

        if (presenter.getTariffItems().isNotEmpty()) {
            val currentDestination = navController.currentDestination
            val isCurrentScreenCart =
                currentDestination != null && currentDestination.id == R.id.nav_cart
            // Off the cart screen the button shows the cart and its total.
            if (!isCurrentScreenCart) mainHandler.post(app.shop.ui.ShopDelayedTask(this, 1))
            // The order uses the provider id of the first sorted cart item and goes ahead only if
            // that provider has addresses with polygons; otherwise only an error is logged.
            if (launchOrder && isCurrentScreenCart)
                with(presenter) {
                    val startingOrderTariff = tariffId
                    val startingOrderAddress =
                        shopRepository.getSortedCartItems(startingOrderTariff)[0].providerId!!
                    if (shopRepository.getAddressesWithPolygons(startingOrderAddress).isNotEmpty()) {
                        val currentOrder = order
                        // The order address is set from serializeOrder and then read back as a
                        // provider address, which supplies the delivery types when the order has
                        // none.
                        currentOrder.address = orderRepository.serializeOrder(order)!!
                        val providerAddress =
                            shopRepository.findAddressById(order.address!!)!!
                        val selectedDeliveryType = order.deliveryType
                            ?: aj.a_2.z(providerAddress.deliveryTypes)[0]
                        // Destinations are rebuilt: the provider address first, followed by the
                        // customer's current address only for DELIVERY.
                        destinations = ArrayList()
                        destinations.add(providerAddressToAddressMapper.map(providerAddress))
                        if (selectedDeliveryType == DELIVERY)
                            destinations.add(currentAddress)
                        orderRepository.sendOrderRequest(
                            this@ShopRootActivity,
                            order,
                            null,
                            profile,
                            destinations,
                            null,
                            shopRepository.getSortedCartItems(startingOrderTariff),
                            getTariffPrice(order.tariffId).toString(),
                            selectedDeliveryType,
                            order.address,
                            OrderResultCallback(
                                this,
                                this@ShopRootActivity,
                                isCurrentScreenCart,
                                startingOrderTariff,
                                selectedDeliveryType,
                                startingOrderAddress
                            )
                        )
                        // The button shows loading once the request is sent; the callback receives
                        // the tariff, delivery type and provider id captured at the start.
                        viewState.showState(LOADING)
                    } else {
                        Logger2.error("Error while order request")
                    }
                }
            // Runs one second later whether or not an order was sent, so the clear and filter
            // items match the updated cart.
            mainHandler.postDelayed({ invalidateOptionsMenu() }, 1000)
        } else {
            // An empty cart greys out the action button, with no total, on every screen except the
            // cart.
            if (navController.currentDestination?.id != R.id.nav_cart) {
                mainHandler.post {
                    setButtonText(getString(R.string.cart), null)
                    action_button.setCardBackgroundColor(
                        getColorAttr(R.attr.content_stroke3)
                    )
                }
            }
        }
    }

    /**
     * Sets the activity title, the stored title field and the action bar title to the same text.
     */
    override fun setToolbarText(title: String) {
        setTitle(title)
        this.title = title
        supportActionBar?.title = this.title
    }

    /**
     * Price and total use presenter.order.deliveryType, while the delivery cost update below uses
     * the deliveryType parameter. Example with cost 1200 and deliveryCost 200: for DELIVERY, price
     * is 200 and total 1200; otherwise price is 0 and total 1000.
     */
    override fun showReceivedCartItems(
        cartList: List<CartItem>,
        cost: Double,
        deliveryDiscount: Double?,
        deliveryCost: Double,
        deliveryType: String,
        promo: String?,
        city: String?,
        removedData: List<Triple<Boolean, String, String>>,
        usePromo: String?
    ) {
        presenter.price = if (presenter.order.deliveryType == DELIVERY) {
            deliveryCost
        } else 0.0
        val totalSum = if (presenter.order.deliveryType == DELIVERY) {
            cost
        } else cost - deliveryCost
        val currentDestination = navController.currentDestination
        // Results that arrive while another screen is showing leave the button and views
        // unchanged.
        if (currentDestination != null && currentDestination.id == R.id.nav_cart) {
            setButtonText(getString(R.string.checkout_cart), totalSum.formatPrice())
            navHostFragment.childFragmentManager.fragments.forEach {
                when (it) {
                    is CartFragment -> it.apply {
                        // A null city leaves the extra text card as it is, an empty city hides it,
                        // and any other city shows it with an animated transition.
                        if (city != null) {
                            if (city.isNotEmpty()) {
                                TransitionManager.beginDelayedTransition(cv_additional_text, AutoTransition())
                                cv_additional_text.visible()
                                tv_text.text = city
                            } else {
                                cv_additional_text.gone()
                            }
                        }
                        val cartPresenter = presenter
                        cartPresenter.cartTotal = totalSum
                        if (deliveryType == DELIVERY) {
                            // Only for DELIVERY: the cost update runs on the IO dispatcher in
                            // presenterScope, and the cost is shown at once, without waiting for
                            // it.
                            cartPresenter.presenterScope.launch(cartPresenter.ioDispatcher, block = UpdateDeliveryCostAction(cartPresenter, deliveryCost, null) as suspend CoroutineScope.() -> Unit)
                            cartPresenter.viewState.showDeliveryCost(deliveryCost)
                        }
                        updateTotals()

                        setLoadingState(false)

                        val stringBuilder = SpannableStringBuilder()

                        // Each triple supplies the item name in second; first chooses between the
                        // partial-quantity text, which uses third, and out-of-stock. Entries are
                        // separated by a blank line, with none after the last. Two entries give:
                        // header, blank line, name1, status1, blank line, name2, status2.
                        if (removedData.isNotEmpty()) {
                            stringBuilder.append(activity?.getString(R.string.items_are_missing))
                                .append("\n\n")
                            for (index in removedData.indices) {
                                val data = removedData[index]
                                stringBuilder.color(
                                    requireActivity().getColorAttr(R.attr.content_bg)
                                ) {
                                    append(data.second)
                                }
                                stringBuilder.append("\n")
                                val status = if (data.first) {
                                    requireActivity().getString(
                                        R.string.missing_pieces_counted,
                                        data.third
                                    )
                                } else {
                                    requireActivity().getString(R.string.out_of_stock)
                                }
                                stringBuilder.color(
                                    requireActivity().getColorAttr(R.attr.content_stroke2)
                                ) {
                                    append(status)
                                }
                                if (index < removedData.size - 1) {
                                    stringBuilder.append("\n\n")
                                }
                            }

                            // Any earlier popup is dismissed before the new one is made. The new
                            // popup is kept in popupWindow so the next call can close it.
                            popupWindow?.dismiss()
                            val popup =
                                PopupWindow(activity)
                            val layout =
                                layoutInflater.inflate(
                                    R.layout.popup_shop_address_not_supported,
                                    null
                                )
                            layout.popup_card_view.alpha = 0.9f

                            layout.btn_close.setOnClickListener { popup.dismiss() }
                            layout.tv_text.setLineSpacing(0F, 0.8f)
                            layout.tv_text.setText(stringBuilder, TextView.BufferType.SPANNABLE)
                            popup.contentView = layout
                            popup.height = WindowManager.LayoutParams.WRAP_CONTENT
                            popup.width = WindowManager.LayoutParams.MATCH_PARENT
                            // Neither outside touches nor focus dismiss the popup, so it closes
                            // through btn_close or when the next popup replaces it.
                            popup.isOutsideTouchable = false
                            popup.isFocusable = false
                            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // Posted so the popup is attached only once layout_content can serve
                            // as its anchor.
                            layout_content.post {
                                popup.showAtLocation(layout_content, Gravity.CENTER, 0, 0)
                            }

                            popupWindow = popup
                        }

                        // A cart holding only the "cutlery" item counts as empty. Example:
                        // [cutlery] shows the empty state and deletes the tariff's cart list.
                        if (cartList.isNotEmpty() && !(cartList.size == 1 && cartList[0].productId == "cutlery")) {
                            val sortedCart = cartList.sortedWith(CartItemComparator())
                            cartPresenter.cartItems = sortedCart
                            cartAdapter.submitItems(sortedCart)

                            // Offered products carry the quantity that is already in the cart
                            val offers = cartPresenter.orderItems.map { product ->
                                val cartItem = cartList.find { item -> item.productId == product.productId }
                                // apply changes each product object in place, so the stock values
                                // are already updated on the existing product objects before
                                // orderItems is reassigned.
                                product.apply { stock = cartItem?.quantity ?: 0 }
                            }
                            offersAdapter.submitItems(offers)
                            cartPresenter.orderItems = offers as MutableList<Product>
                            // The discount row follows promo; for example, a promo of "10" shows
                            // "10%".
                            ll_discount.isVisible = promo != null
                            if (promo != null) {
                                tv_discount_value.text = "$promo%"
                            }
                        } else {
                            showEmptyState()

                            cartPresenter.shopRepository.deleteCartListAsync(cartPresenter.tariff.id)
                        }
                        // A coupon is checked again only when usePromo is given and the promo
                        // dialog is currently added.
                        if (usePromo != null && promoDialog?.isAdded == true) {
                            promoDialog?.verifyCoupon(usePromo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Success and Warning show the navigation content and hide the full-screen dialog; any other
     * state does the opposite. Warning also shows its message and stops the cart's loading
     * indicator. Error puts an alert titled "WARNING" into fullscreen_dialog.
     */
    override fun showScreenState(state: ScreenState) {
        fullscreen_dialog.visibility =
            if (state is ScreenState.Success || state is ScreenState.Warning
            ) View.GONE
            else View.VISIBLE
        shop_container.visibility =
            if (state is ScreenState.Success || state is ScreenState.Warning
            ) View.VISIBLE
            else View.GONE
        when (state) {
            is ScreenState.Warning -> {
                AlertHelper.showMessage(state.message, this)
                navHostFragment.childFragmentManager.fragments.forEach {
                    if (it is CartFragment) {
                        it.setLoadingState(false)
                    }
                }
            }
            is ScreenState.Error ->
                AlertHelper.showAlert(
                    fullscreen_dialog,
                    "WARNING",
                    null,
                    state.message
                )
        }
    }

    /**
     * Does nothing without a providerId. For provider "0", the id comes from the last catalog or
     * sections result and may be null.
     */
    fun showProviderFragment() {
        val id = providerId ?: return
        if (providerFragment.isAlive()) {
            val providerId = if (id == "0") {
                selectedProviderId
            } else id
            val dialog = ProviderInfoDialog().apply {
                arguments = bundleOf("provider_id" to providerId)
            }
            providerFragment = dialog
            dialog.showIn(supportFragmentManager)
        }
    }

    /**
     * Reuses the isAlive() gate from showProviderFragment, keeping the new dialog so the next call
     * checks it.
     */
    private fun showFilterDialog() {
        if (stateListener.isAlive()) {
            val dialog = ProductFilterDialog()
            stateListener = dialog
            dialog.showIn(supportFragmentManager)
        }
    }

    /**
     * Request keys are compared with string resources. For the catalog and sections keys, the
     * provider id is recorded and providers load only when "shop_should_load_provider" is true;
     * the bundle is then passed on as navigation arguments.
     */
    fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            getString(R.string.fragment_delivery_providers) -> {
                navController.navigate(R.id.nav_providers, bundle)
            }
            getString(R.string.fragment_delivery_catalog) -> {
                selectedProviderId = bundle.getString("provider_id")
                if (bundle.getBoolean("shop_should_load_provider")) {
                    presenter.loadProviders(selectedProviderId, false)
                }
                navController.navigate(R.id.action_nav_catalog, bundle)
            }
            getString(R.string.fragment_delivery_sections) -> {
                selectedProviderId = bundle.getString("provider_id")
                if (bundle.getBoolean("shop_should_load_provider")) {
                    presenter.loadProviders(selectedProviderId, false)
                }
                navController.navigate(R.id.action_nav_section, bundle)
            }
            getString(R.string.fragment_delivery_cart) -> {
                // LOADING is set before going to the cart, so the button stays disabled until a
                // later showState call, for example from onBackPressed, changes the state.
                showState(LOADING)
                navController.navigate(R.id.nav_cart, null)
            }
        }
    }

    /**
     * Starts a fade out combined with a slide down by the container's own height, then calls
     * gone() right away.
     */
    fun hideBottomContainer() {
        bottom_container.animate()
            .alpha(0f)
            .translationY(bottom_container.height.toFloat())
        bottom_container.gone()
    }
}
