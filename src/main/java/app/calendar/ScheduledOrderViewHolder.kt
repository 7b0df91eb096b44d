/*
 * Shows one ScheduledOrderItem in a list row and forwards its clicks. bind fills the name, days
 * and two optional times, and hides them while the item is not selected. It also rebinds every
 * listener, so each one captures the current item of this reused row. Clicks reach the
 * OnScheduledOrderListener that setListener stores.
 */
package app.calendar

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone
import app.address.CostInfo
import app.boats.listeners.DispatchClickListener
import app.order3.ScheduledOrderItem
import viewutil.DebouncedClickListener
import com.calrinor.client.R.id as ResourceIds
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener

class ScheduledOrderViewHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

    /**
     * Read only when a click fires, so it may be set after bind; while it is null, add-time clicks
     * are ignored.
     */
    @JvmField var listener: OnScheduledOrderListener? = null

    override fun bind(item: CostInfo) {
        // Any other CostInfo makes this cast throw, so the adapter must give this holder only
        // ScheduledOrderItem instances.
        item as ScheduledOrderItem

        itemView.findViewById<TextView>(ResourceIds.tv_name).text = item.name
        itemView.findViewById<TextView>(ResourceIds.tv_days).isGone = item.days.isEmpty() || !item.isSelect
        itemView.findViewById<TextView>(ResourceIds.tv_days).text = item.days.joinToString(", ")

        itemView.findViewById<TextView>(ResourceIds.tv_time_value_first).isGone = item.timeValue.first == null || !item.isSelect
        itemView.findViewById<TextView>(ResourceIds.tv_time_value_first).text = item.timeValue.first
        itemView.findViewById<TextView>(ResourceIds.tv_time_value_second).isGone = item.timeValue.second == null || !item.isSelect
        itemView.findViewById<TextView>(ResourceIds.tv_time_value_second).text = item.timeValue.second
        // Shown only while the item is selected and at least one time is null: first set and
        // second null keeps it visible, while both set hides it.
        itemView.findViewById<TextView>(ResourceIds.tv_add_time).isGone = item.timeValue.first != null && item.timeValue.second != null || !item.isSelect

        itemView.findViewById<TextView>(ResourceIds.tv_add_time).setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                listener?.onAddTimeClick(item)
            }
        })

        itemView.findViewById<SwitchCompat>(ResourceIds.sw_status).isChecked = item.isSelect

        itemView.findViewById<TextView>(ResourceIds.tv_time_value_first).setOnTouchListener(TimeEditTouchListener(itemView, this, item, 0))
        itemView.findViewById<TextView>(ResourceIds.tv_time_value_second).setOnTouchListener(TimeEditTouchListener(itemView, this, item, 1))

        itemView.findViewById<SwitchCompat>(ResourceIds.sw_status).setOnClickListener(DispatchClickListener(this, item, 9))
    }

    override fun setListener(listener: Any?) {
        // A null argument or another listener type makes this cast throw.
        this.listener = listener as OnScheduledOrderListener
    }

    /**
     * Of these, bind calls only onAddTimeClick directly.
     */
    interface OnScheduledOrderListener : ItemClickListener {
        fun onAddTimeClick(item: ScheduledOrderItem)
        fun onItemRemoved(item: ScheduledOrderItem)
        fun onItemSelected(item: ScheduledOrderItem)
        fun onStatusChanged(item: ScheduledOrderItem, isSelected: Boolean)
    }
}
