/*
 * Reports a picker index that has no matching interval. It shows a try-again toast, then builds an
 * IndexOutOfBoundsException naming the index, prints it and logs it to the crash reporter without
 * throwing it.
 */
package app.scheduler

import android.widget.Toast
import com.calrinor.client.R
import crash.CrashReporter

class IntervalErrorHandler(private val timePickerDialog: TimePickerDialog, private val value: Int) : () -> Unit {
    override fun invoke() {
        Toast.makeText(timePickerDialog.contentView.context, timePickerDialog.contentView.context.getString(R.string.error_try_again), Toast.LENGTH_SHORT).show()
        IndexOutOfBoundsException("Interval list has no index '$value'").run {
            val crashReporter = CrashReporter.getInstance()
            printStackTrace()
            crashReporter.logException(this)
        }
    }
}
