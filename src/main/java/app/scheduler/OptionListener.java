/*
 * Forwards scheduled-order list events to the SchedulerFragment host. Selecting and removing an
 * item both go through the host's applyCustomDate and differ only in its boolean flag, while an
 * add-time click opens the host's date picker. onStatusChanged copies the host's item list and
 * finds the first entry with the same name as the given item. It rebuilds that entry through
 * ScheduledOrderItem.copy with the new add flag, then stores the list back in host.items and
 * submits it to the adapter.
 */
package app.scheduler;

import app.address.CostInfo;
import app.calendar.ScheduledOrderViewHolder;
import app.order3.ScheduledOrderItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OptionListener implements ScheduledOrderViewHolder.OnScheduledOrderListener {
    public final SchedulerFragment host;

    public OptionListener(SchedulerFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(ScheduledOrderItem item) {
        this.host.applyCustomDate(false, item);
    }

    @Override
    public void onItemRemoved(ScheduledOrderItem item) {
        this.host.applyCustomDate(true, item);
    }

    @Override
    public void onAddTimeClick(ScheduledOrderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.host.showDatePicker(item);
    }

    @Override
    public void onItemClick(CostInfo item) {
        // Only the non-null check runs; a cost item click has no effect here.
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public void onStatusChanged(ScheduledOrderItem item, boolean add) {
        boolean found;
        // The change is made on a copy, so host.items is replaced as a whole only after the edit;
        // i ends as the index of the first entry whose name matches.
        List<ScheduledOrderItem> updatedItems = CollectionsKt.toMutableList(this.host.items);
        ArrayList mutableItems = (ArrayList) updatedItems;
        Iterator it = mutableItems.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            } else if (Intrinsics.areEqual(((ScheduledOrderItem) it.next()).name, item.name)) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        // If no entry has the same name, nothing changes and the adapter is not refreshed.
        if (found) {
            // The date picker opens only when the item is being switched on and the passed item
            // has no first time value yet; the list is updated in both cases.
            if (item.timeValue.getFirst() == null && add) {
                this.host.showDatePicker(item);
            }
            mutableItems.set(i, ScheduledOrderItem.copy((ScheduledOrderItem) mutableItems.get(i), null, add, 63));
            SchedulerFragment schedulerFragment = this.host;
            schedulerFragment.items = updatedItems;
            schedulerFragment.getAdapter().submitItems(schedulerFragment.items);
        }
    }
}
