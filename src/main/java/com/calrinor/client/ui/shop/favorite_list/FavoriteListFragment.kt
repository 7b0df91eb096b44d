/*
 * Shows a two-column paged grid of favorite products for the tariff and provider passed in the
 * fragment arguments. onViewCreated reads those arguments, sets up column spans, cell spacing and
 * a retry footer, and maps the adapter's refresh state onto a fullscreen alert. It then gives the
 * ids to the presenter and starts the load. The presenter sends a paging flow back through
 * showList, which feeds the adapter. showUpdatedProduct and onStart change stock on products
 * already in the adapter snapshot and redraw them, and both cast the host to ShopRootActivity, so
 * the fragment must live in that activity.
 */
package com.calrinor.client.ui.shop.favorite_list

import viewutil.AlertHelper
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import app.catalog.Product
import app.favorites.FavoriteListView
import com.calrinor.client.R
import com.calrinor.client.ui.base.recyclerview.wrapper.GridLayoutManagerWrapper
import com.calrinor.client.ui.shop.ShopRootActivity
import errortext.ErrorText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import ui.paging.LoadStateAdapter
import ui.paging.PagedItemAdapter
import ui.state2.ScreenState

class FavoriteListFragment :
    MvpAppCompatFragment(R.layout.fragment_favorite_list),
    FavoriteListView {

    /**
     * Created on first use, which happens when the adapter's lazy initializer reads it.
     */
    private val itemListener by lazy {
        FavoriteListItemListener(this)
    }
    val adapter by lazy {
        PagedItemAdapter(
            this.itemListener
        )
    }
    var addressId: String? = null
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tariffId: String
    /**
     * Used by the layout manager, the span lookup and the spacing decoration's edge checks, so all
     * three agree on the column count.
     */
    private val spanCount = 2

    /**
     * Finds the first Product in the current snapshot whose productId matches, copies only its
     * stock onto that same object and redraws that one position. If no match is found it returns
     * before calling the activity.
     */
    override fun showUpdatedProduct(product: Product) {
        val list = adapter.snapshot()
        // The is-check skips null placeholders and non-product rows in the snapshot.
        val index = list.asSequence()
            .indexOfFirst { it is Product && it.productId == product.productId }
        if (index < 0) return
        val oldProduct = list.getOrNull(index) as? Product ?: return
        oldProduct.stock = product.stock
        adapter.notifyItemChanged(index)
        val mainActivity = activity as ShopRootActivity
        mainActivity.placeOrder(
            "",
            true,
        )
    }



    @JvmField var productDialog: app.product.view.ProductDialog? = null
    @JvmField var confirmationDialog: app.dialog3.ConfirmationDialog? = null

    val presenter by moxyPresenter<FavoriteListPresenter>(factory = { getKoin().get() })

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The address id is optional, but a missing tariff or provider id throws
        // IllegalArgumentException, so callers must supply both.
        addressId = arguments?.getString(
            "address_id"
        )
        tariffId = arguments?.getString(
            "tariff_id"
        ) ?: throw IllegalArgumentException(
            "Unknown tariff id"
        )
        val providerId = arguments?.getString(
            "provider_id"
        ) ?: throw IllegalArgumentException(
            "Unknown provider id"
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_favorites)
        val layoutManager = GridLayoutManagerWrapper(
            recyclerView.context,
            spanCount,
        )
        // For example, two items of view type 103 share one row, one per column, while any other
        // type fills both columns.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View types 102 and 103 are grid cells; every other item spans the whole row
                return when (adapter.getItemViewType(position)) {
                    102, 103 -> 1
                    else -> spanCount
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_favorites).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_favorites).addItemDecoration(
            object : DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL,
            ) {
                // Left empty so that no divider line is drawn; the decoration only supplies item
                // offsets.
                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // do nothing
                }

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // A view with no adapter position, for example one being removed, keeps zero
                    // offsets.
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }

                    // Only type 103 gets spacing; type 102 takes one column but gets no offsets.
                    when (adapter.getItemViewType(position)) {
                        103 -> {
                            // getSpanIndex gives the item's column, 0 for left and 1 for right
                            // with two columns.
                            val spanIndex =
                                layoutManager.spanSizeLookup?.getSpanIndex(
                                    position,
                                    spanCount,
                                )
                                    ?: return

                            val spaceSmall = resources.getDimensionPixelSize(
                                R.dimen.space_small_xxs,
                            )
                            val spaceMedium = resources.getDimensionPixelSize(
                                R.dimen.space_medium_ml,
                            )

                            // Column 0 gets left medium and right small, and column 1 gets left
                            // small and right medium. Outer edges therefore get the medium space,
                            // and the gap between columns is two small spaces.
                            outRect.set(
                                if (spanIndex == 0) {
                                    spaceMedium
                                } else {
                                    spaceSmall
                                },
                                spaceSmall,
                                if (spanIndex == spanCount - 1) {
                                    spaceMedium
                                } else {
                                    spaceSmall
                                },
                                spaceSmall,
                            )
                        }

                        else -> {
                            return
                        }
                    }
                }
            }
        )

        // Only source.refresh is mapped here, so append errors appear in the footer rather than in
        // the fullscreen alert.
        viewLifecycleOwner.lifecycleScope.launch {

            adapter.loadStateFlow.collectLatest { loadState ->
                val state = when (val state = loadState.source.refresh) {
                    is LoadState.Loading -> {
                        ScreenState.Loading.INSTANCE
                    }

                    is LoadState.NotLoading -> {
                        ScreenState.Success()
                    }

                    is LoadState.Error -> {
                        ScreenState.Error(
                            view.context.getString(
                                ErrorText.toTextRes(state.error)
                            )
                        )
                    }
                }

                // The list is hidden while loading or on error, leaving only the alert visible.
                requireView().findViewById<RecyclerView>(R.id.rv_favorites).isVisible =
                    state is ScreenState.Success

                when (state) {
                    is ScreenState.Success -> {
                        AlertHelper.show(requireView().findViewById(R.id.fullscreen_dialog), "HIDDEN")
                    }

                    is ScreenState.Error -> {
                        AlertHelper.show(requireView().findViewById(R.id.fullscreen_dialog), "WARNING", message = state.errorMessage)
                    }

                    is ScreenState.Loading -> {
                        AlertHelper.show(requireView().findViewById(R.id.fullscreen_dialog), "LOADING")
                    }
                }
            }
        }

        val footerAdapter = LoadStateAdapter {
            adapter.retry()
        }

        // The recycler must get the wrapped adapter, otherwise the footer is never shown.
        requireView().findViewById<RecyclerView>(R.id.rv_favorites).adapter = adapter.withLoadStateFooter(footerAdapter)


        // These presenter fields must be set before load, and onStart later reads tariffId and the
        // repositories through them.
        presenter.providerId = providerId
        presenter.tariffId = tariffId
        presenter.profile = presenter.profileRepository.getProfile()

        presenter.load(
            addressId = addressId,
            providerId = providerId,
            tariffId = tariffId,
        )

    }



    override fun onStart() {
        super.onStart()

        val mainActivity = activity as ShopRootActivity
        mainActivity.setToolbarText(
            requireActivity().getString(
                R.string.menu_favorites
            )
        )
        mainActivity.placeOrder(
            "",
            true,
        )

        // With no tariff id the cart counts as empty, so every product's stock is reset to 0
        // below.
        val cartItems = presenter.tariffId?.let { presenter.shopRepository.getSortedCartItems(it)} ?: emptyList()

        val cartExists = cartItems.isNotEmpty()

        adapter.snapshot().filter { it is Product }.forEach {
            it as Product

            if (cartExists) {
                // cartExists can only be true when tariffId was non-null, because a null tariffId
                // yields the empty list.
                val tariffItem = presenter.shopRepository.findTariffItem(productId = it.productId, presenter.tariffId!!)

                if (tariffItem != null) {
                    // The product's stock becomes the presenter's cart count for the tariff item's
                    // product id. Products with no tariff item, or with an empty cart, get 0.
                    val stock = presenter.countInCart(productId = tariffItem.productId)

                    it.stock = stock
                } else {
                    it.stock = 0
                }
            } else {
                it.stock = 0
            }

        }

        // Stock was changed on existing objects without new paging data, so every row is redrawn.
        adapter.notifyDataSetChanged()

        // Clears the activity's pending-return flag each time the fragment starts.
        if (mainActivity.isPendingReturn) {
            mainActivity.isPendingReturn = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Collected in the fragment's own lifecycleScope rather than the view's. distinctUntilChanged
     * drops a PagingData equal to the previous one, and collectLatest cancels an unfinished submit
     * when a new one arrives.
     */
    override fun showList(flow: Flow<PagingData<CostInfo>>) {
        lifecycleScope.launch {

            flow.distinctUntilChanged().collectLatest {
                adapter.submitData(it as PagingData<Any>)
            }

        }

    }

}
