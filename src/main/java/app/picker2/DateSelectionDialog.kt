/*
 * A bottom sheet lets the user pick a start day and an end day on two number pickers, each listing
 * yesterday plus the next fifteen days. setupDialog builds the day labels, seeds both pickers from
 * startPosition and endPosition, and wires the save button. On save, SaveClickListener turns
 * picker positions back into calendar days and checks their order. It then either reports the
 * bounds to the listener and dismisses, or shows an error. The positions must be set before
 * setupDialog runs, since they seed the pickers.
 */
package app.picker2

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.media2.DateUtils2
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import extensions.getLocale
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.date_selection.DateSelectionPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.dialog_date_selection.*
import moxy.MvpView
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin

class DateSelectionDialog() : MvpBottomSheet(), MvpView {

    private val contentView by lazy<ViewGroup> {
        View.inflate(
            context,
            R.layout.dialog_date_selection,
            null
        ) as ViewGroup
    }

    /**
     * Default 1 selects today, because position 0 is yesterday.
     */
    var startPosition: Int = 1
    var endPosition: Int = 1
    var listener: Listener? = null

    constructor(
        start: Int,
        end: Int,
        listener: Listener
    ) : this() {
        this.startPosition = start
        this.endPosition = end
        this.listener = listener
    }

    /**
     * Lazy because requireContext throws until the fragment is attached; the pattern gives day
     * number and month name in the device locale.
     */
    private val dateFormat by lazy {
        val context = requireContext()
        val locale = context.getLocale()
        SimpleDateFormat("dd MMMM", locale)
    }

    private val presenter: DateSelectionPresenter by MoxyKtxDelegate(
        mvpDelegate,
        DateSelectionPresenter::class.java.name + ".presenter"
    ) {
        getKoin().get<DateSelectionPresenter>()
    }

    override fun getContentView(): View = contentView

    override fun setupDialog(
        dialog: Dialog,
        style: Int
    ) {
        dialog.setContentView(contentView)
        dialog.setOnKeyListener(DialogKeyListener(this, 14))

        // Yesterday followed by the next 15 days
        val displayedValues = mutableListOf<String>()
        val tmpCalendar = Calendar.getInstance()
        tmpCalendar.add(Calendar.DATE, -1)
        displayedValues.add(dateFormat.format(tmpCalendar.time))
        // Fifteen extra labels plus yesterday make 16 entries: index 0 is yesterday, 1 is today,
        // 15 is fourteen days ahead.
        for (i in 0..14) {
            tmpCalendar.add(Calendar.DATE, 1)
            displayedValues.add(dateFormat.format(tmpCalendar.time))
        }
        val valuesArray = displayedValues.toTypedArray()

        date_start.minValue = 0
        date_start.maxValue = valuesArray.size - 1
        date_start.setFormatter(DateFormatter(valuesArray, 0))
        date_start.displayedValues = valuesArray
        // The value must lie in 0..15 to match a label.
        date_start.value = startPosition
        // With wrapping off, scrolling stops at yesterday and at the last day instead of cycling
        // round.
        date_start.wrapSelectorWheel = false

        date_end.minValue = 0
        date_end.maxValue = valuesArray.size - 1
        date_end.setFormatter(DateFormatter(valuesArray, 1))
        date_end.displayedValues = valuesArray
        date_end.value = endPosition
        date_end.wrapSelectorWheel = false

        cv_save.setOnClickListener(SaveClickListener(400, this, dialog))
    }

    class SaveClickListener(
        debounceDuration: Long,
        private val selectionDialog: DateSelectionDialog,
        private val dialog: Dialog
    ) : DebouncedClickListener(debounceDuration) {
        override fun onClicked(v: View) {
            // Position 0 is yesterday, hence the offset of one day
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            // Example: start value 3 gives an offset of +2, two days after today, matching the
            // label at index 3.
            cal1.add(Calendar.DATE, selectionDialog.date_start.value - 1)
            cal2.add(Calendar.DATE, selectionDialog.date_end.value - 1)

            val date1 = DateUtils2.startOfDay(cal1.time)
            val date2 = DateUtils2.endOfDay(cal2.time)

            // Only when the end bound is not earlier than the start is the listener called and the
            // sheet closed; otherwise it stays open and the error appears over its window.
            if (date2.time >= date1.time) {
                selectionDialog.listener?.onDateRangeSelected(
                    date1.time,
                    date2.time,
                    selectionDialog.date_start.value,
                    selectionDialog.date_end.value
                )
                selectionDialog.dismiss()
            } else
                AlertHelper.showError(
                    selectionDialog.getString(R.string.error_wrong_selected_time),
                    dialog.window?.decorView,
                    selectionDialog.requireActivity(),
                    null,
                    null
                )
        }
    }

    /**
     * The positions come back alongside the millisecond bounds, so a caller can pass them to the
     * constructor to reopen with the same selection.
     */
    interface Listener {
        fun onDateRangeSelected(millisFrom: Long, millisTo: Long, positionFrom: Int, positionTo: Int)
    }
}
