/*
 * Confirms the time picker: maps the picker's value to the matching entry of the dialog's
 * intervals, passes it to the listener, then dismisses the dialog.
 */
package app.scheduler

import android.app.Dialog
import android.view.View
import android.widget.NumberPicker
import app.media2.runIfNull
import viewutil.DebouncedClickListener
import com.calrinor.client.R

class TimeConfirmClickListener(delay: Long, private val timePickerDialog: TimePickerDialog, private val dialog: Dialog) : DebouncedClickListener(delay) {
    override fun onClicked(v: View) {
        val value = timePickerDialog.contentView.findViewById<NumberPicker>(R.id.interval_time).value
        // The chain is null when the index has no interval or there is no listener; that null goes
        // to runIfNull with the error handler.
        timePickerDialog.intervals.getOrNull(value)?.let {
            timePickerDialog.listener?.onIntervalSelected(it)
        }.runIfNull(IntervalErrorHandler(timePickerDialog, value))
        dialog.dismiss()
    }
}
