/*
 * Confirms the scheduled-order choice. It takes the fragment on the pager's current page from the
 * owning dialog and passes that fragment's selected items, the date title text and the dialog's
 * period to the dialog's listener, then closes the dialog.
 */
package app.scheduler

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import viewutil.DebouncedClickListener
import com.calrinor.client.R

class ActionClickListener(interval: Long, private val scheduledOrderDialog: ScheduledOrderDialog, private val dialog: Dialog) : DebouncedClickListener(interval) {
    override fun onClicked(v: View) {
        val viewPager = scheduledOrderDialog.contentView.findViewById<ViewPager>(R.id.view_pager)
        // An index with no fragment, or a fragment that is not a SchedulerFragment, returns here
        // and leaves the dialog open.
        val fragment = scheduledOrderDialog.fragments.getOrNull(viewPager.currentItem) as? SchedulerFragment ?: return
        val selectedItems = fragment.items.filter { it.isSelect && it.timeValue.first != null }
        scheduledOrderDialog.period?.let { period ->
            scheduledOrderDialog.listener?.onSelectionConfirmed(
                selectedItems,
                scheduledOrderDialog.contentView.findViewById<TextView>(R.id.title_date).text.toString(),
                period)
        }
        dialog.dismiss()
    }
}
