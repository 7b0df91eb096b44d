/*
 * Loads the orders for a date range and turns them into one month grid for the order calendar
 * screen. A fixed list of order statuses is passed as a filter, and the result is handled on
 * `uiDispatcher`. On success the grid gets blank lead-in cells so weeks start on Monday, then one
 * cell per day from `dayStart` to `dayEnd`, with days that have orders flagged. The month is
 * appended to `months` and pushed to `viewState`. Warnings and errors turn into an error screen
 * state with a localized message.
 */
package app.calendar.orders

import android.content.Context
import androidx.core.os.bundleOf
import app.media2.DateUtils2
import app.model.Profile
import app.orders.CalendarData
import app.orders.DayType
import app.orders.OrderCalendarItem
import app.response.Result
import com.calrinor.client.ui.orders.calendar.OrderCalendarPresenter
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import ui.state2.ScreenState
import errors.logError
import errors.errorTextRes
import errors.warningTextRes
import format.formatCurrency
import app.order5.fetchOrderList

internal suspend operator fun OrderCalendarPresenter.invoke(context: Context, profile: Profile, startDate: Long, endDate: Long, offset: Int, monthCalendar: Calendar, dayStart: Int, dayEnd: Int) {
		// Comma-separated status filter sent with the request; any status not listed here is not
		// fetched.
		val available = "completed,executing,pre_order,rejected,car_assigned,car_at_place,new"
		val result = orderRepository.fetchOrderList(context, profile, startDate, 1, 0, endDate, available)
		withContext(uiDispatcher) {
			when (result) {
				is Result.Success -> {
					val orderResponse = result.data

					val firstDayOfMonth = monthCalendar.clone() as Calendar
					firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1)
					val dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK)
					// Weeks start on Monday: number of empty cells before the first day of the month
					val weekdayNumber = if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - Calendar.MONDAY

					val beforeMonthCells = mutableListOf<OrderCalendarItem>()
					var i = 0
					while (i < weekdayNumber) {
						// Blank cells use type NONE and a null time; every one of them carries day
						// 1.
						beforeMonthCells.add(OrderCalendarItem(DayType.NONE, false, firstDayOfMonth.get(Calendar.DAY_OF_MONTH), null))
						i++
					}

					val dayCells = mutableListOf<OrderCalendarItem>()
					// The range is inclusive, and it yields no day cells when `dayStart` is
					// greater than `dayEnd`.
					for (day in dayStart..dayEnd) {
						val monthOfDay = (monthCalendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day) }
						val type = when {
							// The same-day check runs first because `after` compares exact
							// instants, so today could otherwise fall into FUTURE or PAST.
							DateUtils2.isSameDay(monthOfDay, currentDate) -> DayType.CURRENT_DAY
							monthOfDay.after(currentDate)                 -> DayType.FUTURE
							else                                          -> DayType.PAST
						}
						dayCells.add(OrderCalendarItem(type, false, day, monthOfDay.timeInMillis))
					}

					val orders = orderListResponseToOrderMapper.mapList(orderResponse.result.orders)
					val formattedCurrency = formatCurrency(context, profile.balanceCurrency)
					val bundle = bundleOf("arg_currency" to formattedCurrency)
					val orderListItems = orderToOrderUiMapper.mapList(orders, bundle)
					val times = orderListItems.map {
						val calendar = Calendar.getInstance()
						val timestamp = timestampFormat.parse(it.time)
						timestamp?.let {
							calendar.time = timestamp
							calendar.get(Calendar.DAY_OF_MONTH)
						} ?: -1
					}
					val newDayCells = dayCells.map {
						// Matching is by day of month alone, so a cell is flagged when any order's
						// day number equals its own.
						OrderCalendarItem(it.type, times.any { day -> day == it.dayOfMonth }, it.dayOfMonth, it.time)
					}
					val calendarItems = beforeMonthCells + newDayCells

					val calendarTitle = monthYearFormat.format(monthCalendar.time).replaceFirstChar { it.toString().uppercase(Locale.getDefault()) }
					months.add(CalendarData(offset, calendarTitle, calendarItems, orderListItems))

					viewState.showCalendarItems(calendarItems)
					viewState.showCalendarTitle(calendarTitle)
					viewState.showScreenState(ScreenState.Success())
				}
				is Result.Warning -> withContext(uiDispatcher) {
					val message = context.getString(warningTextRes(result.info))
					viewState.showScreenState(ScreenState.Error(message))
				}
				is Result.Error   -> withContext(uiDispatcher) {
					// The throwable is logged before its message is shown.
					result.throwable.logError()
					val message = context.getString(errorTextRes(result.throwable))
					viewState.showScreenState(ScreenState.Error(message))
				}
			}
		}
	}
