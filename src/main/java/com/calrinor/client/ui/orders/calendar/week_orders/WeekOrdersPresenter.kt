/*
 * Builds a seven-day window centred on a chosen time and marks which days have orders. It filters
 * orders by calendar day and reacts to day taps by moving the selection. init must run first,
 * because it fills weekItems and orders; before that, onItemClick returns early.
 */
package com.calrinor.client.ui.orders.calendar.week_orders

import android.content.Context
import app.media2.DateUtils2
import app.orders.OrderListItem
import app.orders.WeekOrderItem
import app.orders2.OrderView
import app.profile.api.ClientApi as ProfileRepository
import com.calrinor.client.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import moxy.MvpPresenter

class WeekOrdersPresenter(
    context: Context,
    private val profileRepository: ProfileRepository
) : MvpPresenter<OrderView>() {

    private val weekDayFormat = SimpleDateFormat(
        "EEE",
        Locale.getDefault()
    )
    /**
     * Order time strings are expected in this day.month.year hours:minutes:seconds pattern.
     */
    private val dateTimeFormat = SimpleDateFormat(
        "dd.MM.yyyy HH:mm:ss",
        Locale.getDefault()
    )
    val titleFormat = SimpleDateFormat(
        "dd MMMM yyyy",
        Locale.getDefault()
    )
    var weekItems: ArrayList<WeekOrderItem>? = null
    var orders: List<OrderListItem>? = null
    val profile = lazy { profileRepository.cart }

    fun onItemClick(clicked: WeekOrderItem) {
        // Taps on the day that is already selected, or on a day with no orders, are ignored.
        if (clicked.isSelected || !clicked.isOrdersPresent) return
        // Rebuilds every item so that only the day whose time equals the tapped item's time is
        // selected.
        val list = weekItems?.map { WeekOrderItem(it.time, it.time == clicked.time, it.isOrdersPresent, it.dayOfMonth, it.weekDay, it.textColor) } ?: return
        val title = titleFormat.format(clicked.time)
        viewState.setTitle(title)
        viewState.showWeekOrderItem(list)
        val orders = orders ?: return
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = clicked.dayOfMonth
        calendar.timeInMillis = clicked.time
        viewState.showOrders(findOrdersForDay(calendar, orders))
    }

    fun init(
        orders: List<OrderListItem>?,
        selectedTime: Long
    ) {
        val list = orders ?: emptyList()
        this.orders = list
        // Three days before the selected day, the day itself, then three days after it
        val items = mutableListOf<WeekOrderItem>()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedTime
        // Steps back one day per pass and inserts at index 0. For a selected 10th, this gives the
        // 7th, 8th and 9th, in that order.
        for (i in 3 downTo 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            items.add(0, buildWeekItem(calendar, list, isSelected = false))
        }
        // Resets the calendar to the selected time, undoing the three backward steps, so the
        // selected day is appended fourth.
        calendar.timeInMillis = selectedTime
        items.add(buildWeekItem(calendar, list, isSelected = true))
        // The orders and the title are taken now, before the forward loop moves the calendar past
        // the selected day.
        val selectedOrders = findOrdersForDay(calendar, list)
        val title = titleFormat.format(calendar.time)
        // Appends the 11th, 12th and 13th, which makes seven items in all. Each item keeps the
        // selected time of day.
        for (i in 1..3) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            items.add(buildWeekItem(calendar, list, isSelected = false))
        }
        weekItems = items as? ArrayList<WeekOrderItem>
        viewState.setTitle(title)
        viewState.showOrders(selectedOrders)
        viewState.showWeekOrderItem(items)
    }

    fun buildWeekItem(
        calendar: Calendar,
        allOrders: List<OrderListItem>,
        isSelected: Boolean
    ): WeekOrderItem {
        // Saturday and Sunday get the stroke colour attribute; every other day gets the text
        // colour.
        val color = when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SATURDAY, Calendar.SUNDAY -> R.attr.content_stroke
            else -> R.attr.content_text
        }
        val ordersPresent = findOrdersForDay(calendar, allOrders).isNotEmpty()
        return WeekOrderItem(
            calendar.timeInMillis,
            isSelected,
            ordersPresent,
            calendar[Calendar.DAY_OF_MONTH],
            weekDayFormat.format(calendar.time),
            color
        )
    }

    /**
     * Parses each order's time with dateTimeFormat. An order is kept when
     * DateUtils2.Days.isSameDay matches it against the given calendar, and the list keeps the
     * input order.
     */
    fun findOrdersForDay(calendar: Calendar, allOrders: List<OrderListItem>): List<OrderListItem> {
        val result = mutableListOf<OrderListItem>()
        val current = calendar.clone() as Calendar
        result.addAll(allOrders.filter {
            val time = dateTimeFormat.parse(it.time) ?: Date()
            val dayTime = Calendar.getInstance().apply { setTime(time) }
            DateUtils2.Days.isSameDay(current, dayTime)
        })
        return result
    }
}
