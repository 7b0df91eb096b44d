/*
 * Tracks which month the calendar screen shows and sends it to CalendarView, showing months
 * already in the months cache directly. On a cache miss it computes the month's first and last
 * second and reads the lazily fetched cart profile on the calling thread. It then launches the
 * imported invoke extension on the IO dispatcher with those bounds. The calendar field is shared
 * state, because the fragment reads it to rebuild the cache key, so it must keep pointing at the
 * displayed month.
 */
package com.calrinor.client.ui.orders.calendar

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mapper2.OrderListItemMapper
import app.mapper2.OrderUiMapper
import moxy.MvpPresenter
import moxy.presenterScope
import app.orders.CalendarData
import app.profile.api.ClientApi
import app.order5.OrderRepository
import ui.state2.ScreenState
import app.calendar.orders.CalendarView
import app.calendar.orders.invoke
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OrderCalendarPresenter(
    private val context: Context,
    val orderRepository: OrderRepository,
    private val profileRepository: ClientApi,
    val orderToOrderUiMapper: OrderUiMapper,
    val orderListResponseToOrderMapper: OrderListItemMapper,
    private val UI: CoroutineDispatcher = Dispatchers.Main,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
) : MvpPresenter<CalendarView>() {
    val uiDispatcher: CoroutineDispatcher get() = UI

    /**
     * Evaluated once, on the first cache miss, and reused for every later month.
     */
    private val profileProvider = lazy { profileRepository.getCart() }

    /**
     * changeMonth mutates this in place, and after a cache miss it is left at the last millisecond
     * of the month. Adding a month from there clamps the day: Jan 31 plus one gives Feb 29 in
     * 2024, so the month is still right.
     */
    val calendar = Calendar.getInstance()
    val today = Calendar.getInstance()
    val currentDate: Calendar get() = today

    // Loaded months, keyed by year * 100 + month.
    val months = mutableListOf<CalendarData>()

    val monthYearFormat = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
    val timestampFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

    fun changeMonth(index: Int, context: Context) {
        // Loading is shown even for cached months, and Success replaces it within the same call.
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        calendar.add(Calendar.MONTH, index)

        val id = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)
        val cachedMonth = months.find { it.id == id }
        if (cachedMonth != null) {
            viewState.showCalendarItems(cachedMonth.calendarItems)
            viewState.showCalendarTitle(cachedMonth.calendarTitle)
            viewState.showScreenState(ScreenState.Success())
            return
        }

        // Read before the fields below change; for February 2024 these are 1 and 29.
        val firstDayOfMonth = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))
        // Seconds since the epoch in the default time zone. The next block moves the same instance
        // to 23:59:59.999 on the last day, and dividing by 1000 drops the milliseconds.
        val fromTime = calendar.timeInMillis / 1000
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND))
        val toTime = calendar.timeInMillis / 1000

        // Read here, before launch, so the lazy fetch runs on the caller's thread.
        val profile = profileProvider.value
        presenterScope.launch(IO) {
            this@OrderCalendarPresenter(context, profile, toTime, fromTime, id, calendar, firstDayOfMonth, daysCount)
        }
    }
}
