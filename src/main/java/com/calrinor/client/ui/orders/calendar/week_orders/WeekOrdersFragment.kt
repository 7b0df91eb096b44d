/*
 * Shows a strip of seven days and the orders for the selected day. Fragment arguments go into
 * WeekOrdersPresenter, which sends the title, day items and order lists back through the OrderView
 * callbacks. Both RecyclerView adapters use this fragment as their click listener: a day tap goes
 * back to the presenter, and an order tap opens another screen.
 */
package com.calrinor.client.ui.orders.calendar.week_orders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import constants.AccountType
import viewutil.AlertHelper
import app.media2.NetworkUtils
import app.orders.OrderListItem
import app.orders.WeekOrderItem
import app.orders2.OrderView
import app.orders3.OrderViewHolder
import com.calrinor.client.R
import com.calrinor.client.ui.orders.OrdersActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class WeekOrdersFragment : MvpAppCompatFragment(R.layout.fragment_week_orders),
    OrderView,
    OrderViewHolder.MapTypeProvider,
    ItemClickListener {

    val presenter by moxyPresenter { getKoin().get<WeekOrdersPresenter>() }
    private val ordersAdapter = lazy { ItemListAdapter(this@WeekOrdersFragment) }
    private val calendarAdapter = lazy { ItemListAdapter(this@WeekOrdersFragment) }

    /**
     * Reads the status of the presenter's lazily loaded profile, so the first call starts the
     * profile load.
     */
    override fun getMap() = presenter.profile.value.status

    /**
     * Sorts clicks by item type, because both adapters report to this one listener.
     */
    override fun onItemClick(item: CostInfo) {
        if (item is WeekOrderItem) {
            presenter.onItemClick(item)
        } else if (item is OrderListItem) {
            val activity = requireActivity()
            // When the device is offline, no screen opens and a connection error alert is shown
            // instead.
            if (NetworkUtils.isOnline(activity)) {
                // A status group in AccountType.orderStatuses, or "pre_order", opens tracking. Any
                // other status opens the detail screen, and back navigation is allowed there.
                val intent = if (
                    AccountType.orderStatuses.contains(item.statusGroup) ||
                    item.statusGroup == "pre_order"
                ) {
                    Intent(activity, TrackingActivity::class.java)
                } else {
                    Intent(activity, DetailOrderActivity::class.java)
                        .putExtra("arg_allow_back_action", true)
                        .putExtra("arg_is_back_to_main", false)
                }
                // CLEAR_TOP brings back a running copy of the target activity and closes the
                // activities above it. Every opened screen gets the same three order extras.
                intent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("arg_order_id", item.orderId)
                    .putExtra("arg_order_type", item.type)
                    .putExtra("arg_order_number", item.number)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            } else AlertHelper.showMessage(getString(R.string.error_bad_connection), activity)
        }
    }

    override fun showOrders(orders: List<OrderListItem>) {
        ordersAdapter.value.submitItems(orders)
    }

    override fun showWeekOrderItem(weekOrderItem: List<WeekOrderItem>) {
        calendarAdapter.value.submitItems(weekOrderItem)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The lazy adapters are created on first access, and that happens here.
        requireView().findViewById<RecyclerView>(R.id.rv_calendar).adapter = calendarAdapter.value
        requireView().findViewById<RecyclerView>(R.id.rv_orders).adapter = ordersAdapter.value

        // If the argument is missing, the value falls back to 0L, which is the epoch start. A
        // missing orders array becomes null, and the presenter turns null into an empty list.
        val selectedTime = arguments?.getLong("selectedTime") ?: 0L
        // The safe cast drops any parcelable that is not an OrderListItem.
        val orders = arguments?.getParcelableArray("orders")
            ?.mapNotNull { it as? OrderListItem }

        presenter.init(
            orders = orders,
            selectedTime = selectedTime
        )
    }

    override fun setTitle(title: String) {
        // The title is only set when the fragment is hosted by OrdersActivity; under any other
        // host it is ignored.
        val activity = this.activity as? OrdersActivity ?: return
        activity.configureToolbarTitle(title, false)
    }
}
