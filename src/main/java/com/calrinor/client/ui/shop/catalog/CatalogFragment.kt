/*
 * Shows one provider's catalog as a section list (rv_category) above a product grid (rv_products),
 * and is the Moxy view driven by CatalogPresenter. onCreate copies the fragment arguments into the
 * presenter, logs a product-list analytics event and starts one of three loading paths; the
 * presenter then answers through the CatalogView methods such as showSectionList,
 * changeLayoutManager and showScreenState. Scroll listeners on the grid keep the selected section
 * in step with the visible products and switch the section list between a wrapping and a
 * horizontal layout. Tapping a section does the reverse, smooth-scrolling the grid to that
 * section's title row. Product card actions go through productListener to the presenter and its
 * shopRepository, with a dialog before switching provider and a confirmation sheet before removing
 * the last unit.
 */
package com.calrinor.client.ui.shop.catalog

import app.analytics.AnalyticsLogger
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.calrinor.client.R
import com.calrinor.client.ui.base.recyclerview.wrapper.FlexboxLayoutManagerWrapper
import com.calrinor.client.ui.base.recyclerview.wrapper.GridLayoutManagerWrapper
import com.calrinor.client.ui.base.recyclerview.wrapper.LinearLayoutManagerWrapper
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.util.ui.CollapsibleAppbar
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import app.dialog3.ConfirmationDialog
import app.analytics2.ViewProductListEvent
import extensions.dpToPx
import extensions.hide
import extensions.show
import app.taxi.stepcreation.ActionClickListener as ConfirmationDialogHandler
import kotlinx.coroutines.launch
import moxy.presenterScope
import shop.catalog.filter.DeleteCartItemCoroutine
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter
import app.dialog2.KeyAction
import app.address.list.DismissClickListener
import app.address.CostInfo
import app.catalog.CartItem
import app.catalog.CategoryTitle
import app.catalog.Product
import app.catalog.Provider
import app.catalog.Section
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import app.product.view.ProductDialog
import app.model.Profile
import shop.catalog.filter.CartItemCallback
import shop.catalog.filter.CatalogProviderCallback
import shop.catalog.filter.CatalogSpanSizeLookup
import shop.catalog.filter.CatalogView
import shop.catalog.filter.GridSpacingDecoration
import ui.state2.ScreenState
import app.media2.UiUtils
import app.product.card.ProductCatalogViewHolder
import viewutil.AlertHelper
import viewutil.ConfigurableSmoothScroller
import viewutil.SnapPositionListener
import java.lang.ref.WeakReference

/**
 * Acts both as the ItemClickListener of the section adapter, through onItemClick(CostInfo), and as
 * the CatalogView that the presenter calls.
 */
class CatalogFragment : MvpAppCompatFragment(R.layout.fragment_shop_catalog), ItemClickListener,
    CatalogView {

    /**
     * Read lazily from the arguments on first use and throws IllegalArgumentException when
     * "provider_id" is missing. The value "0" takes separate branches in onCreate.
     */
    private val providerId by lazy {
        arguments?.getString("provider_id") ?: throw IllegalArgumentException("Unknown provider id")
    }

    /**
     * Set by productsScrollListener while a tap-driven grid scroll is moving and cleared when it
     * goes idle; while it is true, onItemClick ignores section taps.
     */
    private var userScrolling: Boolean = false
    /**
     * Lets productsShadowScrollListener switch the section layout only once per gesture. It is
     * reset on every scroll-state change other than dragging.
     */
    private var shadowShown: Boolean = false
    /**
     * Only replaced when UiUtils.isFragmentInactive reports the previous dialog inactive, so
     * repeated taps do not stack product dialogs.
     */
    private var productDialog: ProductDialog? = null
    /**
     * Sum of dy from the shadow listener since it was last zero. It is compared against
     * shadowThreshold and reset only when the grid reaches its top.
     */
    private var scrollOffset = 0
    /**
     * Recomputed whenever scrollOffset is 0: the measured height of rv_category with fewer than 10
     * sections, otherwise 48 dp converted to pixels.
     */
    private var shadowThreshold = 0
    /**
     * Last state seen by the shadow listener's onScrollStateChanged, read in its onScrolled.
     */
    private var scrollState = 0
    /**
     * Confirmation sheet for removing a product's last unit, kept so DeleteConfirmListener can
     * dismiss it and a second sheet is not opened over it.
     */
    private var bottomSheet: ConfirmationDialog? = null

    /**
     * Adapter of the section list; taps on its rows arrive at this fragment's
     * onItemClick(CostInfo).
     */
    private val sectionAdapter: ItemListAdapter by lazy {
        ItemListAdapter(
            this@CatalogFragment
        )
    }

    /**
     * Used only as a smooth scroller: onItemClick sets its targetPosition and passes it to the
     * product grid's layout manager.
     */
    private val sectionLayoutManager: ShopCatalogLayoutManager by lazy {
        ShopCatalogLayoutManager(
            context
        )
    }
    /**
     * Adapter of the product grid; its rows report to productListener.
     */
    val catalogAdapter: ItemListAdapter by lazy { ItemListAdapter(productListener) }

    /**
     * Handed to the presenter as activityRef in onCreate, which is the first access, so
     * requireActivity runs while the fragment is attached.
     */
    private val activityReference: WeakReference<FragmentActivity> by lazy {
        WeakReference<FragmentActivity>(requireActivity())
    }

    /**
     * Callbacks from the product cards; each one reads presenter, so they are meant for use only
     * after onCreate has configured it.
     */
    private val productListener: ProductCatalogViewHolder.ProductCatalogListener =
        object : ProductCatalogViewHolder.ProductCatalogListener {

            override fun getConfig(): Profile {
                return presenter.driver
            }

            // A product already in the cart is checked with checkStock on its cart item; otherwise
            // isProductAvailable alone decides.
            override fun canAddMore(product: Product): Boolean {
                return presenter.run {
                    val foundItem = findCartItem(product.productId)
                    return if (foundItem == null) {
                        isProductAvailable(product)
                    } else checkStock(foundItem, true)
                }
            }

            override fun isPriceVisible(product: Product): Boolean {
                return this@CatalogFragment.presenter.isProductAvailable(product)
            }

            override fun getProvider(): Provider {
                // Non-null assertion: throws if a card asks before the presenter holds a provider.
                return presenter.provider!!
            }

            // Packs product, provider, section and current tariff ids into the dialog's arguments.
            // The CartItemCallback gets the item's code and this fragment.
            override fun onItemClick(item: Product, position: Int) {
                val data = Bundle()
                data.apply {
                    putString("product_id", item.productId)
                    putString("product_name", item.name)
                    putString("provider_id", item.providerId)
                    putString("section_id", item.sectionId)
                    putString(
                        "tariff_id",
                        this@CatalogFragment.presenter.tariff.tariffId
                    )
                }
                if (UiUtils.isFragmentInactive(productDialog)) {
                    val dialog = ProductDialog.create(
                        data,
                        CartItemCallback(item.code, this@CatalogFragment)
                    )
                    productDialog = dialog

                    UiUtils.showFragmentNow(
                        dialog, childFragmentManager
                    )
                }
            }


            // Taps on plain CostInfo rows do nothing; only the Product overload above acts.
            override fun onItemClick(product: CostInfo) {
            }

            // KEY_ADD checks the cart's provider first, then adds a new cart item or raises the
            // quantity of the existing one; KEY_PLUS always raises it; KEY_MINUS lowers it above 1
            // and asks for confirmation at 1 or less. Other actions are ignored.
            override fun onProductAction(product: Product, direction: KeyAction) {

                when (direction) {
                    KeyAction.KEY_ADD -> {
                        val productProviderId = product.providerId!!
                        // Only the first item's providerId is compared, so the whole cart is
                        // judged by its first entry.
                        val cartItems = presenter.shopRepository.getSortedCartItems(presenter.tariff.tariffId)
                        // the cart already holds products of another provider
                        if (!(cartItems.isEmpty() || cartItems[0].providerId == productProviderId)) {
                            // The confirm button hands the product to ConfirmationDialogHandler
                            // with this fragment and 3; the cancel button only dismisses.
                            val dialog = AlertDialog.Builder(requireContext())
                            dialog.setMessage(requireActivity().getString(R.string.change_provider_alert))
                            dialog.setPositiveButton(
                                R.string.dialog_answer_confirm,
                                ConfirmationDialogHandler(
                                    this@CatalogFragment,
                                    product,
                                    3
                                )
                            )
                            dialog.setNegativeButton(
                                R.string.dialog_answer_cancel,
                                DismissClickListener.DISMISS_6
                            )
                            dialog.create().show()
                            // Nothing is added here; any change waits for the confirm button.
                            return
                        }
                        // No cart item exists for this product under the current tariff yet, so a
                        // new one is created instead of raising a quantity.
                        if (presenter.shopRepository.findTariffItem(
                                product.productId,
                                presenter.tariff.tariffId
                            ) == null
                        ) {
                            presenter.addProductToCart(product)
                            return
                        }
                        presenter.changeQuantity(product, true)
                    }
                    KeyAction.KEY_PLUS -> presenter.changeQuantity(product, true)
                    KeyAction.KEY_MINUS -> {

                        // Example: quantity 3 goes to 2 at once; at quantity 1 the next step would
                        // empty it, so removal is confirmed first.
                        if (product.quantity > 1) {
                            presenter.changeQuantity(product, false)
                        } else {
                            // The sheet goes on the activity's fragment manager rather than
                            // childFragmentManager, and only one is shown at a time.
                            if (UiUtils.isFragmentInactive(bottomSheet)) {
                                bottomSheet = ConfirmationDialog(
                                    this@CatalogFragment.getString(R.string.delete_product_from_cart),
                                    this@CatalogFragment.getString(R.string.dialog_answer_confirm),
                                    this@CatalogFragment.getString(R.string.dialog_answer_cancel),
                                    DeleteConfirmListener(this@CatalogFragment, product)
                                )
                                // Back presses and outside taps cannot close it;
                                // DeleteConfirmListener dismisses it after either button.
                                bottomSheet?.isCancelable = false
                                bottomSheet?.let { dialog ->
                                    UiUtils.showFragmentNow(
                                        dialog, requireActivity().supportFragmentManager
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * Holds the fragment and the product for one sheet; both answers end by dismissing
     * fragment.bottomSheet.
     */
    private class DeleteConfirmListener(private val fragment: CatalogFragment, private val product: Product) :
        ConfirmationDialog.ConfirmationListener {

        override fun onReject() {
            fragment.bottomSheet?.dismiss()
        }

        override fun onAccept() {
            // удаление продукта из корзины
            fragment.presenter.presenterScope.launch { DeleteCartItemCoroutine(fragment.presenter, product).deleteCartItem() }
            fragment.bottomSheet?.dismiss()
        }
    }

    /**
     * Receives snapped grid positions from SnapPositionListener and makes the section of the
     * product at that position the current one.
     */
    private val stickyHeaderDecoration =
        SnapPositionListener(
            LinearSnapHelper(), 0, true,
            SnapPositionListener.SnapListener { position ->
                presenter.run {
                    val catalogList = catalogAdapter.currentList
                    // Position 0 and positions past the end are skipped, and nothing happens with
                    // a single section. Example: with 20 rows, positions 1 to 19 qualify; title
                    // rows fail the Product cast and are ignored.
                    if (position in 1..(catalogList.size - 1) &&
                        sections.size > 1) {
                        (catalogList.getOrNull(position) as? Product)?.sectionId?.let {
                            // Acts only when the section changes, so repeated snaps inside one
                            // section rebuild nothing.
                            if (it != currentSectionId) {
                                val sction = sections.find { section -> section.sectionId == it }
                                // Обновляем статус текущей секции во всех секциях
                                val newSections = sections.fold(arrayListOf<Section>()) { result, current ->
                                    result.apply {
                                        // Each section is copied with the flag true only when its
                                        // id matches the snapped product's section.
                                        add(Section.copy(current, current.sectionId == it))
                                    }
                                }
                                // If no section has this id, currentSectionId becomes null and
                                // indexOfFirst gives -1 to scrollSection.
                                currentSectionId = sction?.sectionId
                                viewState.scrollSection(newSections.indexOfFirst { section -> section.sectionId == currentSectionId })
                                // Passes false so the grid keeps its scroll listeners and is not
                                // scrolled back to the top.
                                viewState.showSectionList(newSections, catalogList as List<CostInfo>, false)
                                // The presenter's list is replaced only after both view calls have
                                // used the new copy.
                                sections = newSections
                            }
                        }
                    }
                }
            }
        )

    // re-registers the section and shadow listeners once the products list stops scrolling
    private val productsScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Any movement during a tap-driven scroll marks it as running, which blocks further
            // section taps.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                userScrolling = true
            }

            // When the scroll stops, every listener, this one included, is removed and the snap
            // and shadow listeners are added back.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requireView().findViewById<RecyclerView>(R.id.rv_products).clearOnScrollListeners()
                    userScrolling = false
                    requireView().findViewById<RecyclerView>(R.id.rv_products).addOnScrollListener(stickyHeaderDecoration)
                    requireView().findViewById<RecyclerView>(R.id.rv_products).addOnScrollListener(productsShadowScrollListener)
                }
            }
        }

    private val productsShadowScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // While the grid can still scroll up, dy is accumulated and, past the threshold, the
            // section list turns horizontal and the shadow appears once per gesture. At the top,
            // the layout goes back to wrapping, section 0 is selected and the shadow hides while
            // still moving. Any throwable, such as requireView after the view is gone, is only
            // printed.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                try {
                    if (requireView().findViewById<RecyclerView>(R.id.rv_products).canScrollVertically(-1)) {
                        if (scrollOffset == 0) {
                            // Example: with 5 sections in a list measured at 120 px the threshold
                            // is 120; with 12 sections it is 48 dp in pixels.
                            shadowThreshold =
                                when {
                                    this@CatalogFragment.sectionAdapter.currentList.size < 10 ->
                                        requireView().findViewById<RecyclerView>(R.id.rv_category)
                                            .measuredHeight

                                    else -> dpToPx(
                                        48
                                    )
                                }
                        }
                        scrollOffset += dy

                        // Example: threshold 120 and dy values 50, 50 and 30 give offsets 50, 100
                        // and 130; only the third event switches the layout and shows the shadow.
                        if (scrollOffset > shadowThreshold && !shadowShown) {
                            setSectionsLayout(true)

                            requireView().findViewById<View>(R.id.view_shadow).show()

                            shadowShown = true
                        }
                        return
                    }
                    // Reached only when the grid cannot scroll up, that is, at its top.
                    if (!shadowShown && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        setSectionsLayout(false)
                        shadowShown = true
                        // Zeroing the offset makes the next scroll down recompute the threshold.
                        scrollOffset = 0
                    }
                    // Runs on every scroll event at the top, reselecting the first section.
                    presenter.selectSection(0, catalogAdapter.currentList)

                    if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        requireView().findViewById<View>(R.id.view_shadow).hide()
                    }

                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Idle or settling clears the flag, so the next gesture can switch the layout
                // again.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING)
                    shadowShown = false
                scrollState = newState
                // A scroll that stops at the very top puts the section list back into wrapping
                // mode.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && !(requireView().findViewById<RecyclerView>(R.id.rv_products).canScrollVertically(-1))) {
                    setSectionsLayout(false)
                    shadowShown = false
                }
            }
        }

    /**
     * Created by moxyPresenter from a Koin CatalogPresenter; onCreate must configure it before any
     * of the listeners above use it.
     */
    val presenter by moxyPresenter { getKoin().get<CatalogPresenter>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to null for badge_id, " " for badge_name and "items" for
        // view_type.
        val badgeId = (arguments?.getString("badge_id") ?: null) as String?
        val selectedSectionId = arguments?.getString("section_id")
        val screenTitle = (arguments?.getString("badge_name") ?: " ") as String
        val viewType = (arguments?.getString("view_type") ?: "items") as String
        val title = arguments?.getString("shop_screen_title")

        // The toolbar title is set only for a non-empty "shop_screen_title".
        if (title?.isNotEmpty() == true)
            setToolbarText(title)

        // These fields are set before updateTitle and before any of the loading calls below, which
        // read them.
        presenter.apply {
            activityRef = activityReference
            this.categoryId = badgeId
            this.defaultTitle = screenTitle
            this.parentId = selectedSectionId
            this.defaultProviderId = this@CatalogFragment.providerId
            updateTitle()
        }

        // Event parameters always include city and client ids; a provider other than "0" adds its
        // id, otherwise the provider's name, or an empty string when getProvider finds none.
        val viewedProductsDataMap: MutableMap<String, String> = mutableMapOf()
        viewedProductsDataMap["city_id"] = presenter.driver.cityId
        viewedProductsDataMap["client_id"] = presenter.driver.clientId
        if (presenter.defaultProviderId != "0") {
            viewedProductsDataMap["provider_id"] = presenter.defaultProviderId
        } else {
            presenter.run {
                val provider = getProvider(
                    providerId
                )
                viewedProductsDataMap["provider_name"] = provider?.name ?: ""
            }

        }

        AnalyticsLogger.logEvent(
            presenter.context,
            ViewProductListEvent(
                viewedProductsDataMap
            )
        )

        // Runs for a specific provider before whichever loading path is taken below.
        if (providerId != "0") presenter.selectProviderAddress(providerId)


        // Three paths: a badge or the "sale_items" view type searches items; a provider other than
        // "0" shows loading and fetches its details, with the result handled by
        // CatalogProviderCallback together with the requested section; otherwise the presenter
        // loads the provider and its items directly.
        if (badgeId != null || viewType == "sale_items") {
            presenter.searchItems(providerId, viewType, badgeId)
            return
        } else {
            if (providerId != "0") {
                presenter.viewState.showScreenState(
                    ScreenState.Loading.INSTANCE
                )
                // The page number is sent as a string along with the profile, provider and tariff
                // ids.
                presenter.shopRepository.fetchProviderDetails(
                    presenter.driver, presenter.page.toString(),
                    providerId, presenter.tariff.tariffId,
                    CatalogProviderCallback(presenter, selectedSectionId, providerId)
                )
                return
            }

            presenter.loadShopProvider(presenter.getProvider(providerId))
            presenter.getProvidersItems(providerId, selectedSectionId)
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the fragment is hosted by any activity other than ShopRootActivity.
        val activity = activity as ShopRootActivity
        activity.placeOrder("", true)

        // Quantities of shown products are reloaded from the cart: all become 0 when the cart is
        // empty, otherwise each gets productItemCount of its cart item, or 0 when it has none.
        val isCartEmpty = presenter.shopRepository.getSortedCartItems(presenter.tariff.tariffId).isEmpty()

        var position = 0
        presenter.shownProducts.forEach {
            if (isCartEmpty && it is Product) {
                it.quantity = 0
            } else if (it is Product) {
                val foundItem: CartItem? =
                    presenter.shopRepository.findTariffItem(it.productId, presenter.tariff.tariffId)
                if (foundItem != null) {
                    (presenter.shownProducts[position] as Product).quantity =
                        presenter.productItemCount(foundItem.productId)
                } else {
                    it.quantity = 0
                }
            }
            // Incremented for every row, products or not, so it stays equal to the index in
            // shownProducts.
            position++
        }
        // The whole grid is rebound because any product's quantity may have changed.
        catalogAdapter.notifyDataSetChanged()


        if (activity.isPendingReturn) activity.isPendingReturn = false

        // Refreshes the title after returning to the screen.
        presenter.updateTitle()
    }

    override fun onStart() {
        super.onStart()

        // The grid layout is set here only once; later changes come through changeLayoutManager
        // from the presenter.
        if (requireView().findViewById<RecyclerView>(R.id.rv_products).layoutManager != null) {
            return
        }

        // Without a provider yet, the grid keeps no layout manager until the presenter calls
        // changeLayoutManager.
        presenter.provider?.let { changeLayoutManager(it.productRowSize) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The section list starts in wrapping mode and becomes horizontal only once the grid
        // scrolls past the threshold or a section is tapped.
        setSectionsLayout(false)
        requireView().findViewById<RecyclerView>(R.id.rv_category).adapter = sectionAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_category).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_category)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {

                // Flexbox mode gives every section 4 dp above and below; horizontal mode gives 8
                // dp on the left except for the first and 8 dp on the right only for the last.
                // Example: with 3 sections, item 0 gets none, item 1 left only, item 2 left and
                // right.
                val offset = dpToPx(
                    4
                )
                val innerOffset: Int = dpToPx(
                    8
                )

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {

                    val position = parent.getChildAdapterPosition(view)
                    // Rows being animated out can have no adapter position and get no offsets.
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }

                    if (requireView().findViewById<RecyclerView>(R.id.rv_category).layoutManager is FlexboxLayoutManagerWrapper) {
                        outRect.top = offset
                        outRect.bottom = offset
                    } else {
                        outRect.left = when (position) {
                            0 -> 0
                            else -> innerOffset
                        }
                        outRect.right = when (position) {
                            sectionAdapter.currentList.lastIndex -> {
                                innerOffset
                            }
                            else -> 0
                        }
                    }
                }
            })

        // Keeps up to 20 off-screen product views ready for rebinding.
        requireView().findViewById<RecyclerView>(R.id.rv_products).setItemViewCacheSize(20)
        // Shadow listener first, then the snap listener; productsScrollListener restores them in
        // the same pair.
        requireView().findViewById<RecyclerView>(R.id.rv_products)
            .addOnScrollListener(productsShadowScrollListener)
        requireView().findViewById<RecyclerView>(R.id.rv_products)
            .addOnScrollListener(stickyHeaderDecoration)

        requireView().findViewById<RecyclerView>(R.id.rv_products).adapter = catalogAdapter
        // With an empty adapter at this point the list stays hidden until showSectionList submits
        // more than one section.
        requireView().findViewById<RecyclerView>(R.id.rv_category).visibility = when {
            sectionAdapter.currentList.size > 1 -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * The same id goes to the grid, to CatalogSpanSizeLookup and to GridSpacingDecoration, so all
     * three share one value.
     */
    override fun changeLayoutManager(id: Int) {

        val mLayoutManager = GridLayoutManagerWrapper(
            requireContext(),
            id,
            RecyclerView.VERTICAL,
            false
        )
        mLayoutManager.spanSizeLookup = CatalogSpanSizeLookup(this, id)
        mLayoutManager.setUsingSpansToEstimateScrollbarDimensions(true)
        requireView().findViewById<RecyclerView>(R.id.rv_products).layoutManager = mLayoutManager

        val provider = presenter.provider

        (activity as? ShopRootActivity)?.let { activity ->
            if (requireView().findViewById<RecyclerView>(R.id.rv_products).itemDecorationCount == 0) {
                val itemDecoration = GridSpacingDecoration(activity, mLayoutManager, id)
                requireView().findViewById<RecyclerView>(R.id.rv_products).addItemDecoration(itemDecoration)
            }
        }
    }

    /**
     * Loading shows progress with status "LOADING"; Warning shows its message and hides the
     * status; Error hides both lists and the shadow and shows a "WARNING" status with its message
     * and icon, returning early; any other state only hides the status.
     */
    override fun showScreenState(screenState: ScreenState) {
        val activity = activity as? ShopRootActivity ?: return
        val dialog = requireView().findViewById<View>(R.id.fullscreen_dialog)
        var statusType = "HIDDEN"
        when (screenState) {
            is ScreenState.Loading -> {
                AlertHelper.showProgress(activity, null)
                statusType = "LOADING"
            }
            is ScreenState.Warning -> {
                AlertHelper.showMessage(screenState.message, activity)
                statusType = "HIDDEN"
            }
            is ScreenState.Error -> {
                requireView().findViewById<View>(R.id.view_shadow).let {
                    it.hide()
                }
                requireView().findViewById<RecyclerView>(R.id.rv_category).hide()
                requireView().findViewById<RecyclerView>(R.id.rv_products).hide()
                AlertHelper.showStatus(
                    dialog,
                    "WARNING",
                    message = screenState.message,
                    icon = screenState.icon
                )
                return
            }
            else -> {
            }
        }

        AlertHelper.showStatus(
            dialog,
            statusType
        )
    }

    override fun showProviderId(providerId: String) {
        val activity = (activity as? ShopRootActivity) ?: return
        activity.updateAppBarBehavior(providerId)
    }

    /**
     * With a provider row size of 3, every product's published flag is set to false before the
     * lists are submitted.
     */
    override fun showSectionList(
        sectionList: List<Section>,
        products: List<CostInfo>,
        shouldScroll: Boolean
    ) {

        val provider = presenter.provider

        if (provider?.productRowSize == 3) {
            products.filterIsInstance<Product>()
                .forEach {
                    it.published = false
                }
        }

        if (shouldScroll) {
            // Removes every scroll listener of the grid, so snap and shadow handling stop while it
            // jumps to the top.
            requireView().findViewById<RecyclerView>(R.id.rv_products).clearOnScrollListeners()
        }
        // A single section hides the list because there is nothing to choose between.
        val isCategoriesVisible = sectionList.size > 1

        requireView().findViewById<RecyclerView>(R.id.rv_category).visibility = when {
            isCategoriesVisible -> View.VISIBLE
            else -> View.GONE
        }

        sectionAdapter.submitItems(sectionList)


        // Either an empty product list or an empty section list shows the empty-list error instead
        // of the grid; the section adapter is updated in both cases.
        if (products.isEmpty() || (presenter.currentSectionId != null && sectionList.isEmpty()) || sectionList.isEmpty()) {
            showScreenState(
                ScreenState.Error(
                    getString(R.string.empty_list)
                )
            )
        } else {
            catalogAdapter.submitItems(products)

            requireView().findViewById<RecyclerView>(R.id.rv_products).show()

            if (shouldScroll) {
                // Posted so the scroll runs after the current layout pass has placed the new
                // items.
                requireView().findViewById<RecyclerView>(R.id.rv_products).post {
                    requireView().findViewById<RecyclerView>(R.id.rv_products).scrollToPosition(0)
                }
            }

        }
    }

    override fun scrollSection(position: Int) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_category)
        // Nothing happens if the section list has no layout manager yet.
        rv.layoutManager?.startSmoothScroll(
            ConfigurableSmoothScroller(
                -1, true, rv.context
            ).apply { targetPosition = position })
    }

    /**
     * The row is found by its index in presenter.shownProducts, only that row is rebound, and the
     * activity's order button is then refreshed.
     */
    override fun showUpdatedProduct(product: Product) {
        val position = presenter.shownProducts.indexOf(product)
        catalogAdapter.notifyItemChanged(position)
        (activity as? ShopRootActivity)?.placeOrder("", true)
    }

    override fun showFilterButton(visible: Boolean) {
        val activity = activity as? ShopRootActivity ?: return
        val filterButton = activity.filterMenuItem ?: return

        // Shown only when requested and while the navigation destination is still the catalog.
        filterButton.isVisible =
            when {
                visible ->
                    activity.navController.currentDestination?.id == R.id.nav_catalog
                else -> false
            }
    }

    override fun setToolbarText(text: String) {
        val activity = (activity as? ShopRootActivity)
        activity?.setToolbarText(text.trim().toString())
    }


    /**
     * A section tap collapses the app bar and, with more than one section and no tap scroll
     * running, scrolls the grid to that section's title row. The section list is scrolled only in
     * horizontal mode, and the shadow shows for any section but the first.
     */
    override fun onItemClick(item: CostInfo) {
        if (item !is Section) return
        val toolbar = (activity as? ShopRootActivity) ?: return
        val appBar = toolbar.findViewById<AppBarLayout>(R.id.app_bar) as CollapsibleAppbar

        appBar.setExpanded(false, true)
        if (sectionAdapter.currentList.size > 1 && !userScrolling) {
            val position = sectionAdapter.currentList.indexOf(item)
            if ((getCachedView(R.id.rv_category) as RecyclerView).layoutManager is LinearLayoutManagerWrapper) {
                scrollSection(position)
                requireView().findViewById<View>(R.id.view_shadow).visibility = when (position) {
                    0 -> View.GONE
                    else -> View.VISIBLE
                }
            }

            // Found by equality with a new CategoryTitle of the same id and name; -1 means no such
            // title row is shown.
            val productPosition = presenter.shownProducts.indexOf(
                CategoryTitle(
                    item.sectionId,
                    item.name
                )
            )
            // Example: a title at index 0 or 1 keeps wrapping mode, a title at index 5 switches to
            // horizontal mode.
            setSectionsLayout(productPosition > 1)
            (getCachedView(R.id.rv_products) as RecyclerView).clearOnScrollListeners()
            (getCachedView(R.id.rv_products) as RecyclerView).addOnScrollListener(productsScrollListener)

            sectionLayoutManager.targetPosition = productPosition
            requireView().findViewById<RecyclerView>(R.id.rv_products).layoutManager
                ?.startSmoothScroll(sectionLayoutManager)

            // Asks the presenter only when the tapped section is not already current.
            if (presenter.currentSectionId != item.sectionId) {
                presenter.selectSection(position, catalogAdapter.currentList)
            }
            return
        }
    }

    /**
     * true gives a horizontal LinearLayoutManagerWrapper, false a FlexboxLayoutManagerWrapper; a
     * list already in the requested mode keeps its layout manager and scroll position.
     */
    fun setSectionsLayout(scrollableMode: Boolean) {
        val oldLayoutManager =
            requireView().findViewById<RecyclerView>(R.id.rv_category).layoutManager

        val isLayoutChanged =
            (scrollableMode && oldLayoutManager is LinearLayoutManagerWrapper) ||
                    (!scrollableMode && oldLayoutManager is FlexboxLayoutManager)

        if (isLayoutChanged) return

        requireView().findViewById<RecyclerView>(R.id.rv_category).layoutManager = when {
            scrollableMode -> {
                LinearLayoutManagerWrapper(
                    requireActivity(),
                    RecyclerView.HORIZONTAL,
                    false
                )
            }
            else -> FlexboxLayoutManagerWrapper(requireContext()).apply {
                flexWrap = 1
                flexDirection = 0
            }
        }
    }

    /**
     * Caches views by id for the current view only; onDestroyView clears it so views of a
     * destroyed layout are never returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // looks up a view of the fragment's layout once and keeps it until the view is destroyed
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Returns null without caching when there is no view or the id is not found, so a
            // later call tries again.
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
