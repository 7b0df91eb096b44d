/*
 * Bottom sheet for choosing scheduled-order items within a date period. setupDialog wires the type
 * tabs, period row and confirm button, builds a two-page pager of SchedulerFragments and shows the
 * period as the title. A period picked in CalendarActivity returns through onActivityResult, which
 * updates period, every fragment and the title. The confirm button then reads the current page's
 * selection together with period. The data constructor sets selectedList and period before
 * setupDialog reads them.
 */
package app.scheduler

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dialog2.BottomSheetBase
import app.order3.ScheduledOrderItem
import app.ui.sheet.DialogShowListener2
import com.calrinor.client.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduledOrderDialog : BottomSheetBase {

    /**
     * The fragment framework uses this constructor to recreate the dialog; such an instance has an
     * empty selection, no period and no listener.
     */
    constructor()

    constructor(
        selectedList: List<ScheduledOrderItem>,
        period: Pair<Date, Date>?,
        listener: OnSelectionConfirmedListener
    ) : this() {
        this.listener = listener
        this.selectedList = selectedList
        this.period = period
    }

    /**
     * Formats as day and full month name in the default locale, e.g. "05 March".
     */
    private val dateFormat by lazy { SimpleDateFormat("dd MMMM", Locale.getDefault()) }
    /**
     * Inflated on first access with no parent, so it needs the fragment's context by then.
     */
    val contentView by lazy { View.inflate(context, R.layout.dialog_scheduled_order, null) as ViewGroup }

    var selectedList: List<ScheduledOrderItem> = emptyList()
    var period: Pair<Date, Date>? = null
    var listener: OnSelectionConfirmedListener? = null
    /**
     * A fragment's position in this list equals its pager page; ActionClickListener looks up the
     * shown fragment by the pager's current item.
     */
    val fragments = arrayListOf<Fragment>()

    override fun getContentView(): View = contentView

    /**
     * Looks the view up in contentView on each call; nothing is stored.
     */
    fun findCachedViewById(id: Int): View? = contentView.findViewById(id)

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        dialog.setOnShowListener(DialogShowListener2(dialog, this, 6))
        contentView.findViewById<TextView>(R.id.first_type).setOnClickListener(
            FirstTypeClickListener(400, this)
        )
        contentView.findViewById<TextView>(R.id.second_type).setOnClickListener(
            SecondTypeClickListener(400, this)
        )
        contentView.findViewById<LinearLayout>(R.id.ll_period).setOnClickListener(
            PeriodClickListener(400, this)
        )
        contentView.findViewById<AppCompatButton>(R.id.action_button).setOnClickListener(
            ActionClickListener(400, this, dialog)
        )
        // The default window ends 29 days after now, e.g. 1 March to 30 March.
        val endDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 29) }.time
        val fragment1 = SchedulerFragment(ScheduledOrderItem.ScheduledOrderType.DAY_OF_WEEK,
            Calendar.getInstance().time to endDate, selectedList
        )
        val fragment2 = SchedulerFragment(ScheduledOrderItem.ScheduledOrderType.DATE,
            Calendar.getInstance().time to endDate, selectedList
        )
        // This order fixes the page indices: 0 is day of week and 1 is date, matching the
        // setCurrentItem calls in the two type listeners.
        fragments.apply {
            add(fragment1)
            add(fragment2)
        }
        val pager = DatePagerAdapter(childFragmentManager, fragments, emptyList())
        contentView.findViewById<ViewPager>(R.id.view_pager).apply {
            adapter = pager
            addOnPageChangeListener(PageChangeListener(this@ScheduledOrderDialog))
        }
        // A period passed in takes priority; otherwise today to endDate is shown and stored, so
        // period is non-null after setup.
        val dates = period ?: Calendar.getInstance().time to endDate
        contentView.findViewById<TextView>(R.id.title_date).text = "${dateFormat.format(dates.first)}-${dateFormat.format(dates.second)}"
        period = dates
    }


    class DatePagerAdapter(
        fm: FragmentManager,
        val fragments: List<Fragment>,
        private val titles: List<String>
    ) : FragmentPagerAdapter(fm) {
        override fun getCount() = fragments.size
        override fun getPageTitle(position: Int) = titles[position]
        override fun getItem(position: Int) = fragments[position]
    }

    fun interface OnSelectionConfirmedListener {
        fun onSelectionConfirmed(items: List<ScheduledOrderItem>, title: String, dates: Pair<Date, Date>)
    }

    /**
     * Every entry of fragments is cast to this interface when a new period arrives.
     */
    fun interface OnPeriodChangedListener {
        fun onPeriodChanged(from: Date, to: Date)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only PeriodClickListener's request code. Any result code is accepted, and a
        // result without extras changes nothing; missing time keys read as 0.
        if (requestCode == 2420) {
            val result = data?.extras ?: return
            val first = result.getLong("first_time")
            val second = result.getLong("second_time")
            period = Date(first) to Date(second)
            fragments.forEach {
                (it as OnPeriodChangedListener)
                    .onPeriodChanged(Date(first), Date(second))
            }
            contentView.findViewById<TextView>(R.id.title_date).text =
                dateFormat.format(Date(first)) + '-' + dateFormat.format(Date(second))
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

}
