/*
 * Binds one day in a week strip. It shows a selection marker and an orders marker, and sets the
 * day of the month and the week-day label. Both texts get one color resolved from the item's
 * textColor. Clicks go through a DispatchClickListener built with this holder and the item, and
 * the listener set through setListener is stored on the holder.
 */
package app.calendar.indicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.address.CostInfo;
import app.boats.listeners.DispatchClickListener;
import app.orders.WeekOrderItem;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import eventloop.g0_2;

public final class SelectedDayViewHolder extends BaseItemViewHolder {

    /**
     * A constant of 0, kept as this holder's view type.
     */
    public static final int VIEW_TYPE = 0;

    /**
     * Filled in by setListener. The ItemClickListener cast there throws ClassCastException for any
     * other type.
     */
    public ItemClickListener listener;

    public SelectedDayViewHolder(View view) {
        super(view);
    }

    @Override // list.adapter.BaseItemViewHolder
    public void bind(CostInfo costInfo) {
        View view = itemView;
        WeekOrderItem weekOrderItem = (WeekOrderItem) costInfo;
        View selectedDayIndicator = view.findViewById(R.id.selected_day_indicator);
        Intrinsics.checkNotNullExpressionValue(selectedDayIndicator, "selected_day_indicator");
        // The marker is set both ways on every bind, so a reused view never keeps the selection
        // state of another day.
        selectedDayIndicator.setVisibility(weekOrderItem.isSelected ? View.VISIBLE : View.GONE);
        View ordersPresentIndicator = view.findViewById(R.id.orders_present_indicator);
        Intrinsics.checkNotNullExpressionValue(ordersPresentIndicator, "orders_present_indicator");
        ordersPresentIndicator.setVisibility(weekOrderItem.isOrdersPresent ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_day)).setText(String.valueOf(weekOrderItem.dayOfMonth));
        ((TextView) view.findViewById(R.id.tv_month)).setText(weekOrderItem.weekDay);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The color is resolved once from the item's textColor with g0_2.C and applied to both
        // texts, so the day number and week day always match.
        int color = g0_2.C(context, weekOrderItem.textColor);
        ((TextView) view.findViewById(R.id.tv_day)).setTextColor(color);
        ((TextView) view.findViewById(R.id.tv_month)).setTextColor(color);
        // A new listener is made on each bind, carrying this bind's WeekOrderItem.
        view.setOnClickListener(new DispatchClickListener(this, weekOrderItem, 17));
    }

    @Override
    public final void setListener(Object onItemClickListener) {
        this.listener = (ItemClickListener) onItemClickListener;
    }
}
