/*
 * Binds one calendar day cell: it sets the date text, picks a range-selection background, outlines
 * the current date and dims inactive days. It attaches a debounced click listener that reports the
 * day to the listener given through setListener. The four selection backgrounds are built lazily
 * by the drawable provider classes, each once per holder, on first use.
 */
package app.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.address.CostInfo;
import app.model.CalendarItem;

import com.calrinor.client.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import eventloop.g0_2;

public final class DayViewHolder extends BaseItemViewHolder {

    /**
     * Set by setListener and read by DebouncedClickListener when the click happens, so a listener
     * set after binding still gets clicks; if it is null, clicks are ignored.
     */
    public ItemClickListener listener;

    /**
     * Built by RightDrawableProvider, which loads bg_accent_left_date; like the other three
     * drawables, it is created on first use and kept for this holder.
     */
    public final Lazy leftDrawable$delegate;

    /**
     * Built by LeftDrawableProvider, which loads bg_accent_right_date.
     */
    public final Lazy rightDrawable$delegate;

    public final Lazy singleDrawable$delegate;

    public final Lazy middleDrawable$delegate;
    /**
     * Text color of inactive days, the theme's content_stroke color, read on first use.
     */
    public final Lazy inactiveColor = LazyKt.lazy(() -> g0_2.C(itemView.getContext(), R.attr.content_stroke));

    /**
     * Text colors of the day view as inflated, used for active days.
     */
    private final ColorStateList activeTextColors;

    public DayViewHolder(View view) {
        super(view);
        this.leftDrawable$delegate = LazyKt.lazy(new RightDrawableProvider(view));
        this.rightDrawable$delegate = LazyKt.lazy(new LeftDrawableProvider(view));
        this.singleDrawable$delegate = LazyKt.lazy(new SingleDrawableProvider(view));
        this.middleDrawable$delegate = LazyKt.lazy(new MiddleDrawableProvider(view));
        // The inflated colors are saved before any bind, so an active day can get them back after
        // an earlier bind set the inactive color.
        this.activeTextColors = ((TextView) view.findViewById(R.id.day)).getTextColors();
    }

    @Override // list.adapter.BaseItemViewHolder
    public void bind(CostInfo costInfo) {
        View view = itemView;
        CalendarItem calendarItem = (CalendarItem) costInfo;
        ((TextView) view.findViewById(R.id.day)).setText(calendarItem.date);
        // The first matching flag wins: between-selected, then selected, then left, then right. An
        // item that is both between-selected and selected gets the middle drawable. With no flag
        // set, the background is cleared.
        view.setBackground(calendarItem.isItemBetweenSelected ? (Drawable) this.middleDrawable$delegate.getValue() : calendarItem.isSelected ? (Drawable) this.singleDrawable$delegate.getValue() : calendarItem.isSelectLeft ? (Drawable) this.leftDrawable$delegate.getValue() : calendarItem.isSelectedRight ? (Drawable) this.rightDrawable$delegate.getValue() : null);
        // A selected current date gets no border. The else branch clears the border so that a
        // rebind does not keep one set by an earlier bind.
        if (calendarItem.isCurrentDate && !calendarItem.isSelected) {
            TextView textView = (TextView) view.findViewById(R.id.day);
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            textView.setBackground(g0_2.H(context, R.drawable.border_current_date));
        } else {
            ((TextView) view.findViewById(R.id.day)).setBackground(null);
        }
        // Both branches set a color, so each bind overwrites the color from the one before.
        if (!calendarItem.isActive) {
            ((TextView) view.findViewById(R.id.day)).setTextColor(((Number) inactiveColor.getValue()).intValue());
        } else {
            ((TextView) view.findViewById(R.id.day)).setTextColor(activeTextColors);
        }
        // A new listener is made on each bind, so it holds this bind's item. 400 is passed as its
        // debounce interval.
        view.setOnClickListener(new DebouncedClickListener(400L, calendarItem, this));
    }

    @Override
    public final void setListener(Object onItemClickListener) {
        this.listener = (ItemClickListener) onItemClickListener;
    }
}
