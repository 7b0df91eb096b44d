/*
 * Opens CalendarActivity for a result. The request code must equal the one
 * ScheduledOrderDialog.onActivityResult checks, which then reads the chosen period.
 */
package app.scheduler

import android.content.Intent
import android.view.View
import viewutil.DebouncedClickListener
import com.calrinor.client.ui.calendar.CalendarActivity

class PeriodClickListener(interval: Long, private val scheduledOrderDialog: ScheduledOrderDialog) : DebouncedClickListener(interval) {
    override fun onClicked(v: View) {
        @Suppress("DEPRECATION")
        scheduledOrderDialog.startActivityForResult(Intent(scheduledOrderDialog.requireActivity(), CalendarActivity::class.java), 2420)
    }
}
