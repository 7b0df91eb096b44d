/*
 * Shows the shop's main screen as a passive Moxy view. A presenter taken from Koin does the
 * loading and calls back through the ProviderView methods, most of which rebuild the whole content
 * list from presenter.buildScreenItems(). Clicks on list blocks arrive through the
 * ScreenBlocksContract methods and either scroll to a section, start another screen with extras,
 * or show a dialog. LocationTracker runs only between onStart and onStop, and MapController and
 * Loader pass a location on to the presenter. Views are looked up once and kept in viewCache.
 */
package com.calrinor.client.ui.main.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.address.BaseAddress
import app.address.CostInfo
import app.catalog.CategoryTitle
import app.catalog.News
import app.catalog.Product
import app.catalog.Provider
import app.catalog.Section
import app.catalog.Specialization
import app.dialog2.KeyAction
import app.dialog3.ConfirmationDialog
import app.location.LocationTracker
import app.media2.UiUtils
import app.model.Address
import app.model.Profile
import app.model.StoryItem
import app.model2.ProviderAddress
import app.news.dialog.NewsReaderDialog
import app.product.card.FavoritesCategory
import app.product.list.ProductFilterDialog
import app.product.view.ProductDialog
import app.provider2.AddressCallback
import app.provider2.CargoIntentConfigurer
import app.provider2.CityChoiceHandler
import app.provider2.DrawerStateListener
import app.provider2.FavoriteIntentConfigurer
import app.provider2.HelpPageIntentSetup
import app.provider2.PolicyPageIntentSetup
import app.provider2.PopupDismissClickListener
import app.provider2.ProviderScrollListener
import app.provider2.ProviderTouchListener
import app.provider2.ProviderView
import app.provider2.RecyclerScrollLambda
import app.provider2.ScrollStateListener
import app.provider2.SelectAddressLambda
import app.provider2.ShowDialogClickListener
import app.response.NetworkError
import app.screen.blocks.ScreenBlocksContract
import base.BaseActivity
import com.calrinor.client.R
import com.calrinor.client.ui.orders.OrdersActivity
import com.calrinor.client.ui.other.browse.BrowseActivity
import com.calrinor.client.ui.other.news.NewsActivity
import com.calrinor.client.ui.own_addresses.OwnAddressActivity
import com.calrinor.client.ui.payment.PaymentActivity
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.ui.shop.search_items.SearchProductActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.trips.TripsActivity
import com.google.android.gms.maps.model.LatLng
import kotlin.Pair
import kotlin.reflect.KProperty
import list.adapter.ItemFactory
import list.adapter.ItemListAdapter
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin
import search.item.FakeSearchItem
import story.model.StoryCallback
import ui.dialog.delivery.DeliveryTypeDialog
import viewutil.AlertHelper

/**
 * The shop's main screen: the delivery address on top, the provider's sections, banners and
 * products below, the cart button at the bottom and the menu in the drawer.
 */
class MainProviderActivity : BaseActivity(R.layout.activity_main_provider), ProviderView, ScreenBlocksContract {

    /**
     * Moxy keeps the presenter under this tag, the presenter class name plus ".presenter". The
     * lambda runs only when nothing is stored under the tag yet, and then takes a new presenter
     * from Koin.
     */
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, MainProviderPresenter::class.java.name + ".presenter") {
        getKoin().get<MainProviderPresenter>()
    }

    /**
     * Reads the delegate with entry 0 of the companion's property array, which is this property,
     * the array's only entry.
     */
    val presenter: MainProviderPresenter
        get() = presenterDelegate.getValue(this, `$$delegatedProperties`[0])

    /** The confirmation shown before a change of address empties the cart. */
    @JvmField
    var bottomSheet: ConfirmationDialog? = null

    /** The confirmation shown from a product's sheet. */
    @JvmField
    var bottomSheetDialog: ConfirmationDialog? = null

    /**
     * onActivityResult clears this when the 2465 result returns, whatever its result code.
     */
    @JvmField
    var citySelectionOpened: Boolean = false

    /**
     * Kept so that onCreate can hand a recreated delivery dialog its listener again.
     */
    var deliveryDialog: DeliveryTypeDialog? = null
    var filterDialog: ProductFilterDialog? = null
    /**
     * At most one popup exists: showPopup dismisses the previous one, and onDestroy dismisses it
     * so no window outlives the activity.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Only onScrollIdle writes this here, and it sets it to false.
     */
    var isScrolling: Boolean = false

    /** The first location fix, and whether the user moved away from it since. */
    @JvmField
    var lastLocation: LatLng? = null

    /**
     * A nullable Boolean that starts as false.
     */
    @JvmField
    var cameraMoved: Boolean? = false

    /** The client's own location, once known. */
    @JvmField
    var userLocation: LatLng? = null

    /** Scrolls the content so that the target item comes to the top. */
    @JvmField
    var recyclerState: RecyclerView.SmoothScroller? = null

    /**
     * Both dialogs are kept so that a second tap, while one is still active, opens no second copy.
     */
    private var productDialog: ProductDialog? = null
    private var newsDialog: NewsReaderDialog? = null
    /**
     * One StoryCallback per story, each holding a one-item list. showStoryList rebuilds it, and
     * getStories hands out this same list.
     */
    private val stories = ArrayList<StoryCallback>()

    /**
     * Attached to the address field in onCreate.
     */
    val touchListener: View.OnTouchListener = ProviderTouchListener(this, 1)

    /**
     * Typed as Any and cast where it is used. scrollToSection must remove this same instance, so
     * it lives in a field.
     */
    val providerScrollListener: Any = ProviderScrollListener(this, true)

    /** Nothing to snap in this list; it stands in the same place the provider listener does. */
    val snapPositionListener: Any = object : RecyclerView.OnScrollListener() {}

    /** Everything the content list shows. */
    val mainContentAdapter = ItemListAdapter(this)

    /** The section menu above the content. */
    val adapter = ItemListAdapter(this)

    /**
     * Each is created once and handed out by getMapController and getLoader.
     */
    private val mapController = MapController()
    private val loader = Loader()
    // Held without `by`, so that the class keeps $$delegatedProperties (below) as its own field.
    private val locationTrackerLazy = lazy { LocationTracker(this, ProviderLocationListener(this)) }
    /**
     * The tracker is built on first read, which is the first onStart, and it is built with the
     * activity as its context.
     */
    private val locationTracker: LocationTracker get() = locationTrackerLazy.value
    /**
     * Filled by findCachedView. Nothing in this class removes an entry.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Registered in a field initializer, before the activity starts, as the result API needs.
     * Whatever result comes back, every row of the content list is redrawn.
     */
    private val storyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            mainContentAdapter.notifyDataSetChanged()
        }

    /** Moves the place the screen is loaded for, as the map camera would. */
    inner class MapController {
        /**
         * The animate flag is not used. With useDefault false, the presenter shows the found
         * address only when no address is chosen yet, so the third argument is true only in that
         * case and a chosen address stays.
         */
        fun moveCamera(latLng: LatLng, animate: Boolean) {
            userLocation = latLng
            presenter.requestLocationAddress(latLng, false, presenter.selectedAddress == null)
        }
    }

    /** Loads the screen again for the client's place. */
    inner class Loader {
        /**
         * Takes the client's location if known, else the point of the last found city, else null.
         */
        fun reload() {
            presenter.reloadProducts(userLocation ?: presenter.lastGeoResult?.toLatLng(), false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SNAP_TO_START brings the target row to the top of the list instead of just into view.
        recyclerState = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }

        // Two columns: view types 103 and 138 take one column each, so two of them sit side by
        // side, and every other type spans both.
        val spanCount = 2
        val layoutManager = GridLayoutManager(this, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (mainContentAdapter.getItemViewType(position)) {
                    103, 138 -> 1
                    else -> spanCount
                }
        }
        (findCachedView(R.id.rv_content) as RecyclerView).apply {
            this.layoutManager = layoutManager
            adapter = mainContentAdapter
            // The decoration gets the same span count as the layout manager.
            addItemDecoration(GridSpacingDecoration(layoutManager, this@MainProviderActivity, spanCount))
            // Both scroll listeners are taken off again by scrollToSection.
            addOnScrollListener(providerScrollListener as RecyclerView.OnScrollListener)
            addOnScrollListener(snapPositionListener as RecyclerView.OnScrollListener)
        }
        (findCachedView(R.id.rv_sections) as RecyclerView).apply {
            // The section menu scrolls sideways above the content.
            this.layoutManager = LinearLayoutManager(this@MainProviderActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MainProviderActivity.adapter
        }

        // The address field reacts through this touch listener rather than a click listener.
        findCachedView(R.id.tv_address).setOnTouchListener(touchListener)
        // A delivery dialog the framework recreated keeps its values but not its listener.
        (supportFragmentManager.findFragmentByTag(DeliveryTypeDialog::class.java.simpleName) as? DeliveryTypeDialog)
            ?.let { dialog -> deliveryDialog = dialog; presenter.tariffId?.let { dialog.listener = AddressCallback(this, it) } }
        // The filter, call and bottom-bar buttons each use a listener class that takes 400L and
        // the activity.
        findCachedView(R.id.iv_filter).setOnClickListener(FilterClickListener(400L, this))
        findCachedView(R.id.iv_call).setOnClickListener(ShowDialogClickListener(400L, this))
        findCachedView(R.id.bottom_container).setOnClickListener(ShopClickListener(400L, this))
        // Opens the drawer from the start edge, which is the side the layout puts the menu on.
        findCachedView(R.id.iv_menu).setOnClickListener {
            (findCachedView(R.id.drawer_layout) as DrawerLayout).openDrawer(Gravity.START)
        }
        findCachedView(R.id.iv_close_drawer).setOnClickListener(CloseDrawerClickListener(400L, this))
        (findCachedView(R.id.drawer_layout) as DrawerLayout).addDrawerListener(DrawerStateListener())

        // Each drawer entry goes through menuItem, which also closes the drawer afterwards.
        menuItem(R.id.tv_menu_orders) { startActivity(Intent(this, OrdersActivity::class.java)) }
        menuItem(R.id.tv_menu_addresses) { startActivity(Intent(this, OwnAddressActivity::class.java)) }
        menuItem(R.id.tv_menu_payment) { startActivity(Intent(this, PaymentActivity::class.java)) }
        menuItem(R.id.tv_menu_favorites) {
            startActivity(Intent(this, ShopRootActivity::class.java).also { FavoriteIntentConfigurer(this).invoke(it) })
        }
        menuItem(R.id.tv_menu_news) { startActivity(Intent(this, NewsActivity::class.java)) }
        menuItem(R.id.tv_menu_cargo) {
            startActivity(Intent(this, TripsActivity::class.java).also { CargoIntentConfigurer.INSTANCE.invoke(it) })
        }
        // This entry starts no activity itself; it hands "0" to CityChoiceHandler.
        menuItem(R.id.tv_menu_city) { CityChoiceHandler(this).invoke("0") }
        menuItem(R.id.tv_menu_help) {
            startActivity(Intent(this, BrowseActivity::class.java).also { HelpPageIntentSetup(this).invoke(it) })
        }
        menuItem(R.id.tv_menu_policy) {
            startActivity(Intent(this, BrowseActivity::class.java).also { PolicyPageIntentSetup.instance.invoke(it) })
        }
    }

    /**
     * Runs the action first, so that overridePendingTransition(0, 0) applies to the activity it
     * just started, which then opens without animation. Only then is the drawer closed.
     */
    private fun menuItem(id: Int, action: () -> Unit) {
        findCachedView(id).setOnClickListener {
            action()
            overridePendingTransition(0, 0)
            (findCachedView(R.id.drawer_layout) as DrawerLayout).closeDrawers()
        }
    }

    /**
     * startGpsIfEnabled is reached through LocationTracker's companion, so the with block brings
     * it into scope.
     */
    override fun onStart() {
        super.onStart()
        with(LocationTracker.Companion) { locationTracker.startGpsIfEnabled() }
    }

    /**
     * onRestart runs only after a stop, not on first start, so the session is resumed only when
     * the client comes back to this screen.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.resumeSession(false, false)
    }

    /**
     * The tracker is stopped before the activity itself stops, so no updates arrive while it is
     * stopped.
     */
    override fun onStop() {
        locationTracker.stop()
        super.onStop()
    }

    override fun onDestroy() {
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroy()
    }

    /**
     * Two request codes are handled, and any other code is ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2465 -> {
                citySelectionOpened = false
                if (resultCode == Activity.RESULT_OK) presenter.reloadProducts(null, false)
            }
            // On 2461 with RESULT_OK, an intent without a "selected_address" extra ends the method
            // with nothing changed. Otherwise the label is shown at once, then SelectAddressLambda
            // applies the address.
            2461 -> if (resultCode == Activity.RESULT_OK) {
                @Suppress("DEPRECATION")
                val address = data?.getParcelableExtra<Address>("selected_address") ?: return
                showSelectedAddress(address)
                SelectAddressLambda(this, address).invoke()
            }
        }
    }

    fun getMapController(): MapController = mapController

    fun getLoader(): Loader = loader

    /**
     * Looks up each id once and keeps the view, so later calls return the same view without
     * searching the tree.
     */
    fun findCachedView(viewId: Int): View =
        viewCache[viewId] ?: findViewById<View>(viewId).also { viewCache[viewId] = it }

    fun findCachedViewById(viewId: Int): View = findCachedView(viewId)

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's token, else the window's decor view's token, so the call also
        // works when nothing has focus.
        imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    }

    /** Runs [action] at once, or after the client confirms, when [confirm] is set. */
    fun showConfirmation(confirm: Boolean, action: () -> Unit) {
        // Without confirmation the action runs at once.
        if (!confirm) {
            action()
            return
        }
        // When an earlier confirmation is still active, the method returns and this action never
        // runs.
        if (!UiUtils.isFragmentInactive(bottomSheet)) return
        // The listener carries the action and runs it if the client confirms.
        val dialog = ConfirmationDialog(getString(R.string.warning_change_provider), BottomSheetListener(action, this))
        bottomSheet = dialog
        UiUtils.showFragmentNow(dialog, supportFragmentManager)
    }

    /**
     * Same as showConfirmation, under the name the address flow calls.
     */
    fun applyAddressSelection(confirm: Boolean, action: () -> Unit) = showConfirmation(confirm, action)

    fun showSelectedAddress(address: BaseAddress) {
        (findCachedView(R.id.tv_address) as EditText).setText(address.label)
    }

    /**
     * The only place in this class where scrolling is marked as over.
     */
    fun onScrollIdle() {
        isScrolling = false
    }

    /** Picks a city from the server's list; "0" opens the city chooser. */
    fun handleMultipleCities(cityId: String) {
        CityChoiceHandler(this).invoke(cityId)
    }

    /**
     * Cancel only closes the dialog. OK opens the system location settings.
     */
    fun showGpsDisabledDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.gps_disabled)
            .setNegativeButton(R.string.button_cancel) { _, _ -> }
            .setPositiveButton(R.string.button_ok) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .show()
    }

    private fun refreshContent() {
        // Rebuilds the whole list from the presenter's state.
        mainContentAdapter.submitItems(presenter.buildScreenItems())
        // Favorites in the drawer are shown only when a provider is known.
        findCachedView(R.id.tv_menu_favorites).visibility = if (presenter.providerId != null) View.VISIBLE else View.GONE
    }

    /** Scrolls the content to the title of [section]. */
    private fun scrollToSection(section: Section) {
        // Section titles exist in the list only when the provider has more than one section, as
        // the presenter's requestProviderItems adds them. With a single section, indexOfFirst
        // gives -1, the method returns, and nothing scrolls.
        val position = mainContentAdapter.currentList.indexOfFirst { it is CategoryTitle && it.sectionId == section.sectionId }
        if (position < 0) return
        val content = findCachedView(R.id.rv_content) as RecyclerView
        // While this scroll runs, the provider and snap listeners are taken off and a
        // ScrollStateListener is added. Removal needs the same instances that onCreate added.
        content.removeOnScrollListener(providerScrollListener as RecyclerView.OnScrollListener)
        content.removeOnScrollListener(snapPositionListener as RecyclerView.OnScrollListener)
        content.addOnScrollListener(ScrollStateListener(this))
        // Exactly the tapped section ends up checked; every other section is unchecked.
        presenter.commonSections.forEach { it.checked = it == section }
        presenter.selectedSectionId = section.sectionId
        adapter.notifyDataSetChanged()
        // The scroll itself goes through RecyclerScrollLambda with the title's position.
        RecyclerScrollLambda(this).invoke(position)
    }

    // ProviderView

    override fun showAddress(address: BaseAddress, category: String?, singleAddress: Boolean) {
        // Only the address is used; the category and the single-address flag are ignored.
        showSelectedAddress(address)
    }

    /**
     * These callbacks ignore their arguments, because refreshContent reads everything from the
     * presenter.
     */
    override fun showProductSaleList(sales: List<Product>) = refreshContent()

    override fun showBannerList(categories: List<News>) = refreshContent()

    /**
     * Empties the list, as reloadProducts does before loading again.
     */
    override fun clearContentList() {
        mainContentAdapter.submitItems(emptyList())
    }

    /**
     * Replaces the whole list with a single empty-list placeholder.
     */
    override fun showContentPlug() {
        mainContentAdapter.submitItems(listOf(ItemFactory.ContentPlug(getString(R.string.empty_list), R.drawable.magnifier)))
    }

    /**
     * Only stored here; Loader.reload reads it first.
     */
    override fun showCurrentLocation(latLng: LatLng) {
        userLocation = latLng
    }

    /**
     * A signed-in client sees name and surname joined by a space and trimmed, so "Ann" with an
     * empty surname gives "Ann". Anyone else sees the generic profile label.
     */
    override fun handleProfile() {
        val profile = presenter.profile
        (findCachedView(R.id.tv_profile_name) as TextView).text =
            if (profile.authorized == true) listOf(profile.name, profile.surname).joinToString(" ").trim()
            else getString(R.string.profile)
        // The click listener is set again on every call and gets the profile read in this call.
        findCachedView(R.id.tv_profile_name).setOnClickListener(DrawerProfileClickListener(400L, this, profile))
    }

    /**
     * The category argument is not used. The section opens in the catalog of the current provider.
     */
    override fun openSection(title: String, category: String, sectionId: String) {
        startActivity(
            Intent(this, ShopRootActivity::class.java)
                .putExtra("shop_screen_type", R.id.nav_catalog)
                .putExtra("shop_screen_title", title)
                .putExtra("provider_id", presenter.providerId)
                .putExtra("section_id", sectionId)
        )
    }

    override fun showNewsList() {
        startActivity(Intent(this, NewsActivity::class.java))
    }

    override fun configContent(categories: List<Pair<String, String>>) = refreshContent()

    /**
     * The promo blocks replace the presenter's list before the content list is rebuilt.
     */
    override fun showPromoSectionList(categories: List<CostInfo>) {
        presenter.sectionsItems = categories.toMutableList()
        refreshContent()
    }

    /**
     * The filter text is not used. The presenter re-reads the cart counts and then calls
     * updateScreenContent(true).
     */
    override fun updateProductList(filter: String) {
        presenter.refreshProductSelectedCount()
    }

    /**
     * Only the first two arguments are passed on, as order id and order number, and the order type
     * is always "SHOP". The track URL and payment link are not used.
     */
    override fun startTracking(title: String, category: String, trackUrl: String, paymentLink: String) {
        startActivity(
            Intent(this, TrackingActivity::class.java)
                .putExtra("arg_order_id", title)
                .putExtra("arg_order_number", category)
                .putExtra("arg_order_type", "SHOP")
                .putExtra("arg_allow_back_action", true)
        )
    }

    /**
     * Shows or hides the cart button at the bottom.
     */
    override fun updateBottomContainer(value: Boolean) {
        findCachedView(R.id.bottom_container).visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun showSpecializationList(specializations: List<CostInfo>) = refreshContent()

    /**
     * Cancel calls error.cancel() and OK calls error.retry(), so the error itself decides what
     * happens next.
     */
    override fun showNetworkErrorDialog(error: NetworkError) {
        AlertDialog.Builder(this)
            .setMessage(R.string.error_try_again)
            .setNegativeButton(R.string.button_cancel) { _, _ -> error.cancel() }
            .setPositiveButton(R.string.button_ok) { _, _ -> error.retry() }
            .show()
    }

    /**
     * The presenter changes stock on the product objects themselves, so a true flag also redraws
     * every row after the new list is submitted.
     */
    override fun updateScreenContent(update: Boolean) {
        refreshContent()
        if (update) mainContentAdapter.notifyDataSetChanged()
    }

    override fun showUpdatedProduct(product: Product) {
        // Looks the product up by equality. If it is not in the list, the whole list is rebuilt
        // instead of one row.
        val index = mainContentAdapter.currentList.indexOf(product)
        if (index >= 0) mainContentAdapter.notifyItemChanged(index) else refreshContent()
        // The cart button then shows only while the cart of the current tariff has items.
        updateBottomContainer(presenter.hasCartItems())
    }

    override fun showContactButton(show: Boolean) {
        findCachedView(R.id.iv_call).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSnackbar(error: String) {
        AlertHelper.showMessage(error, this)
    }

    /**
     * Gives each story its own callback, then rebuilds the list, which starts with the stories.
     */
    override fun showStoryList(story: List<StoryItem>) {
        presenter.stories = story
        stories.clear()
        story.forEach { stories.add(StoryCallback(arrayListOf(it))) }
        refreshContent()
    }

    override fun showProviderAddressSelection(address: String) {
        (findCachedView(R.id.tv_address) as EditText).setText(address)
    }

    override fun showProductList(sectionList: List<Section>, categoryList: List<CostInfo>, first: Boolean, onLoading: Boolean) =
        refreshContent()

    /**
     * Dismisses any earlier popup first. Tapping the text dismisses this one, and it hangs below
     * the address field.
     */
    override fun showPopup(message: String) {
        popupWindow?.dismiss()
        val text = TextView(this).apply {
            this.text = message
            setPadding(24, 24, 24, 24)
            setBackgroundResource(android.R.drawable.toast_frame)
        }
        // Created focusable, so it takes touches and key events while it is shown.
        val popup = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        text.setOnClickListener(PopupDismissClickListener(popup, 0))
        popupWindow = popup
        popup.showAsDropDown(findCachedView(R.id.tv_address))
    }

    /**
     * Shows or hides the filter button.
     */
    override fun isFilterExist(exist: Boolean) {
        findCachedView(R.id.iv_filter).visibility = if (exist) View.VISIBLE else View.GONE
    }

    /**
     * The section menu gets the presenter's sections as they are, in the menu's order.
     */
    override fun showSectionList(sectionList: List<Section>) {
        adapter.submitItems(sectionList)
    }

    // MainProviderView

    override fun showOrderAddressCheck(orderNumber: String?, orderAddress: String?, message: String?, orderStatus: String?) {
        // Joins the present parts with line breaks, skipping nulls, and ignores the order status.
        AlertHelper.showMessage(listOfNotNull(orderNumber, orderAddress, message).joinToString("\n"), this)
    }

    override fun showProviderInfo(providerInfo: String) {
        AlertHelper.showMessage(providerInfo, this)
    }

    override fun showMessage(message: String) {
        AlertHelper.showMessage(message, this)
    }

    // ScreenBlocksContract

    override fun onItemClick(item: CostInfo) {
        // Dispatches on the block's type. A type not listed here does nothing.
        when (item) {
            is Section -> scrollToSection(item)
            is Specialization -> startActivity(
                Intent(this, ShopRootActivity::class.java)
                    .putExtra("provider_id", "0")
                    .putExtra("shop_screen_type", R.id.nav_providers)
                    .putExtra("shop_screen_title", item.name)
            )
            is Provider -> startActivity(
                Intent(this, ShopRootActivity::class.java)
                    .putExtra("provider_id", item.providerId)
                    .putExtra("is_load_provider_required", true)
                    .putExtra("shop_screen_show_provider_block", true)
            )
            is News -> if (UiUtils.isFragmentInactive(newsDialog)) {
                // Opens the news reader only when no earlier reader is still active, and passes
                // the news id as its argument.
                val dialog = NewsReaderDialog()
                dialog.arguments = bundleOf("news_id" to item.newsId)
                newsDialog = dialog
                UiUtils.showFragmentNow(dialog, supportFragmentManager)
            }
            is FakeSearchItem -> startActivity(
                Intent(this, SearchProductActivity::class.java)
                    .putExtra("provider_id", presenter.providerId)
                    .putExtra("tariff_id", presenter.tariffId)
            )
            is FavoritesCategory ->
                startActivity(Intent(this, ShopRootActivity::class.java).also { FavoriteIntentConfigurer(this).invoke(it) })
        }
    }

    /**
     * Results of story screens come back through this launcher and redraw the list.
     */
    override fun getStoryLauncher(): ActivityResultLauncher<Intent> = storyLauncher

    override fun getStories(): ArrayList<StoryCallback> = stories

    override fun getProvider(): Provider? = presenter.selectedProvider

    /**
     * The first of the provider's addresses that has delivery zones, or null when there is none.
     */
    override fun findHours(provider: Provider): ProviderAddress? =
        presenter.shopRepository.getAddressesWithPolygons(provider.providerId).firstOrNull()

    /** Opens the product's card, where its quantity in the cart is chosen. */
    override fun onItemClick(product: Product, position: Int) {
        // Without a tariff no card opens. When a card is still active, a second one is not opened.
        val tariffId = presenter.tariffId ?: return
        if (!UiUtils.isFragmentInactive(productDialog)) return
        val dialog = ProductDialog.create(
            bundleOf(
                "product_id" to product.productId,
                "product_name" to product.name,
                "provider_id" to presenter.providerId,
                "section_id" to product.sectionId,
                "tariff_id" to tariffId
            ),
            object : ProductDialog.Listener {
                // The chosen quantity is stored as the product's stock, which this screen uses as
                // the count in the cart. The product's row and the cart button are then updated.
                override fun onQuantityChanged(quantity: Int, product: Product) {
                    product.stock = quantity
                    showUpdatedProduct(product)
                }

                override fun onStateChanged(state: Boolean) {}
            }
        )
        productDialog = dialog
        UiUtils.showFragmentNow(dialog, supportFragmentManager)
    }

    /**
     * Every key action opens the product card, with position 0.
     */
    override fun onProductAction(product: Product, action: KeyAction) {
        onItemClick(product, 0)
    }

    override fun getConfig(): Profile = presenter.profile

    /**
     * Products can be added only while a provider is known.
     */
    override fun canAddMore(product: Product): Boolean = presenter.providerId != null

    override fun isPriceVisible(product: Product): Boolean = true

    /**
     * The getter of presenter passes entry 0 of this array to the delegate. properties points to
     * the same array.
     */
    companion object {
        /** The activity's delegated property: the presenter. */
        @JvmField
        val `$$delegatedProperties`: Array<KProperty<Any?>> = arrayOf(MainProviderActivity::presenter)

        @JvmField
        val properties: Array<KProperty<Any?>> = `$$delegatedProperties`
    }
}
