/*
 * Handles a debounced click on a calendar day cell. It forwards the bound CalendarItem to the
 * owning DayViewHolder's listener, but only for days that are active and not empty.
 */
package app.calendar;

import android.view.View;

import app.model.CalendarItem;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.ItemClickListener;

public final class DebouncedClickListener extends viewutil.DebouncedClickListener {

    public final CalendarItem calendarItem;

    public final DayViewHolder dayViewHolder;

    public DebouncedClickListener(long interval, CalendarItem calendarItem, DayViewHolder dayViewHolder) {
        super(interval);
        this.calendarItem = calendarItem;
        this.dayViewHolder = dayViewHolder;
    }

    @Override
    public final void onClicked(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Clicks on inactive days or empty filler cells are dropped. The listener is read from the
        // holder at click time, and a null listener is skipped.
        if (this.calendarItem.isActive && !this.calendarItem.isEmptyItem) {
            ItemClickListener listener = this.dayViewHolder.listener;
            if (listener != null) {
                listener.onItemClick(this.calendarItem);
            }
        }
    }
}
