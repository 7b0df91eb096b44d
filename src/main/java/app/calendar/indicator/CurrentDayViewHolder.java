/*
 * Binds one day of an order calendar. It shows a marker for the current day and one for days with
 * orders, shows or hides the day number as the day's DayType says, and applies an optional text
 * color from that type. Clicks go through a DispatchClickListener built with this holder and the
 * item, and the listener set through setListener is stored on the holder.
 */
package app.calendar.indicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.address.CostInfo;
import app.boats.listeners.DispatchClickListener;
import app.orders.DayType;
import app.orders.OrderCalendarItem;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import eventloop.g0_2;

public final class CurrentDayViewHolder extends BaseItemViewHolder {

    /**
     * A constant of 0, kept as this holder's view type.
     */
    public static final int VIEW_TYPE = 0;

    public ItemClickListener listener;

    public CurrentDayViewHolder(View view) {
        super(view);
    }

    @Override // list.adapter.BaseItemViewHolder
    public void bind(CostInfo costInfo) {
        View view = itemView;
        OrderCalendarItem orderCalendarItem = (OrderCalendarItem) costInfo;
        View currentDayIndicator = view.findViewById(R.id.current_day_indicator);
        Intrinsics.checkNotNullExpressionValue(currentDayIndicator, "current_day_indicator");
        // Only DayType.CURRENT_DAY shows the current-day marker. Other types use GONE, which also
        // removes its space from the layout.
        currentDayIndicator.setVisibility(orderCalendarItem.type == DayType.CURRENT_DAY ? View.VISIBLE : View.GONE);
        View ordersPresentIndicator = view.findViewById(R.id.orders_present_indicator);
        Intrinsics.checkNotNullExpressionValue(ordersPresentIndicator, "orders_present_indicator");
        ordersPresentIndicator.setVisibility(orderCalendarItem.isOrdersPresent ? View.VISIBLE : View.GONE);
        View textView = view.findViewById(R.id.tv_text);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_text");
        // The day number is set even when showText hides it, so it is ready if a later bind shows
        // it.
        textView.setVisibility(!orderCalendarItem.type.showText ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_text)).setText(String.valueOf(orderCalendarItem.dayOfMonth));
        // When textColorRes is null, the color is left unchanged, whether it came from the layout
        // or an earlier bind of this reused view.
        Number number = orderCalendarItem.type.textColorRes;
        if (number != null) {
            int colorRes = number.intValue();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ((TextView) view.findViewById(R.id.tv_text)).setTextColor(g0_2.C(context, colorRes));
        }
        // A new listener is made on each bind so that it carries this bind's item.
        view.setOnClickListener(new DispatchClickListener(this, orderCalendarItem, 16));
    }

    @Override
    public final void setListener(Object onItemClickListener) {
        this.listener = (ItemClickListener) onItemClickListener;
    }
}
