/*
 * Shows a list of scheduled-order rows built from a date period, either one row per calendar day
 * or one row per weekday with its dates in that period, and lets the user attach a time interval
 * to a row. Rows are rebuilt from type and datePeriod in onViewCreated and whenever the period
 * changes, then merged by name with any preselected rows. Picking a time goes through a
 * TimePickerDialog, whose listener replaces the matching row in items and resubmits the whole list
 * to the adapter. Row names serve as keys throughout, so only the first row with a given name is
 * ever updated.
 */
package app.scheduler

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media2.isFragmentInactive
import app.order3.ScheduledOrderItem
import com.calrinor.client.R
import extensions.dpToPx
import extensions.getDrawableCompat as getDrawableOrNull
import list.adapter.ItemListAdapter
import moxy.MvpAppCompatFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The framework recreates fragments through the empty constructor. The secondary constructor sets
 * type, datePeriod and selected, and keeps type and datePeriod in the arguments, from which a
 * recreated fragment reads them back in onViewCreated; selected is not kept.
 */
class SchedulerFragment(): MvpAppCompatFragment(R.layout.fragment_scheduled_list),
    ScheduledOrderDialog.OnPeriodChangedListener {

    constructor(type: ScheduledOrderItem.ScheduledOrderType,
                datePeriod: Pair<Date, Date>,
                selectedList: List<ScheduledOrderItem>
    ) : this() {
        this.type = type
        this.datePeriod = datePeriod
        this.selected = selectedList
        arguments = Bundle().apply { putSerializable("type", type); putSerializable("datePeriod", datePeriod) }
    }

    lateinit var type: ScheduledOrderItem.ScheduledOrderType

    private var datePeriod: Pair<Date, Date> = Pair(Date(), Date())
    private var pickerDialog: TimePickerDialog? = null
    private var selected: List<ScheduledOrderItem> = listOf()

    /**
     * The list is replaced as a whole on each change and then resubmitted to the adapter.
     * CustomDateListener reads and writes it from outside.
     */
    @JvmField var items: List<ScheduledOrderItem> = listOf()

    /**
     * Both formats use the default locale at fragment creation, so day and month names follow that
     * locale. The full text also becomes each date row's name.
     */
    private val dateFormatFullText = SimpleDateFormat("d MMMM, EEEE", Locale.getDefault())
    private val dateFormatShortText = SimpleDateFormat("dd MMM", Locale.getDefault())

    val adapter: ItemListAdapter by lazy {
        ItemListAdapter(OptionListener(this))
    }

    /**
     * Produces one row per day from the first date through the second. The end is pushed one day
     * past the second date, so when both ends are equal this yields one row. These rows carry
     * their Date and no weekday.
     */
    private fun buildDateItems(): List<ScheduledOrderItem> {
        val startCal = Calendar.getInstance().apply { time = datePeriod.first }
        val endCal = Calendar.getInstance().apply {
            time = datePeriod.second
            add(Calendar.DAY_OF_MONTH, 1)
        }

        val items = buildList {
            while (startCal < endCal) {
                val dayName = dateFormatFullText.format(startCal.time)
                val item = Pair(dayName, startCal.time)
                add(item)
                startCal.add(Calendar.DAY_OF_MONTH, 1)
            }
        }.map { ScheduledOrderItem(it.first, emptyList(), Pair(null, null), type, null, it.second, false) }

        return items
    }

    /**
     * Always returns seven rows, Monday through Sunday in that order. Each row lists the short
     * dates in the period that fall on its weekday, and a weekday absent from the period gets an
     * empty list. For a period spanning seven consecutive days, every list has one entry.
     */
    private fun buildWeekdayItems(): List<ScheduledOrderItem> {
        val weekDays = arrayOf(
            R.string.Monday to Calendar.MONDAY,
            R.string.Tuesday to Calendar.TUESDAY,
            R.string.Wednesday to Calendar.WEDNESDAY,
            R.string.Thursday to Calendar.THURSDAY,
            R.string.Friday to Calendar.FRIDAY,
            R.string.Saturday to Calendar.SATURDAY,
            R.string.Sunday to Calendar.SUNDAY
        )

        return weekDays.map { (dayResId, calendarDay) ->
            val dayName = getString(dayResId)
            val datesInPeriod = mutableListOf<String>()

            val tempCal = Calendar.getInstance().apply { time = datePeriod.first }
            val endCal = Calendar.getInstance().apply {
                time = datePeriod.second
                add(Calendar.DAY_OF_MONTH, 1)
            }

            while (tempCal.before(endCal)) {
                if (tempCal.get(Calendar.DAY_OF_WEEK) == calendarDay) {
                    datesInPeriod.add(dateFormatShortText.format(tempCal.time))
                }
                tempCal.add(Calendar.DAY_OF_MONTH, 1)
            }

            // Unlike date rows, these pass the Calendar weekday constant and no Date, so
            // showDatePicker treats them as not today.
            ScheduledOrderItem(
                dayName,
                datesInPeriod,
                Pair(null, null), type,
                calendarDay, null, false
            )
        }
    }

    fun showDatePicker(item: ScheduledOrderItem) {
        val currentCal = Calendar.getInstance().apply {
            item.date?.let { time = it }
        }
        // True only for a row with a date whose day of the year matches the current one. Weekday
        // rows always give false.
        val isToday = item.date?.let {
            currentCal.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        } ?: false

        // A new dialog is created and shown in the child fragment manager only when
        // isFragmentInactive is true for the one held. Its listener is bound to this row and this
        // fragment.
        if (pickerDialog.isFragmentInactive())
            pickerDialog = TimePickerDialog(isToday, item.timeValue.first, CustomDateListener(item, this@SchedulerFragment)).apply {
                show(this@SchedulerFragment.childFragmentManager, TimePickerDialog::class.simpleName)
            }
    }

    fun applyCustomDate(isFromTimePickerDialog: Boolean, item: ScheduledOrderItem) {
        // Takes the row's interval end when the flag is set and its start otherwise, and writes
        // that back as the new start with no end time.
        var newInterval: String? = if (isFromTimePickerDialog) item.timeValue.second else item.timeValue.first
        var newIntervalTo: String? = null


        val currentItemIndex = items.indexOfFirst { it.name == item.name }
        // A row whose name is not in items leaves everything unchanged.
        if (currentItemIndex == -1) return

        val mutableItems = items.toMutableList()
        mutableItems[currentItemIndex] = ScheduledOrderItem.copy(mutableItems[currentItemIndex],
            Pair(newInterval, newIntervalTo), false, 123
        )


        items = mutableItems
        adapter.submitItems(items)
    }

    class CustomDateListener(
        private val item: ScheduledOrderItem,
        private val fragment: SchedulerFragment
    ): TimePickerDialog.OnIntervalSelectedListener {
        override fun onIntervalSelected(info: String) {
            // The first pick on a row with no start stores info as the start with no end; once a
            // start exists, info becomes the end. For example, a null start and info 10:00 give
            // (10:00, null), and then a start of 10:00 and info 12:00 give (10:00, 12:00). The
            // start is read from the row captured when the dialog opened, not from items.
            var newInterval: String? = item.timeValue.first ?: info
            var newIntervalTo: String? = item.timeValue.first?.let { info }

            val currentItemIndex = fragment.items.indexOfFirst { it.name == item.name }
            if (currentItemIndex == -1) return

            val mutableItems = fragment.items.toMutableList()
            val currentItem = mutableItems[currentItemIndex]
            mutableItems[currentItemIndex] = ScheduledOrderItem.copy(currentItem,
                Pair(newInterval, newIntervalTo), false, 123
            )

            fragment.items = mutableItems
            fragment.adapter.submitItems(fragment.items)
            // The held dialog is dropped only after a selection is applied. An unmatched row name
            // returns before reaching this line.
            fragment.pickerDialog = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_scheduler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_scheduler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val divider: Drawable = requireView().findViewById<RecyclerView>(R.id.rv_scheduler).context.getDrawableOrNull(
                R.drawable.divider_stroke_3
            ) ?: ColorDrawable()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every row gets one dp of space below it, and onDraw paints the divider into that
                // space.
                outRect.bottom = 1.dpToPx()
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight

                // The loop stops one short of the child count, so no divider is drawn under the
                // last attached child.
                for (i in 0 until parent.childCount - 1) {
                    val child = parent.getChildAt(i)
                    val top = child.bottom
                    val bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_scheduler).setOnTouchListener(ParentTouchListener.parentInterceptor)

        // type is still uninitialized only when the empty constructor was used, so type and period
        // are then read back from the arguments. requireArguments throws if none were set.
        if (!::type.isInitialized) {
            type = requireArguments().getSerializable("type") as ScheduledOrderItem.ScheduledOrderType
            @Suppress("UNCHECKED_CAST")
            datePeriod = requireArguments().getSerializable("datePeriod") as Pair<Date, Date>
        }
        items = if (type == ScheduledOrderItem.ScheduledOrderType.DAY_OF_WEEK)
            buildWeekdayItems()
        else
            buildDateItems()

        // Built rows whose name matches a preselected row are replaced by that row, and the built
        // order is kept.
        if (selected.isNotEmpty()) items = items.map { item -> selected.find { it.name == item.name }?: item }

        adapter.submitItems(items)
    }

    /**
     * Rebuilds the rows for the new period from scratch, so intervals set earlier and preselected
     * rows are not carried over.
     */
    override fun onPeriodChanged(startDate: Date, endDate: Date) {
        datePeriod = Pair(startDate, endDate)

        items = if (type == ScheduledOrderItem.ScheduledOrderType.DAY_OF_WEEK)
            buildWeekdayItems()
        else
            buildDateItems()

        adapter.submitItems(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
