/*
 * Runs a product search screen: a text field sends queries to a Moxy presenter, either after a
 * 1300 ms pause in typing or at once on submit, and the results fill a grid RecyclerView that
 * loads more pages as it scrolls. Adapter callbacks turn plus, minus and add actions into
 * presenter count changes, repository cart inserts, or a confirmation dialog before a product's
 * stock is zeroed. Each of these changes refreshes the cart button from repository totals.
 * onCreate must set the presenter's tariff, profile and order before anything reads them, and
 * onResume resyncs every listed product's stock with the cart before rerunning the typed query.
 */
package com.calrinor.client.ui.shop.search_items

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CartItem
import app.catalog.Product
import app.catalog.ProductType
import app.catalog.Provider
import app.product.card.ProductCatalogViewHolder
import com.calrinor.client.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.BaseMvpActivity
import app.dialog2.KeyAction
import app.address.CostInfo
import util.CurrencyUtils
import app.product.view.ProductDialog
import app.dialog3.ConfirmationDialog
import search.item.SearchTagItem
import list.adapter.EndlessScrollListener
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter
import app.model.Profile
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import format.formatPrice as format
import app.shop.search.SearchProductView
import ui.state2.ScreenState
import app.media2.UiUtils
import app.media2.UiUtils.BlockRunnable
import views.FullscreenDialogHelper
import viewutil.DebouncedClickListener as ProductClickListener
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class SearchProductActivity : BaseMvpActivity(R.layout.activity_search_products), SearchProductView {
	/**
	 * Calls findViewById each time; nothing is cached.
	 */
	fun findCachedViewById(id: Int): View? = findViewById(id)

	companion object {
		/** The activity's delegated property: the presenter. */
		@JvmField
		val DELEGATED_PROPERTIES: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(SearchProductActivity::presenter)
	}

	/**
	 * Fixed at 2 and passed to getSpanIndex in the item decoration, whatever row size the provider
	 * reports.
	 */
	private val spanCount = 2
	private var tariffId: String? = null
	private var providerId: String? = null

	/**
	 * Both dialog fields are kept so UiUtils.isFragmentInactive can stop a second dialog of the
	 * same kind from opening over one still showing.
	 */
	private var productDialog: ProductDialog? = null
	private var deleteDialog: ConfirmationDialog? = null
	@JvmField var productAdapter: ItemListAdapter? = null
	private var gridLayoutManager: GridLayoutManager? = null

	/**
	 * Holds the pending typed-query search, so the next keystroke can remove it before it runs.
	 */
	private var searchHandler: Handler? = null
	private var searchRunnable: BlockRunnable? = null

	private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
	/**
	 * Created once and handed to the presenter in onCreate.
	 */
	private val activityRef by lazy { WeakReference(this) }

	/**
	 * The factory reads both extras with !!, so a missing tariff_id or provider_id throws here;
	 * providerId also goes into the presenter.
	 */
	val presenter: SearchProductPresenter by moxyPresenter {
		tariffId = intent.extras?.getString("tariff_id")!!
		providerId = intent.extras?.getString("provider_id")!!
		SearchProductPresenter(this, get(), get(), get(), get(), get(), get(), providerId!!)
	}

	/**
	 * Builds the label from the cart string, the additives total for the current tariff and the
	 * profile's currency sign, joined by single spaces.
	 */
	fun updateCartButton() {

		val allCarts = presenter.shopRepository.getSortedCartItems(presenter.tariff.tariffId)

		val fee = presenter.shopRepository.calculateAdditivesTotal(presenter.tariff.tariffId).format()

		val currencySign = CurrencyUtils.getStringForLocale(this, presenter.profile.currency)

		findViewById<AppCompatTextView>(R.id.tv_button_text).text = getString(R.string.cart) + " " + fee + " " + currencySign

		when {
			// A non-empty cart shows the button 700 ms later, while an empty cart hides it on the
			// next main-loop pass.
			allCarts.isNotEmpty() -> mainHandler.postDelayed({ findViewById<CardView>(R.id.action_button).visibility = View.VISIBLE }, 700)
			else -> mainHandler.post { findViewById<CardView>(R.id.action_button).visibility = View.GONE }
		}
	}

	/**
	 * isLoading is not read; each call adds fake search rows through the adapter.
	 */
	override fun showLoading(isLoading: Boolean) {
		productAdapter?.addFakeSearch()
	}

	/**
	 * Maps states to overlay modes: Loading shows the loader, Warning hides the overlay and shows
	 * the message separately, Error shows the overlay with the message, and any other state hides
	 * it.
	 */
	override fun showScreenState(screenState: ScreenState) {
		when (screenState) {

			is ScreenState.Loading -> FullscreenDialogHelper.setState(findViewById<View>(R.id.fullscreen_dialog), "LOADING", null, null)

			is ScreenState.Warning -> {
				FullscreenDialogHelper.setState(findViewById<View>(R.id.fullscreen_dialog), "HIDDEN", null, null)
				FullscreenDialogHelper.showMessage(screenState.message, this)
			}

			is ScreenState.Error -> {
				FullscreenDialogHelper.setState(findViewById<View>(R.id.fullscreen_dialog), "WARNING", screenState.message, null)
			}

			else -> FullscreenDialogHelper.setState(findViewById<View>(R.id.fullscreen_dialog), "HIDDEN", null, null)
		}
	}

	/**
	 * The adapter gets a copy of the list; an empty result skips the cart refresh, otherwise the
	 * refresh runs 300 ms later.
	 */
	override fun showContent(contentList: List<CostInfo>) {
		productAdapter?.submitItems(contentList.toList())
		if (contentList.isEmpty()) return
		mainHandler.postDelayed({ updateCartButton() }, 300)
	}

	override fun showUpdatedProduct(product: Product) {
		// The product's index in presenter.products is used as the adapter position, and -1 (not
		// found) skips the row update.
		val index = presenter.products.indexOf(product)
		if (index > -1) productAdapter?.notifyItemChanged(index)
		updateCartButton()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		tariffId = intent.extras?.getString("tariff_id")
		providerId = intent.extras?.getString("provider_id")

		// Columns come from the provider's productRowSize, or 2 when there is no provider or
		// value.
		val span = presenter.provider?.productRowSize ?: 2

		gridLayoutManager = GridLayoutManager(this, span)
		// Every type other than the three full-row ones, 103 included, takes one cell, so with
		// span 2 two product cards share a row.
		gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			// View types 202, 116 and 105 take the whole row
			override fun getSpanSize(position: Int): Int = when (productAdapter?.getItemViewType(position)) {
				202 -> span
				103 -> 1
				116 -> span
				105 -> span
				else -> 1
			}
		}

		productAdapter = ItemListAdapter(object : ProductCatalogViewHolder.ProductCatalogListener, ItemClickListener {
			override fun onItemClick(product: Product, position: Int) {

				// Arguments for ProductDialog; tariffId!! throws if the extra was absent.
				val bundle = Bundle().apply {
					putString("product_id", product.productId)
					putString("product_name", product.name)
					putString("provider_id", product.providerId)
					putString("section_id", product.sectionId)
					putString("tariff_id", tariffId!!)
				}

				// Hides the keyboard before the dialog opens. A quantity change in the dialog
				// refreshes the cart button.
				if (UiUtils.isFragmentInactive(productDialog)) {

					val currentFocusedView = findViewById<EditText>(R.id.ed_query) ?: currentFocus
					val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					inputMethodManager.hideSoftInputFromWindow(currentFocusedView?.windowToken, 0)

					val dialog = ProductDialog.create(bundle, object : ProductDialog.Listener { override fun onQuantityChanged(quantity: Int, product: Product) = updateCartButton(); override fun onStateChanged(state: Boolean) {} })
					productDialog = dialog
					UiUtils.showFragmentNow(dialog, supportFragmentManager)
				}
			}

			override fun onProductAction(product: Product, keyAction: KeyAction) {

				if (keyAction == KeyAction.KEY_PLUS) {

					presenter.changeProductCount(product, true)
				} else if (keyAction == KeyAction.KEY_MINUS) {

					// Minus decrements only above 1; at 1 or less the user confirms removal
					// instead.
					if (product.stock > 1) presenter.changeProductCount(product, false)
					else {
						if (UiUtils.isFragmentInactive(deleteDialog)) {
							deleteDialog = ConfirmationDialog(getString(R.string.delete_product_from_cart), DeleteProductCallback(this@SearchProductActivity, product))
							// Not cancelable, so the dialog closes only through one of its two
							// callbacks.
							deleteDialog?.isCancelable = false
							deleteDialog?.let { UiUtils.showFragmentNow(it, supportFragmentManager) }
						}
					}
				} else if (keyAction == KeyAction.KEY_ADD) {

					val presenter = this@SearchProductActivity.presenter
					// Built with quantity 0 for the availability check; sku and sectionId use !!,
					// and price falls back to "0.00" when product.code is null.
					val tariffItem = CartItem().apply {
						productName = product.name
						productId = product.productId
						providerId = product.providerId
						position = 0
						typeId = product.sku!!
						typeName = product.barcode
						promoCode = presenter.tariff.tariffId
						sectionId = product.sectionId!!
						quantity = 0
						price = product.code ?: "0.00"
						// The label is parsed as a double and written with two decimals and a '.'
						// separator in any locale, e.g. "7.5" becomes "7.50"; text that does not
						// parse leaves null.
						priceWithDiscount = product.label?.toDoubleOrNull()?.let { cost ->
							val format = DecimalFormat("#0.00")
							val symbols = DecimalFormatSymbols.getInstance()
							symbols.decimalSeparator = '.'
							format.decimalFormatSymbols = symbols
							format.format(cost)
						}
						totalPrice = "0.00"
						note = ""
					}

					// Only when the item is available is it saved with quantity 1, along with its
					// ProductType, and the listed stock becomes the presenter's quantity plus 1.
					if (presenter.isTariffAvailable(tariffItem, true)) {

						tariffItem.quantity = 1
						val docType: ProductType = ProductType(tariffItem.typeId, tariffItem.typeName ?: "", tariffItem.price, tariffItem.priceWithDiscount, product.offerLabel ?: "", product.productId, 0)
						val index = presenter.products.indexOf(product)
						if (index > -1) (presenter.products[index] as Product).stock = presenter.getProductQuantity(tariffItem.productId) + 1
						presenter.shopRepository.saveProductType(docType)
						presenter.shopRepository.insertCartItem(tariffItem)
					}

					// Runs whether or not the item was inserted, so the row and cart button
					// refresh in both cases.
					presenter.viewState.showUpdatedProduct(product)
				}
			}

			override fun onItemClick(item: CostInfo) {
				when (item) {

					is SearchTagItem -> {

						val currentFocusedView = findViewById<EditText>(R.id.ed_query) ?: currentFocus

						// setText fires the TextWatcher, which queues a delayed search; the
						// immediate performSearch below removes that queued search and searches at
						// once.
						findViewById<EditText>(R.id.ed_query).setText(item.text)
						findViewById<EditText>(R.id.ed_query).setSelection(item.text.length)
						performSearch(item.text, true)

						val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
						inputMethodManager.hideSoftInputFromWindow(currentFocusedView?.windowToken, 0)
					}
				}
			}

			override fun isPriceVisible(product: Product): Boolean {

				// Price shows only for products the presenter ties to this screen's provider.
				return presenter.isProductForProvider(product)
			}

			override fun canAddMore(product: Product): Boolean {
				val presenter = this@SearchProductActivity.presenter
				val cartItem = presenter.findTariff(product.productId)
				// A product already in the cart is checked with the availability rule; otherwise
				// it falls back to the provider check.
				return cartItem?.let { presenter.isTariffAvailable(it, true) } ?: presenter.isProductForProvider(product)
			}

			override fun getProvider(): Provider {
				// Throws if providerId is null or the repository has no such provider.
				return presenter.shopRepository.getProvider(providerId!!)!!
			}

			override fun getConfig(): Profile {
				return presenter.profile
			}
		})

		(findViewById<RecyclerView>(R.id.rv_content)).itemAnimator = null
		(findViewById<RecyclerView>(R.id.rv_content)).adapter = productAdapter
		(findViewById<RecyclerView>(R.id.rv_content)).layoutManager = gridLayoutManager
		(findViewById<RecyclerView>(R.id.rv_content)).addOnScrollListener(ProductPaginationListener(this, (findViewById<RecyclerView>(R.id.rv_content)).layoutManager))
		// This local copy, not the field, picks the branch in getItemOffsets, while getSpanIndex
		// there gets the field's fixed 2.
		val spanCount = span

		(findViewById<RecyclerView>(R.id.rv_content)).addItemDecoration(object : DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
			// Divider drawing is suppressed, only the offsets are used
			override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {}

			override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
				val position = parent.getChildAdapterPosition(view)
				if (position == RecyclerView.NO_POSITION) return

				// Offsets are applied to items of view type 103 only
				if (productAdapter?.getItemViewType(position) != 103) return

				// The span index drives the two-column case only; the three-column case uses
				// position % spanCount instead.
				val spanIndex = gridLayoutManager?.spanSizeLookup?.getSpanIndex(position, this@SearchProductActivity.spanCount)

				val itemSpacing = resources.getDimensionPixelSize(R.dimen.space_small_mxs)
				val edgeSpacing = resources.getDimensionPixelSize(R.dimen.space_small_xxs)
				val middleSpacing = resources.getDimensionPixelSize(R.dimen.space_small_xm)
				val leftRightSpacing = resources.getDimensionPixelSize(R.dimen.space_medium_ml)

				when (spanCount) {
					2 -> {
						// Outer edges get the wide spacing and inner sides the small one, e.g.
						// spanIndex 0 gives left = space_medium_ml and right = space_small_xxs.
						val leftEdge = if (spanIndex == 0) leftRightSpacing else edgeSpacing
						val rightEdge = if (spanIndex == this@SearchProductActivity.spanCount - 1) leftRightSpacing else edgeSpacing
						outRect.set(leftEdge, edgeSpacing, rightEdge, edgeSpacing)
					}

					// Column 0 gets wide spacing on the left, column 2 on the right, and column 1
					// medium spacing on both sides; any other span count leaves outRect unchanged.
					3 -> when (position % spanCount) {
						0 -> outRect.set(leftRightSpacing, edgeSpacing, itemSpacing, edgeSpacing)
						2 -> outRect.set(itemSpacing, edgeSpacing, leftRightSpacing, edgeSpacing)
						else -> outRect.set(middleSpacing, edgeSpacing, middleSpacing, edgeSpacing)
					}
				}
			}
		})

		// The cart button only closes this screen.
		findViewById<CardView>(R.id.action_button).setOnClickListener { finish() }

		// A 400 ms debounce stops rapid taps from firing back navigation more than once.
		findViewById<FloatingActionButton>(R.id.btn_back).setOnClickListener(BackButtonClickListener(400, this@SearchProductActivity))

		findViewById<EditText>(R.id.ed_query).setOnEditorActionListener { view, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The IME search key skips the typing delay.
				performSearch(view.text.toString(), true)
				true
			} else false
		}

		(findViewById<EditText>(R.id.ed_query)).addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Every edit cancels and requeues the delayed search. count is the number of
				// characters inserted by this change, so the icon shows only after an insertion.
				performSearch(s.toString(), false)
				val drawable = if (count > 0) ContextCompat.getDrawable(this@SearchProductActivity, R.drawable.close_gray) else null
				findViewById<EditText>(R.id.ed_query).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
			}

			override fun afterTextChanged(s: Editable?) {}
		})

		// A tap on the clear icon at the end of the field empties the query
		findViewById<EditText>(R.id.ed_query).setOnTouchListener { view, event ->
			val editText = view as EditText
			// Index 2 of the relative drawables is the end icon, the one set by the TextWatcher.
			val clearIcon = editText.compoundDrawablesRelative[2]
			if (event.action == MotionEvent.ACTION_UP && clearIcon != null &&
				event.x >= editText.width - editText.paddingEnd - clearIcon.bounds.width()
			) {
				// Clearing fires the TextWatcher with count 0, which removes the icon and queues a
				// search for the empty query.
				editText.text.clear()
				true
			} else false
		}

		val presenter = this.presenter
		presenter.activityRef = activityRef

		// The last order and its tariff must exist (!!); tariff, profile and order are set before
		// loading hints and before anything reads presenter.tariff.
		val cars = presenter.orderRepository.getLastOrder()!!
		val tariff = presenter.tenantRepository.getCarById(cars.tariffId)!!
		presenter.tariff = tariff
		val incomeProfile = presenter.profileRepository.getProfile()
		presenter.profile = incomeProfile
		presenter.order = cars
		presenter.loadSearchHints()
	}

	/**
	 * A null query does nothing. Otherwise the query is trimmed, each digit directly followed by a
	 * letter is removed along with that letter (e.g. "2kg milk" becomes "g milk"), and '+', '<'
	 * and '>' are stripped.
	 */
	fun performSearch(query: String?, isImmediate: Boolean) {

		if (query != null) {
			val searchText = query.trim()
				.replace("[\\d][\\p{L}]".toRegex(), "")
				.replace("+", "").replace("<", "").replace(">", "")

			searchRunnable?.let { searchHandler?.removeCallbacks(it) }

			// Reset before either branch, so a delayed search also starts at page 1 on an empty
			// list.
			presenter.page = 1
			presenter.products.clear()

			if (isImmediate) {
				presenter.search(searchText)
			} else {
				searchRunnable = BlockRunnable { presenter.search(searchText) }
				searchHandler = Handler(Looper.getMainLooper())
				// Each call creates a new Handler, but the old runnable was already removed above,
				// so only the latest typed query runs after 1300 ms.
				searchRunnable?.let { searchHandler?.postDelayed(it, 1300) }
			}

			// With at most one character left, hints load in addition to the search.
			if (searchText.length <= 1) presenter.loadSearchHints()
		}
	}

	override fun onResume() {
		super.onResume()
		updateCartButton()

		// An empty cart zeroes every product's stock; otherwise each product takes the presenter's
		// quantity for its cart item, or 0 if it has none.
		val isCartEmpty = presenter.shopRepository.getSortedCartItems(presenter.tariff.tariffId).isEmpty()
		presenter.products.forEachIndexed { index, item ->
			if (isCartEmpty && item is Product) {
				item.stock = 0
			} else if (item is Product) {
				val cartItem = presenter.shopRepository.findTariffItem(item.productId, presenter.tariff.tariffId)
				if (cartItem != null) (presenter.products[index] as Product).stock = presenter.getProductQuantity(cartItem.productId)
				else item.stock = 0
			}
		}
		// A full rebind is needed because any number of stocks may have changed.
		productAdapter?.notifyDataSetChanged()

		// Reruns a typed query at once so results match the cart state after returning.
		if (!findViewById<EditText>(R.id.ed_query).text.isNullOrEmpty()) {
			performSearch(findViewById<EditText>(R.id.ed_query).text.toString(), true)
		}

		findViewById<EditText>(R.id.ed_query)?.let {
			// Focus is requested after 200 ms with the cursor at the end of the text.
			Handler(Looper.getMainLooper()).postDelayed({
				it.requestFocus()
				if (it.text != null) it.setSelection(it.text.length)
			}, 200)
		}
	}


	override fun onPause() {
		super.onPause()

		// Hides the keyboard when the screen pauses, using the query field or the focused view.
		val currentFocusedView = findViewById<EditText>(R.id.ed_query) ?: currentFocus
		val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputMethodManager.hideSoftInputFromWindow(currentFocusedView?.windowToken, 0)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The toolbar home button acts as back.
			android.R.id.home -> {
				onBackPressed()
				return true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	/**
	 * Debounced through the base listener with the given interval, then calls the activity's back
	 * handling.
	 */
	private class BackButtonClickListener(
		millis: Long,
		private val context: SearchProductActivity
	) : ProductClickListener(
		millis
	) {

		override fun onClicked(v: View) {
			context.onBackPressed()
		}
	}

	/**
	 * Accept only closes the dialog. Reject zeroes the product's listed stock and rebinds the row
	 * when a cart item exists, refreshes the cart button only if the repository count for that
	 * item is above 0, and then closes the dialog.
	 */
	private class DeleteProductCallback(private val context: SearchProductActivity, val product: Product) : ConfirmationDialog.ConfirmationListener {

		override fun onAccept() {
			context.deleteDialog?.dismiss()
		}

		override fun onReject() {

			var result = 0
			val presenter = context.presenter
			presenter.findTariff(product.productId)?.also { tariff ->
				result = presenter.shopRepository.getItemCountById(tariff.id)
				val index = presenter.products.indexOf(product)
				if (index > -1) (presenter.products[index] as Product).stock = 0
				presenter.viewState.showUpdatedProduct(product)
			}
			if (result > 0) {
				context.updateCartButton()
			}
			context.deleteDialog?.dismiss()
		}
	}

	/**
	 * The cast needs a LinearLayoutManager; the GridLayoutManager set in onCreate is one.
	 */
	private class ProductPaginationListener(private val context: SearchProductActivity, layoutManager: RecyclerView.LayoutManager?) :
		EndlessScrollListener(layoutManager as LinearLayoutManager) {

		override fun isLoading(): Boolean {
			return context.presenter.page >= context.presenter.lastPage
		}

		override fun isLastPage(): Boolean {
			return context.presenter.isLoading
		}

		/**
		 * Moves to the next page and repeats the search with the presenter's stored searchText.
		 */
		override fun loadNextPage() {
			context.presenter.page = context.presenter.page + 1
			context.presenter.search(context.presenter.searchText)
		}
	}
}
