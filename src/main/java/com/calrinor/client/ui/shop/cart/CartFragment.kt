/*
 * Runs the shop cart screen: the cart items, a horizontal row of offered products, the
 * delivery-type choices, promo-code entry and loading shimmers, all driven by a Moxy presenter
 * through the CartView callbacks. onViewCreated clears the presenter's cart state and reloads the
 * order. If the cart has items, it starts offer loading and wires the delivery and promo controls;
 * onResume reloads and re-places the order for the first flagged delivery type. Actions from the
 * two adapters' listener objects go to addProductToCart, handleQuantityChange and
 * showDeleteDialog, which launch background work on the presenter's scope with its io dispatcher.
 * Views are found through a cache that lives until onDestroyView, and a main-thread handler keeps
 * re-running updateProductList every 700 ms while the cart has items.
 */
package com.calrinor.client.ui.shop.cart

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import shop.cart.async.CartView
import app.cart3.CartItemViewHolder
import viewutil.DebouncedClickListener
import com.calrinor.client.R
import com.calrinor.client.ui.login.LoginActivity
import com.calrinor.client.ui.shop.ShopRootActivity
import com.facebook.shimmer.ShimmerFrameLayout
import app.dialog2.KeyAction
import base.BaseActivity as TextColorProvider
import app.divider.ListDividerDecoration
import app.order4.DeliveryType
import app.dialog3.ConfirmationDialog
import format.currencySign
import extensions.dpToPx
import extensions.getColorCompat
import extensions.getColorFromAttr
import extensions.getDrawableCompat
import extensions.hide
import extensions.setVisible
import extensions.show
import extensions.toKey
import format.formatPrice
import format.formatPrice as toPriceString
import app.media2.isFragmentInactive
import app.address.CostInfo
import list.adapter.ItemListAdapter
import logging.Logger
import app.catalog.CartItem
import app.catalog.Product
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.product.view.ProductDialog
import app.product.card.ProductViewHolder
import app.ui.promo.PromoCodeDialog
import shop.cart.async.CartPromoApplier
import shop.cart.async.CartQuantityUpdater
import shop.cart.async.ProductOffersLoader
import shop.cart.async.UpdateDeliveryTypeAction
import shop.cart.async.deleteCartItem
import shop.cart.async.insertCartItemFromCatalog
import shop.cart.async.updateProductCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moxy.presenterScope
import util.splitIds

class CartFragment : MvpAppCompatFragment(R.layout.fragment_shop_cart), CartView {

    /**
     * Koin supplies the CartPresenter instance, and moxyPresenter keeps it in Moxy's presenter
     * store rather than in this fragment instance.
     */
    val presenter by moxyPresenter {
        get<CartPresenter>()
    }

    /**
     * Each dialog reference is kept so that a later request can check isFragmentInactive and
     * return instead of showing a second copy.
     */
    var promoDialog: PromoCodeDialog? = null
    private var productDialog: ProductDialog? = null
    private var deleteDialog: ConfirmationDialog? = null

    /**
     * Written only by setLoadingState; while it is true, handleQuantityChange returns true without
     * changing anything.
     */
    private var loading = false
    /**
     * onViewCreated always adds cutlery, while onResume adds it only on the first resume that
     * finds a flagged delivery type; after that this stays true.
     */
    private var cutleryShown = false
    /**
     * Keyed by view id and filled lazily by findCachedView; it is cleared in onDestroyView because
     * the views belong to one view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Dismissed in onPause when set.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Receives actions from the offer cards shown through offersAdapter.
     */
    private val productListener = object : ProductViewHolder.ProductActions {
        override fun onItemClick(item: CostInfo) {
            addProductToCart(item as Product)
        }

        override fun onRemove(product: Product, provider: Int) {
            openProductDetails(product, presenter.tariff.id)
        }

        // KEY_ADD goes through addProductToCart and always reports true. Any other action needs
        // the product in presenter.cartItems, because first throws NoSuchElementException when no
        // CartItem has that productId.
        override fun onChangeCount(product: Product, action: KeyAction): Boolean {
            return if (action == KeyAction.KEY_ADD) {
                addProductToCart(product)
                true
            } else {
                val cartItem = presenter.cartItems.filterIsInstance<CartItem>()
                    .first { it.productId == product.productId }
                handleQuantityChange(cartItem, action)
            }
        }

        override fun canAdd(product: Product): Boolean {
            // With no address on the order no product can be added; otherwise the repository
            // decides per product and address.
            val address = presenter.order.address ?: return false
            return presenter.shopRepository.hasDeliveryType(product.productId, address)
        }

        override fun canRemove(product: Product): Boolean = !isNotInCart(product)

        override fun getProfile() = presenter.profile
    }

    /**
     * Receives actions from the cart rows shown through cartAdapter.
     */
    private val cartListener = object : CartItemViewHolder.CartActions {
        override fun onItemClick(item: CostInfo) {
            val cartItem = item as CartItem
            // Only items with a section id open the details dialog, and a product the repository
            // cannot find is skipped silently.
            if (cartItem.hasSectionId()) {
                val product = presenter.shopRepository.getProductWithTypes(cartItem.productId)
                product?.let { openProductDetails(it, presenter.tariff.id) }
            }
        }

        override fun getPrice(productId: String, typeId: String, sectionId: String): Double {
            // Sums the costs of the item's options, and a cost that does not parse counts as zero:
            // costs "120", "n/a" and "30.5" give 150.5.
            return presenter.getProductOptions(productId, typeId, sectionId).sumOf { option ->
                option.cost.toDoubleOrNull() ?: 0.0
            }
        }

        override fun getCurrency(): String {
            return requireContext().currencySign(presenter.profile.balanceCurrency)
        }

        // Keeps only options whose additiveId is among the tariff item's additive ids, each id
        // once even if listed twice. With no tariff item the label is empty.
        override fun getOptionLabel(productId: String, typeId: String, sectionId: String): String {
            val names = ArrayList<String>()
            val addedIds = ArrayList<String>()
            val cartItem = presenter.shopRepository.findTariffItem(productId, typeId)
            presenter.getProductOptions(productId, typeId, sectionId).forEach { option ->
                if (cartItem != null && option.additiveId in cartItem.additiveIds.splitIds() && option.additiveId !in addedIds) {
                    names.add(option.name)
                    addedIds.add(option.additiveId)
                }
            }
            // Names are joined by ", " and the last one gets a single trailing space: [Cheese,
            // Sauce] gives "Cheese, Sauce ", and no names gives "".
            val builder = StringBuilder()
            names.forEachIndexed { index, name ->
                builder.append(name)
                builder.append((if (index == names.size - 1) "" else ",") + " ")
            }
            return builder.toString()
        }

        override fun getVariantName(productId: String, typeId: String): String {
            // Each id from splitIds is looked up separately; an unknown id adds an empty name but
            // still gets its separator, so ids [t1, t2] with t2 unknown give "Name1, ".
            val typeList = typeId.splitIds()
            var result = ""
            typeList.forEachIndexed { index, id ->
                result += presenter.shopRepository.findProductTypeForProduct(productId, id)?.name.orEmpty() +
                        if (index < typeList.size - 1) ", " else ""
            }
            return result
        }

        override fun removeItem(cartItem: CartItem) {
            showDeleteDialog(cartItem)
        }

        override fun checkAvailability(cartItem: CartItem, action: KeyAction): Boolean {
            return handleQuantityChange(cartItem, action)
        }

        override fun canIncrease(cartItem: CartItem): Boolean {
            return presenter.isItemAvailable(cartItem, true)
        }

        override fun findProduct(productId: String): Product? {
            return presenter.shopRepository.getProductWithTypes(productId)
        }
    }

    /**
     * Both adapters are created on first use, after the listener objects above exist.
     */
    val cartAdapter by lazy { ItemListAdapter(cartListener) }

    val offersAdapter by lazy { ItemListAdapter(productListener) }
    /**
     * Computed once from the profile's balance currency at first use, so a later profile change
     * does not alter the symbol shown in this fragment.
     */
    private val currencySymbol by lazy { requireActivity().currencySign(presenter.profile.balanceCurrency) }

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The runnable calls updateProductList, which posts this same runnable again, so the pair
     * forms a repeating refresh while the cart is not empty.
     */
    private val refreshRunnable by lazy { Runnable { updateProductList() } }

    override fun onResume() {
        super.onResume()

        presenter.loadOrderData()
        // An empty cart has no provider: loadOrderData has shown its empty state.
        if (presenter.cartItems.isEmpty()) return
        presenter.refreshCart()

        // Picks the first pair whose Boolean is true; when none is flagged, the order is not
        // re-placed and totals are not updated on this resume.
        val typeList = presenter.getDeliveryTypes()
            .firstOrNull { it.first }

        typeList?.let {
            if (!cutleryShown) {
                presenter.addCutlery(requireActivity().getString(R.string.cutlery))
            }
            val type = typeList.second
            // Maps by ordinal: 0 is "delivery", 2 is "inside", and every other ordinal is
            // "pickup".
            val typeKey = when (type.ordinal) {
                0 -> "delivery"
                2 -> "inside"
                else -> "pickup"
            }
            (activity as ShopRootActivity).placeOrder(typeKey, true)
            updateTotals()
            cutleryShown = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as ShopRootActivity).setToolbarText(getString(R.string.cart))

        // The presenter's order and cart lists are emptied first so loadOrderData fills them from
        // scratch; an empty result returns early and leaves every control below unwired.
        presenter.orderItems.clear()
        presenter.cartItems = emptyList()
        presenter.loadOrderData()
        if (presenter.cartItems.isEmpty()) return

        val addressId = presenter.order.address
        // Offers are requested only for a non-empty address id; a missing one is just logged.
        if (addressId.isNullOrEmpty()) {
            Logger.e("Wrong address id for product offer request")
        } else {
            presenter.presenterScope.launch(presenter.ioDispatcher) { ProductOffersLoader(presenter, addressId).load() }
        }

        presenter.viewState.initVars(presenter.getDeliveryTypes())
        presenter.addCutlery(requireActivity().getString(R.string.cutlery))
        // The loading state is entered before the shimmers start, and showDeliveryCost leaves it
        // once a delivery price arrives.
        setLoadingState(true)
        findCachedView(R.id.shimmer_product).let { (it as ShimmerFrameLayout).startShimmer() }
        findCachedView(R.id.shimmer_offer_product).let { (it as ShimmerFrameLayout).startShimmer() }

        presenter.order
        val currentDeliveryType = presenter.order.deliveryType

        // Unknown or missing keys fall back to courier delivery
        selectDeliveryType(
            when (currentDeliveryType) {
                "delivery" -> DeliveryType.DELIVERY
                "pickup" -> DeliveryType.PICKUP
                "inside" -> DeliveryType.INSIDE
                else -> DeliveryType.DELIVERY
            }
        )


        // The delivery types the provider allows for the current address decide which choices
        // appear.
        val deliveries =
            presenter.shopRepository.getDeliveryTypes(presenter.provider.providerId, presenter.order.address)

        // The choice panel and its label are shown only when there is more than one delivery type
        // to pick from.
        findCachedView(R.id.pick)!!.visibility =
            if (deliveries.size > 1) View.VISIBLE else View.GONE
        (findCachedView(R.id.tv_obtain) as TextView).visibility =
            if (deliveries.size > 1) View.VISIBLE else View.GONE

        if (deliveries.size > 1) {

            // The courier row shows the order's delivery cost, while pickup and inside always show
            // zero in the profile currency.
            findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.cost_delivery)
                .text =
                presenter.order.deliveryCost.toPriceString() + " " + currencySymbol
            findCachedView(R.id.pickup_cost).let { (it as TextView).text = "0 $currencySymbol" }
            findCachedView(R.id.inside_cost).let { (it as TextView).text = "0 $currencySymbol" }

            // Each row is shown only when its type is among the allowed deliveries, and a tap on
            // it goes to selectDeliveryType.
            findCachedView(R.id.cl_delivery).let {
                (it as ConstraintLayout).visibility =
                    if (deliveries.contains(DeliveryType.DELIVERY)) View.VISIBLE else View.GONE
            }
            findCachedView(R.id.cl_pickup).let {
                (it as ConstraintLayout).visibility =
                    if (deliveries.contains(DeliveryType.PICKUP)) View.VISIBLE else View.GONE
            }
            findCachedView(R.id.cl_inside).let {
                (it as ConstraintLayout).visibility =
                    if (deliveries.contains(DeliveryType.INSIDE)) View.VISIBLE else View.GONE
            }

            findCachedView(R.id.cl_delivery).let { view ->
                (view as ConstraintLayout).setOnClickListener {
                    selectDeliveryType(DeliveryType.DELIVERY)
                }
            }

            findCachedView(R.id.cl_pickup).let { view ->
                (view as ConstraintLayout).setOnClickListener {
                    selectDeliveryType(DeliveryType.PICKUP)
                }
            }

            findCachedView(R.id.cl_inside).let { view ->
                (view as ConstraintLayout).setOnClickListener {
                    selectDeliveryType(DeliveryType.INSIDE)
                }
            }
        }

        (findCachedView(R.id.btn_use_promo) as TextView).visibility = View.VISIBLE

        (findCachedView(R.id.btn_use_promo) as TextView).setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                // The profile is read again so that a login completed since the screen opened is
                // taken into account.
                presenter.profile = presenter.profileRepository.getProfile()

                if (presenter.profile.authorized) {
                    // Returns while an earlier promo dialog is still active.
                    if (!promoDialog.isFragmentInactive()) return

                    val orderId = presenter.order.orderId
                    promoDialog = PromoCodeDialog("PROMO_TYPE_ORDER_PROMO", orderId, CartPromoApplier(this@CartFragment))

                    promoDialog!!.show(
                        childFragmentManager, PromoCodeDialog::class.java.simpleName
                    )
                } else {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.auth_required),
                        Toast.LENGTH_LONG
                    ).show()

                    // Unauthorized users see a toast and are sent to login with back navigation
                    // allowed; the request code goes through the host activity, and
                    // onActivityResult here re-reads the profile on result code -1.
                    val intent = Intent(requireActivity(), LoginActivity::class.java)
                        .putExtra("arg_allow_back_action", true)
                    activity?.startActivityForResult(intent, 2320)
                }

            }
        })

        // With the item animator set to null, resubmitted cart lists replace rows without change
        // animations.
        findCachedView(R.id.rv_list).apply {
            (this as RecyclerView).itemAnimator = null
            adapter = cartAdapter
        }.let {
            (it as RecyclerView).addItemDecoration(
                ListDividerDecoration(
                    it.context,
                    true,
                    divider = it.context.getDrawableCompat(R.drawable.divider_stroke_3)
                )
            )
        }

        findCachedView(R.id.rv_offers).apply {
            (this as RecyclerView).adapter = offersAdapter
            // onDraw is overridden to draw nothing, so this decoration only adds spacing between
            // offer cards and draws no divider.
            addItemDecoration(object : DividerItemDecoration(this@CartFragment.context, DividerItemDecoration.VERTICAL) {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                }

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Views with no adapter position, such as ones being removed, get no offsets.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return

                    val space = 12.dpToPx()
                    val padding = 16.dpToPx()

                    // First card: left 16 dp and right 12 dp; last card: right 16 dp only; others:
                    // right 12 dp. A single card is position 0 and so gets left 16 and right 12.
                    when (position) {
                        0 -> outRect.left = padding
                        offersAdapter.itemCount - 1 -> {
                            outRect.right = padding
                            return
                        }
                    }

                    outRect.right = space
                }
            })
        }
    }

    /**
     * Switches between the empty-cart text and the content layout; the parent background is set
     * either way, and the empty case also sends the EMPTY_CART button state.
     */
    override fun showFragmentState(empty: Boolean) {
        with(findCachedView(R.id.tv_empty_cart)) {
            (this as TextView).visibility = if (empty) View.VISIBLE else View.GONE
            findCachedView(R.id.layout_content).let {
                (it as LinearLayout).visibility = if (!empty) View.VISIBLE else View.GONE
                (it.parent as View).setBackgroundColor(requireActivity().getColorFromAttr(R.attr.content_stroke3))

                if (empty) showButtonState("EMPTY_CART")
            }
        }
    }

    /**
     * Membership is checked against the current tariff's items by product id, not against
     * presenter.cartItems.
     */
    fun isNotInCart(product: Product) =
        !presenter.getTariffItems(presenter.tariff.id).map { it.productId }.contains(product.productId)

    /**
     * Products already in the tariff's items are only logged.
     */
    fun addProductToCart(product: Product) {
        if (isNotInCart(product)) {
            if (product.available) {
                openProductDetails(product, presenter.tariff.id)
            } else {
                presenter.presenterScope.launch(presenter.ioDispatcher) { presenter.insertCartItemFromCatalog(product) }
            }
        } else Logger.d("Product already added")
    }

    /**
     * A true result is returned when loading, for unhandled actions and after the delete dialog is
     * requested. For plus, or minus above quantity 1, the result is the item's availability.
     */
    fun handleQuantityChange(cartItem: CartItem, action: KeyAction): Boolean {
        if (loading) return true

        if (action == KeyAction.KEY_PLUS
            || (action == KeyAction.KEY_MINUS && cartItem.quantity > 1)
        ) {
            // Quantity 3 with KEY_MINUS gives delta -1; KEY_PLUS gives +1. The update launches
            // only when the presenter reports the item available, and availability is asked again
            // for the returned value.
            val increase = action == KeyAction.KEY_PLUS
            val delta = if (increase) 1 else -1
            if (presenter.isItemAvailable(cartItem, increase)) {
                presenter.presenterScope.launch(presenter.ioDispatcher) { CartQuantityUpdater(presenter, delta, cartItem).update() }
            }
            return presenter.isItemAvailable(cartItem, increase)
        } else if (action == KeyAction.KEY_MINUS && cartItem.quantity <= 1) {
            // Reaching quantity 1 with minus stops the repeating refresh before the delete dialog
            // opens; the dialog's accept path runs the refresh again.
            handler.removeCallbacks(refreshRunnable)
            showDeleteDialog(cartItem)
        }
        return true
    }

    fun openProductDetails(product: Product, tariffId: String) {
        // The dialog reads the product, provider, section and tariff ids from these argument keys.
        val args = Bundle().apply {
            putString("product_id", product.productId)
            putString("product_name", product.name)
            putString("provider_id", product.providerId)
            putString("section_id", product.sectionId)
            putString("tariff_id", tariffId)
        }
        // Returns while an earlier product dialog is still active.
        if (!productDialog.isFragmentInactive()) return
        productDialog = ProductDialog.create(
            args,
            object : ProductDialog.Listener {
                override fun onQuantityChanged(count: Int, product: Product) {
                    // The new count is stored in the background, and the order is re-placed with
                    // an empty type key when the tariff still has items.
                    presenter.presenterScope.launch(presenter.ioDispatcher) { presenter.updateProductCount(product, count) }
                    val cart = presenter.getTariffItems(presenter.tariff.id)
                    if (cart.isNotEmpty()) {
                        (activity as ShopRootActivity).placeOrder("", true)
                    }
                }

                override fun onStateChanged(changed: Boolean) {}
            })

        productDialog!!.show(
            childFragmentManager, ProductDialog::class.java.simpleName
        )
    }

    /**
     * The backgrounds compare each key with presenter.order.deliveryType, so the order takes the
     * new type here; the launched action only stores it in the background.
     */
    fun selectDeliveryType(type: DeliveryType) {
        presenter.order.deliveryType = type.toKey()
        presenter.presenterScope.launch(presenter.ioDispatcher, block = UpdateDeliveryTypeAction(presenter, type.toKey(), null) as suspend CoroutineScope.() -> Unit)
        (activity as ShopRootActivity).placeOrder(type.toKey(), true)
        updateTotals()

        (findCachedView(R.id.rb_delivery) as ImageView).background = getDeliveryBackground(
            DeliveryType.DELIVERY.toKey()
        )

        (findCachedView(R.id.rb_pickup) as ImageView).background = getDeliveryBackground(
            DeliveryType.PICKUP.toKey()
        )

        (findCachedView(R.id.rb_inside) as ImageView).background = getDeliveryBackground(
            DeliveryType.INSIDE.toKey()
        )
    }

    /**
     * The courier note is hidden first and shown again only for an address outside coverage or an
     * outside-zone surcharge. When inside the zone and within coverage it stays hidden.
     */
    override fun configDeliveryTypeAdapter(
        insideZone: Boolean,
        deliveryPrice: Double,
        isWithinCoverageArea: Boolean,
        additionalDeliveryPrice: Double,
        buttonState: String
    ) {
        findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.delivery).hide()
        if (!isWithinCoverageArea) {
            findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.delivery).text =
                getString(R.string.address_is_not_in_delivery_zone)
            findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.delivery).show()
        } else if (!insideZone) {
            // The note shows the difference between the two prices: 300 and 200 give "100" plus
            // the currency symbol, while a difference of zero or less keeps the note hidden.
            val additionalPrice = deliveryPrice - additionalDeliveryPrice
            if (additionalPrice <= 0.0) {
                findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.delivery).hide()
            } else {
                findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.delivery).show()
                val priceText = additionalPrice.formatPrice() + " " + currencySymbol
                findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.delivery).text =
                    getString(R.string.courier_description, priceText)
            }
        }
        showButtonState(buttonState)
    }

    /**
     * A delivery price ends the loading state started in onViewCreated.
     */
    override fun showDeliveryCost(deliveryPrice: Double) {
        findCachedView(R.id.pick)!!.findViewById<TextView>(R.id.cost_delivery).text =
            deliveryPrice.toPriceString() + " " + currencySymbol
        updateTotals()
        setLoadingState(false)
    }

    override fun updateProductList() {
        cartAdapter.submitItems(presenter.getTariffItems(presenter.tariff.id))

        // Each call cancels the pending refresh before posting a new one 700 ms later, so only one
        // is ever queued; an empty cart stops the loop and shows the empty state.
        if (presenter.cartItems.isNotEmpty()) {
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 700)
        } else showFragmentState(true)

        offersAdapter.addFakeSearch()
    }

    override fun onPause() {
        super.onPause()
        // Pending refreshes are cancelled so none run while paused; the loop starts again only
        // when updateProductList or the refresh runnable is next called.
        handler.removeCallbacks(refreshRunnable)
        popupWindow?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Returns the selected background only for the key equal to the order's current deliveryType,
     * so selectDeliveryType must store the new key before this is called.
     */
    fun getDeliveryBackground(type: String): Drawable {
        return requireActivity().getDrawableCompat(
            if (type == presenter.order.deliveryType) R.drawable.delivery_select else R.drawable.delivery_no_select
        )!!
    }

    fun updateTotals() {
        presenter.refreshCart()
        presenter.context.currencySign(presenter.profile.balanceCurrency)
        presenter.getTariffPrice(presenter.tariff.id)
        presenter.deliveryPrice?.toDouble()
    }

    override fun showEmptyState() {
        showFragmentState(true)
        showButtonState("EMPTY_CART")
    }

    /**
     * Running the refresh at once redraws the list from the tariff items and restarts the 700 ms
     * loop.
     */
    override fun showUpdatedCart(cartList: List<CostInfo>) {
        cartAdapter.submitItems(cartList)
        offersAdapter.addFakeSearch()
        refreshRunnable.run()
        // The changed cart is priced again, which refreshes the totals and the minimum-order check.
        (activity as ShopRootActivity).placeOrder("", true)
    }

    override fun showProductOfferList(offerList: List<CostInfo>) {
        // The offers section is hidden when the list is empty.
        findCachedView(R.id.layout_offers).let {
            (it as LinearLayout).visibility = if (offerList.isNotEmpty()) View.VISIBLE else View.GONE
        }
        offersAdapter.submitItems(offerList)
    }

    override fun showButtonState(buttonState: String) {
        (activity as? ShopRootActivity)?.showState(buttonState)
    }

    override fun initVars(typeList: List<Pair<Boolean, DeliveryType>>) {
        updateProductList()
        updateTotals()
        showButtonState("LOADING")
    }

    /**
     * Returns null before the view exists or when the id is absent; nulls are not cached, so a
     * later call looks again.
     */
    fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * Wrapped in runCatching, so an exception, such as casting a missing view, is returned as a
     * failed Result and the steps after it are skipped.
     */
    fun setLoadingState(isLoading: Boolean) = kotlin.runCatching {
        (findCachedView(R.id.shimmer_product) as ShimmerFrameLayout).setVisible(!isLoading)
        (findCachedView(R.id.shimmer_offer_product) as ShimmerFrameLayout).setVisible(!isLoading)

        // Because this comes after the shimmer casts, a failure there leaves the loading flag
        // unchanged.
        loading = isLoading
        val disabledColor =
            if (isLoading) requireActivity().getColorCompat(android.R.color.transparent)
            else (requireActivity() as TextColorProvider).primaryColor
        // The filled frame covers the discount fields only while loading; null removes it again.
        val color: Drawable? =
            if (isLoading) requireActivity().getDrawableCompat(R.drawable.frame_stroke2_filled) else null

        listOf(
            findCachedView(R.id.shimmer_offer_product) as ShimmerFrameLayout,
            findCachedView(R.id.shimmer_product) as ShimmerFrameLayout,
            findCachedView(R.id.shimmer_summary) as ShimmerFrameLayout
        ).forEach {
            if (isLoading) it.startShimmer() else it.stopShimmer()
        }

        // The cart list is disabled together with its clickability while loading.
        findCachedView(R.id.rv_list).apply {
            (this as RecyclerView).isClickable = !isLoading
            isEnabled = !isLoading
        }

        val info = listOf(
            findCachedView(R.id.tv_discount) as TextView,
            findCachedView(R.id.tv_discount_value) as TextView,
        )

        info.forEach {
            it.setTextColor(disabledColor)
            it.background = color
        }

    }

    fun showDeleteDialog(cartItem: CartItem) {
        // Returns while an earlier delete dialog is still active.
        if (!deleteDialog.isFragmentInactive()) return

        deleteDialog = ConfirmationDialog(
            getString(R.string.delete_product_from_cart),
            object : ConfirmationDialog.ConfirmationListener {
                override fun onAccept() {
                    // minus drops the first element equal to cartItem from the adapter's current
                    // list before the refresh runs.
                    cartAdapter.submitItems((cartAdapter.currentList as List<CostInfo>).minus(cartItem))
                    handler.removeCallbacks(refreshRunnable)
                    refreshRunnable.run()
                    deleteDialog?.dismiss()
                }

                override fun onReject() {
                    presenter.presenterScope.launch(presenter.ioDispatcher) { presenter.deleteCartItem(cartItem) }
                    deleteDialog?.dismiss()
                }
            }
        )

        // Not cancelable, so only the accept or reject buttons close the dialog.
        deleteDialog!!.isCancelable = false
        deleteDialog?.show(
            childFragmentManager, ConfirmationDialog::class.java.simpleName
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK; every other result code is ignored.
        when (resultCode) {
            -1 -> {
                presenter.profile = presenter.profileRepository.getProfile()
            }

            else -> {}
        }
    }

    companion object {
        /** The fragment's delegated property: the presenter. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(CartFragment::presenter)
    }
}
