/*
 * Bottom sheet that offers start times in five-minute steps as "HH:mm" strings. The data
 * constructor builds intervals up front. setupDialog loads them into a NumberPicker whose index
 * maps directly onto that list, and TimeConfirmClickListener reads the chosen index back.
 */
package app.scheduler

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatButton
import app.dialog2.BottomSheetBase
import app.ui.sheet.DialogShowListener2
import com.calrinor.client.R
import java.util.Calendar

class TimePickerDialog : BottomSheetBase {

    constructor(): super()

    constructor(isToday: Boolean, selectedTime: String?, listener: OnIntervalSelectedListener) : this() {
        this.listener = listener
        val cal = Calendar.getInstance()
        // For today, the start minute rounds up to a multiple of five; otherwise the list starts
        // at midnight. At 14:07 the list runs 14:10 to 23:55; at 14:57 the minute becomes 60, so
        // hour 14 adds nothing and the list starts at 15:00.
        val hour = if (isToday) {
            var min = cal.get(Calendar.MINUTE)
            while (min % 5 != 0) ++min
            cal.get(Calendar.HOUR_OF_DAY) to min
        } else {
            0 to 0
        }
        for (h in hour.first until 24) {
            (if (h == hour.first) hour.second else 0).let { minuteStart ->
                for (m in minuteStart..55 step 5) {
                    cal.apply {
                        set(Calendar.HOUR_OF_DAY, h)
                        set(Calendar.MINUTE, m)
                    }.time.run(timeFormat::format).also(intervals::add)
                }
            }
        }
        // Removes the already selected time if present; a null or absent value leaves the list
        // unchanged.
        intervals.remove(selectedTime)
    }

    private val timeFormat by lazy(TimeFormatProvider)
    /**
     * Delegation to this() runs these initializers before the constructor body, so the list exists
     * when the loop fills it.
     */
    val intervals = arrayListOf<String>()
    val contentView by lazy { View.inflate(context, R.layout.dialog_schedule_time_selection, null) as ViewGroup }

    var listener: OnIntervalSelectedListener? = null

    override fun getContentView(): View = contentView

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        dialog.setOnShowListener(DialogShowListener2(dialog, this, 7))
        contentView.findViewById<NumberPicker>(R.id.interval_time).apply {
            minValue = 0
            // With no intervals, e.g. today after 23:55, maxValue and displayedValues stay unset.
            if (intervals.isNotEmpty()) {
                maxValue = intervals.size - 1
                displayedValues = intervals.toTypedArray()
            }
        }
        contentView.findViewById<AppCompatButton>(R.id.action_button).setOnClickListener(
            TimeConfirmClickListener(400, this, dialog)
        )
    }

    fun interface OnIntervalSelectedListener {
        fun onIntervalSelected(interval: String)
    }

    companion object {
        const val DEFAULT_INTERVAL = 0
    }

}
