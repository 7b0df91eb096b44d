/*
 * A bottom-sheet dialog that lets the user pick a day from a 14-entry wheel and then one of the
 * intervals the presenter loads for that day. setupDialog fills the wheel and asks for the first
 * day's intervals. The presenter answers through showLoadingState and showIntervalList, which
 * rebuilds the rows, and a tapped row goes to the listener and dismisses the dialog.
 */
package app.interval

import android.app.Dialog
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.catalog.DeliveryIntervalTime
import app.dialog2.MvpBottomSheet
import app.model.Profile
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.date_interval_selection.IntervalSelectionPresenter
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KProperty

/**
 * Picks a delivery interval: a wheel of the next days, and the intervals the server offers for the
 * day on the wheel. A tap on an interval hands it to the listener and closes the dialog.
 */
class IntervalDialog() : MvpBottomSheet(), IntervalSelectionView {

    /** The order the intervals are asked for: its points, options and tariff. */
    class OrderParams(val points: List<Any>?, val options: List<Any>?, val tariffId: String?)

    fun interface Listener {
        fun onIntervalSelected(interval: DeliveryIntervalTime)
    }

    @JvmField
    var orderParams: OrderParams? = null

    /**
     * Set only by the two-argument constructor; with the no-argument one it stays null and a
     * tapped interval only dismisses the dialog.
     */
    private var listener: Listener? = null

    constructor(orderParams: OrderParams?, listener: Listener?) : this() {
        this.orderParams = orderParams
        this.listener = listener
    }

    /**
     * The presenter is stored under the presenter class name plus ".presenter" and created through
     * Koin.
     */
    @JvmField
    val presenterDelegate = MoxyKtxDelegate(mvpDelegate, IntervalSelectionPresenter::class.java.name + ".presenter") {
        getKoin().get<IntervalSelectionPresenter>()
    }

    private val presenter: IntervalSelectionPresenter by presenterDelegate

    /** The days on the wheel, as the server takes them (yyyy-MM-dd): today and the next 13. */
    @JvmField
    val intervalNames: Array<String> = Calendar.getInstance().let { calendar ->
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Built once when the dialog is made: each slot formats the date, then moves the calendar
        // on a day, so slot 0 is today and slot 13 is 13 days on, across month ends.
        Array(DAYS) {
            format.format(calendar.time).also { calendar.add(Calendar.DATE, 1) }
        }
    }

    /**
     * Lazy so inflation waits for first use, when requireContext has a context to give.
     */
    @get:JvmName("lazyContentView")
    private val contentView by lazy { View.inflate(requireContext(), R.layout.dialog_interval_selection, null) }

    override fun getContentView(): View = contentView

    fun findViewById(id: Int): View? = contentView.findViewById(id)

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        val picker = contentView.findViewById<NumberPicker>(R.id.interval_date)
        picker.minValue = 0
        picker.maxValue = intervalNames.size - 1
        picker.displayedValues = intervalNames
        // Stops the wheel from rolling past the last day back to today.
        picker.wrapSelectorWheel = false
        picker.setOnValueChangedListener(PickerChangeListener(this))
        // Asks for the intervals of the wheel's current day, 0 on first setup, so the list is
        // filled before any change.
        loadIntervals(picker.value)
    }

    private fun loadIntervals(index: Int) {
        val params = orderParams
        // Without orderParams the presenter gets empty lists and an empty tariff id.
        presenter.loadIntervals(intervalNames[index], params?.points.orEmpty() as List<app.model.Address>, params?.options.orEmpty() as List<app.catalog.CartItem>, params?.tariffId ?: "")
    }

    override fun showProfile(profile: Profile) {}

    override fun showIntervalList(list: List<DeliveryIntervalTime>) {
        val container = contentView.findViewById<LinearLayout>(R.id.ll_intervals)
        // Rows from an earlier day are removed so each load replaces the list.
        container.removeAllViews()
        list.forEach { interval ->
            val item = View.inflate(requireContext(), R.layout.item_timetable_interval, null)
            // Falls back to dateAndValue when the interval has no value.
            item.findViewById<CheckedTextView>(R.id.tv_timetable).text = interval.value ?: interval.dateAndValue
            item.setOnClickListener {
                listener?.onIntervalSelected(interval)
                dismiss()
            }
            container.addView(item)
        }
    }

    override fun showLoadingState(isLoading: Boolean) {
        contentView.findViewById<View>(R.id.progress).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val DAYS = 14

        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(IntervalDialog::presenterDelegate as KProperty<Any?>)
    }
}
