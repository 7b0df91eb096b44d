/*
 * Shows the user's orders in a RecyclerView split into a current section and a finished section,
 * and opens a tracking or detail screen when an order is tapped. Loading runs through the host
 * OrdersActivity's presenter, using the date range and paging values held by OrderListPresenter.
 * Views are looked up once and kept in viewCache, which onDestroyView clears so that a recreated
 * view never gets references to the old hierarchy. onViewCreated wires refresh, adapter, item
 * decoration and the scroll listener first, and then starts the first load.
 */
package com.calrinor.client.ui.orders.order_list

import list.adapter.ItemClickListener
import viewutil.AlertHelper
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.client.R
import com.calrinor.client.ui.orders.OrdersActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity
import constants.AccountType
import app.address.CostInfo
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.MvpView
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import app.media2.NetworkUtils
import app.orders.OrderListItem
import app.orders3.OrderViewHolder
import list.adapter.ItemFactory as AdapterItem
import list.adapter.ItemListAdapter
import org.koin.android.ext.android.get
import eventloop.g0_2
import ui.state2.ScreenState
import app.orders.view.OrderListView

/**
 * Acts as the order list view and also supplies the map type through getMap.
 */
class OrderListFragment : MvpAppCompatFragment(R.layout.fragment_order_list), OrderListView,
    OrderViewHolder.MapTypeProvider, MvpView {

    /**
     * Resolved from Koin inside moxyPresenter, so Moxy owns its lifetime; it holds the date and
     * paging values and the lazily fetched profile.
     */
    private val presenter by moxyPresenter {
        get<OrderListPresenter>()
    }

    /**
     * Built on first access and receives this fragment as its constructor argument.
     */
    private val adapter: ItemListAdapter by lazy { ItemListAdapter(this) }

    /**
     * Maps a view id to the found view; filled by findCachedView and emptied in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Items that are not OrderListItem are ignored; with no network an alert is shown and nothing
     * opens.
     */
    override fun onItemClick(item: CostInfo) {
        val order = item as? OrderListItem ?: return

        val activity = requireActivity()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AlertHelper.showMessage(
                getString(R.string.error_bad_connection),
                activity
            )
            return
        }

        // Example: status "pre_order" opens TrackingActivity even when it is not in
        // activeStatuses; a status in neither opens DetailOrderActivity.
        val cls = if (order.status in AccountType.activeStatuses || order.status == "pre_order") {
            TrackingActivity::class.java
        } else {
            DetailOrderActivity::class.java
        }
        val intent = Intent(activity, cls).let {
            // Only the DetailOrderActivity intent gets the back-navigation extras; the tracking
            // intent is left unchanged.
            if (it.component?.className == TrackingActivity::class.java.name) { it }
            else { it
                .putExtra("arg_allow_back_action", true)
                .putExtra("arg_is_back_to_main", false) }
        }
        // Both targets get the order id, type and number; CLEAR_TOP removes activities above an
        // existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("arg_order_id", order.id)
            .putExtra("arg_order_type", order.type)
            .putExtra("arg_order_number", order.number)

        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    fun loadOrders() {

        // The cast throws unless the host is an OrdersActivity.
        val activity = getActivity() as OrdersActivity
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showScreenState(ScreenState.Error(getString(R.string.error_bad_connection)))
            return
        }

        // Paging values are captured before launch, so the coroutine uses this snapshot.
        val dateFrom = presenter.dateFrom
        val dateTo = presenter.dateTo
        val perPage = presenter.perPage
        val page = presenter.page
        val ordersPresenter = activity.presenter
        // Loading is shown through the activity presenter's view state, not through this
        // fragment's showScreenState.
        ordersPresenter.viewState.showScreenState(ScreenState.Loading.INSTANCE)
        // Runs in the activity presenter's scope with its error handler, so failures are handled
        // there and the request ends with that presenter.
        ordersPresenter.presenterScope.launch(ordersPresenter.errorHandler) {
            // The status filter asks for current and finished orders together; showOrderList
            // separates them.
            ordersPresenter.fetchOrders(
                dateFrom,
                dateTo,
                page,
                perPage,
                "completed,executing,pre_order,rejected,car_assigned,car_at_place,new"
            )
        }
    }

    /**
     * The state's own action is passed as the positive callback of the fullscreen dialog.
     */
    override fun showScreenState(screenState: ScreenState) {
        AlertHelper.applyScreenState(
            findCachedView<View>(R.id.fullscreen_dialog),
            screenState,
            onPositive = screenState.action
        )
    }

    /**
     * The first call triggers the profile fetch through profileLazy.
     */
    override fun getMap(): Int {
        return presenter.profileLazy.value.status
    }

    override fun showOrderList(orderList: List<OrderListItem>) {
        // An empty list hides the RecyclerView and shows the background text instead.
        findCachedView<RecyclerView>(R.id.rv_orders).isVisible = orderList.isNotEmpty()
        findCachedView<TextView>(R.id.iv_background).isVisible = orderList.isEmpty()

        // Current orders: everything whose status is not a finished one
        val currentOrders = orderList.filter { order ->
            order.status !in AccountType.finishedStatuses
        }.takeIf { it.isNotEmpty() }

        // Null when there are no current orders, so no header appears without items; orEmpty turns
        // that into an empty list.
        val currentItems: List<Any> = currentOrders?.toMutableList<Any>()?.also { items ->
            items.add(
                0,
                AdapterItem.FullSpanTitle(getString(R.string.trips_status_current))
            )
        }.orEmpty()

        // Finished orders
        val finishedOrders = orderList.filter { order ->
            order.status in AccountType.finishedStatuses
        }.takeIf { it.isNotEmpty() }

        val finishedItems: List<Any> = finishedOrders?.toMutableList<Any>()?.also { items ->
            items.add(
                0,
                AdapterItem.FullSpanTitle(getString(R.string.trips_status_finished))
            )

            // Divider above the finished section when the current section is shown
            if (currentOrders != null) {
                // Inserted at 0 after the title, so the divider ends up above it. Example: current
                // A and finished B, C give title, A, divider, title, B, C.
                items.add(0, AdapterItem.Divider(16, R.attr.content_stroke3))
            }
        }.orEmpty()

        // Current section first, then finished section
        val items = currentItems + finishedItems

        // Only elements that are CostInfo are submitted; anything else is dropped here.
        adapter.submitItems(items.filterIsInstance<CostInfo>())
    }

    @Suppress("UNCHECKED_CAST")
    private fun <V : View> findCachedView(id: Int): V {
        // A null lookup is not cached, so it is retried on the next call; the unchecked cast
        // relies on the caller asking for the type the layout holds.
        return (viewCache[id] ?: getView()?.findViewById<V>(id)?.also { viewCache[id] = it }) as V
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared after super, so that the next onViewCreated looks up views in the new hierarchy.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = getActivity() as OrdersActivity
        activity.configureToolbarTitle(getString(R.string.menu_my_orders_title), true)

        // Pull to refresh repeats the load with the presenter's current paging values.
        findCachedView<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener { loadOrders() }
        findCachedView<RecyclerView>(R.id.rv_orders).adapter = adapter
        findCachedView<RecyclerView>(R.id.rv_orders).addItemDecoration(object : RecyclerView.ItemDecoration() {

            private val spaceBottom = g0_2.G(8)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Views that are being removed or are not yet bound have no adapter position and
                // get no offset.
                if (position == RecyclerView.NO_POSITION) return

                val itemCurrentType = parent.adapter?.getItemViewType(position) ?: return
                // The next type is null for the last item, so the last item of type 143 never gets
                // the gap.
                val itemNextType = if (position + 1 < adapter.itemCount) {
                    parent.adapter?.getItemViewType(position + 1)
                } else {
                    null
                }
                // View type 106 gets padding; two adjacent items of type 143 get a bottom gap
                when (itemCurrentType) {
                    106 -> {
                        // Padding is set on the view itself rather than through outRect, and is
                        // applied again each time offsets are computed.
                        view.setPadding(g0_2.G(16), g0_2.G(8), g0_2.G(16), g0_2.G(8))
                    }
                    // Example: types 143, 143, 143 give a gap below the first two items only.
                    143 -> if (itemNextType == 143) {
                        outRect.bottom = spaceBottom
                    }
                }
            }
        })
        findCachedView<RecyclerView>(R.id.rv_orders).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Callbacks with no vertical movement leave the toolbar unchanged.
                if (dy == 0) return

                val elevation = when {
                    // The toolbar is flat only while the list is at its top and still scrolling;
                    // otherwise it gets space_small_ms.
                    !findCachedView<RecyclerView>(R.id.rv_orders).canScrollVertically(-1) &&
                            recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE -> 0f
                    else -> resources.getDimension(R.dimen.space_small_ms)
                }

                // The non-null assertion throws if the activity's lookup returns null.
                activity.findCachedViewById(R.id.toolbar)!!.elevation = elevation
            }
        })

        loadOrders()
    }
    /**
     * Gives outside callers the cached lookup, typed as View.
     */
    fun findCachedViewById(id: Int): View = findCachedView(id)
}
