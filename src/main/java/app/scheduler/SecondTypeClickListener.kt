/*
 * Selects the second schedule type. It gives second_type the stroked selected background, resets
 * first_type to the plain one, and moves the pager to page 1, which ScheduledOrderDialog fills
 * with the date fragment.
 */
package app.scheduler

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import viewutil.DebouncedClickListener
import com.calrinor.client.R
import extensions.getDrawableCompat

class SecondTypeClickListener(interval: Long, private val scheduledOrderDialog: ScheduledOrderDialog) : DebouncedClickListener(interval) {
    override fun onClicked(v: View) {
        // Both backgrounds are set on every click, so only the tapped tab looks selected.
        scheduledOrderDialog.contentView.findViewById<TextView>(R.id.second_type).background =
            getDrawableCompat(scheduledOrderDialog.requireActivity(), R.drawable.bg_selected_getting_stroke2)
        scheduledOrderDialog.contentView.findViewById<TextView>(R.id.first_type).background =
            getDrawableCompat(scheduledOrderDialog.requireActivity(), R.drawable.bg_getting)
        scheduledOrderDialog.contentView.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1)
    }
}
