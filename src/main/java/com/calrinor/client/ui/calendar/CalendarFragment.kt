/*
 * Builds a Monday-first day grid covering the current and the next month and shows it in a
 * seven-column RecyclerView. onViewCreated fills the public items list and submits it to the
 * lazily created adapter. The clear and confirm listeners later read that same list, and the clear
 * listener replaces it, so items must stay in step with what the adapter shows. Month titles and
 * blank padding cells keep each month's first day under its weekday column.
 */
package com.calrinor.client.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.CostInfo
import kotlinx.android.synthetic.main.fragment_calendar.view.*
import app.model.CalendarItem
import com.calrinor.client.R
import list.adapter.ItemFactory
import list.adapter.ItemListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarFragment : Fragment() {

    /**
     * Created on first access, so the span lookup, the list setup and both listeners use one
     * shared adapter.
     */
    val adapter by lazy { ItemListAdapter(CalendarItemListener(this)) }
    /**
     * Replaced as a whole rather than changed in place: ClearClickListener writes a new list back
     * here, and ConfirmClickListener reads it.
     */
    @JvmField var items: List<CostInfo> = emptyList()

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(requireActivity(), 7, LinearLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 140 takes one column, every other type the whole row
                return if (adapter.getItemViewType(position) == 140) {
                    1
                } else {
                    7
                }
            }
        }

        requireView().rv_calendar.layoutManager = layoutManager
        requireView().rv_calendar.adapter = adapter
        requireView().rv_calendar.addItemDecoration(SpacingDecoration())

        val today = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        // One variable is 1-based and the other 0-based, so the loop below runs exactly twice,
        // over this month and the next. For example, in March today_month is 2 and month is 3.
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val today_month = calendar.get(Calendar.MONTH)
        val month = currentMonth
        // Starting on day 1 means each pass begins on a month's first day, so the title check at
        // the top of the loop holds for both months.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val itemsList = mutableListOf<CostInfo>()
        // The loop variable shadows the outer currentMonth and is compared with Calendar.MONTH as
        // a 0-based value.
        for (currentMonth in today_month..month) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                var monthName = SimpleDateFormat("LLLL", Locale.getDefault()).format(calendar.time)
                monthName = monthName.replaceFirstChar { it.titlecase(
                    Locale.ROOT
                ) }
                itemsList.add(ItemFactory.FullSpanTitle(monthName, 1))
                val firstWeekDayNum = calendar.get(Calendar.DAY_OF_WEEK)
                // Converts Calendar's Sunday=1..Saturday=7 to a Monday-first column: Sunday
                // becomes 8, and subtracting 2 gives the number of blank leading cells, 0 for a
                // Monday start and 6 for a Sunday start.
                var firstDayWeekPosition = if (firstWeekDayNum == 1) {
                    8
                } else {
                    firstWeekDayNum
                }
                firstDayWeekPosition -= 2
                // The range is empty when the month starts on a Monday, so no padding is added.
                for (day in 1..firstDayWeekPosition) {
                    itemsList.add(
                        CalendarItem(
                            "",
                            calendar.time,
                            false,
                            false,
                            false, false, false, false, true
                        )
                    )
                }
            }
            // Calendar.MONTH wraps from December (11) back to January (0)
            while (calendar.get(Calendar.MONTH) == currentMonth % 12) {
                val dayNum = calendar.get(Calendar.DAY_OF_MONTH)
                // Both dates carry the time of day at which they were created, so this compares
                // instants rather than dates alone.
                val isActive = today.time <= calendar.time
                // Today's cell is the one with the same year and the same day of the year.
                val isCurrent = (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
                itemsList.add(
                    CalendarItem(
                        "$dayNum",
                        calendar.time,
                        isActive,
                        isCurrent, false, false, false, false, false
                    )
                )
                // Stepping past the month's last day rolls into the next month, which ends the
                // while loop and leaves calendar on the 1st of the following month.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Calendar now sits on the next month's first day, and its weekday tells how many
            // cells finish the current week; a Monday start needs none.
            if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){
                val lastWeekDayNum = calendar.get(Calendar.DAY_OF_WEEK)
                val lastDayWeekPosition = if (lastWeekDayNum == 1) {
                    8
                } else {
                    lastWeekDayNum
                }
                // For example, if the next month starts on a Wednesday (4), 7 - (4 - 2) = 5 blanks
                // fill Wednesday to Sunday; a Sunday start (8) gives 1.
                val emptySpace = 7 - (lastDayWeekPosition - 2)
                if (emptySpace >= 1){
                    for (day in 1..emptySpace) {
                        itemsList.add(
                            CalendarItem(
                                "",
                                calendar.time,
                                false,
                                false,
                                false, false, false, false, true
                            )
                        )
                    }
                }
            }
        }
        items = itemsList
        adapter.submitItems(items)

        // Both listeners are given 400 and this fragment, through which they reach items and
        // adapter.
        requireView().fl_clear.setOnClickListener(ClearClickListener(400, this))
        requireView().action_button.setOnClickListener(ConfirmClickListener(400, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
