/*
 * Shows a month grid of order days, driven by OrderCalendarPresenter through the CalendarView
 * callbacks, which push screen states, day items and the month title. The prev and next buttons
 * shift the presenter's shared Calendar by one month, and the first load shifts it by zero.
 * Tapping a day that has orders looks up the presenter's cached month and opens the week-orders
 * screen with that day's time and the month's orders.
 */
package com.calrinor.client.ui.orders.calendar

import viewutil.AlertHelper
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R
import com.calrinor.client.ui.orders.OrdersActivity
import app.address.CostInfo
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.orders.OrderCalendarItem
import ui.state2.ScreenState
import app.calendar.orders.CalendarView
import java.util.Calendar
import extensions.hide as gone

class OrderCalendarFragment : MvpAppCompatFragment(R.layout.fragment_order_calendar),
    CalendarView,
    ItemClickListener {

    /**
     * Lazy, so one adapter instance outlives view recreation; onViewCreated reattaches it and
     * onDestroyView detaches it.
     */
    private val adapter by lazy { ItemListAdapter(this) }

    val presenter by moxyPresenter { get<OrderCalendarPresenter>() }

    override fun showScreenState(screenState: ScreenState) {
        // Loading shows only the progress bar, and every other state shows the list and title.
        // Error then hides them again below, leaving an empty screen, and it is the only state
        // that touches the legend.
        val isLoading = screenState is ScreenState.Loading
        requireView().findViewById<ProgressBar>(R.id.calendar_progress).visibility =
            if (isLoading) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_calendar).visibility =
            if (!isLoading) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.calendar_title).visibility =
            if (!isLoading) View.VISIBLE else View.GONE
        when (screenState) {
            is ScreenState.Warning -> {
                // Warning keeps the content visible and only shows a message.
                AlertHelper.showMessage(screenState.errorMessage, requireActivity())
            }
            is ScreenState.Error -> {
                requireView().findViewById<View>(R.id.legendLayout).gone()
                requireView().findViewById<LinearLayout>(R.id.calendar_title).gone()
                requireView().findViewById<RecyclerView>(R.id.rv_calendar).gone()
            }
            else -> {}
        }
    }

    override fun showCalendarItems(eventList: List<OrderCalendarItem>) {
        adapter.submitItems(eventList)
    }

    override fun onItemClick(item: CostInfo) {
        // Only OrderCalendarItem days flagged as having orders go on; other item types and empty
        // days are ignored.
        when (item) {
            is OrderCalendarItem -> if (!item.isOrdersPresent) return
            else -> return
        }
        val selectedDayInMillis = item.time ?: return
        // This key matches the presenter's cache. MONTH is zero-based, so March 2024 gives 2024 *
        // 100 + 2 = 202402. If that month is not in presenter.months, the click does nothing.
        val monthId = presenter.calendar.get(Calendar.YEAR) * 100 + presenter.calendar.get(Calendar.MONTH)
        val weekOrders = presenter.months.find { it.id == monthId } ?: return

        val bundle = bundleOf(
            "selectedTime" to selectedDayInMillis,
            "orders" to weekOrders.orderUiList.toTypedArray()
        )

        // Navigation happens only when the host is OrdersActivity; the cast value is not used any
        // further.
        val activity = activity as? OrdersActivity ?: return
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.action_to_week_orders, bundle)
    }

    override fun showCalendarTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_month_and_year)
            .text = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? OrdersActivity)?.configureToolbarTitle(getString(R.string.menu_orders_calendar_title), false)
        requireView().findViewById<RecyclerView>(R.id.rv_calendar).adapter = adapter
        // With no item animator, resubmitted month data replaces the old items without change
        // animations.
        requireView().findViewById<RecyclerView>(R.id.rv_calendar).itemAnimator = null
        requireView().findViewById<ImageButton>(R.id.btn_next).setOnClickListener { presenter.changeMonth(1, requireContext()) }
        requireView().findViewById<ImageButton>(R.id.btn_prev).setOnClickListener { presenter.changeMonth(-1, requireContext()) }
        // A shift of zero loads whichever month the presenter's calendar already points to, from
        // the cache when that month is present.
        presenter.changeMonth(0, requireContext())
    }

    override fun onDestroyView() {
        // Unregisters the old RecyclerView from the adapter, which the fragment keeps beyond the
        // view's life.
        view?.findViewById<RecyclerView>(R.id.rv_calendar)?.adapter = null
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(OrderCalendarFragment::presenter)
    }
}
