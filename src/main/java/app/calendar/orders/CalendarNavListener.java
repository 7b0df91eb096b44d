/*
 * Click listener for the order calendar's month buttons. On each click it fetches the fragment's
 * presenter and asks it to change the month by one step, passing the fragment's context. The step
 * is forward (+1) when direction is 0 and back (-1) for any other direction.
 */
package app.calendar.orders;

import android.content.Context;
import android.view.View;

import com.calrinor.client.ui.orders.calendar.OrderCalendarFragment;
import com.calrinor.client.ui.orders.calendar.OrderCalendarPresenter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class CalendarNavListener implements View.OnClickListener {

    // 0 steps the calendar forward, any other value steps it back
    public final int direction;
    /**
     * Fragment whose presenter and context are looked up again on every click rather than held
     * here.
     */
    public final OrderCalendarFragment fragment;

    public CalendarNavListener(OrderCalendarFragment fragment, int direction) {
        this.direction = direction;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0: {
                OrderCalendarFragment fragment = this.fragment;
                KProperty<Object>[] presenterProperties = OrderCalendarFragment.presenterProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                OrderCalendarPresenter presenter = fragment.getPresenter();
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // a click after detach fails here before changeMonth runs.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                presenter.changeMonth(1, context);
                break;
            }
            default: {
                OrderCalendarFragment fragment = this.fragment;
                KProperty<Object>[] presenterProperties = OrderCalendarFragment.presenterProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                OrderCalendarPresenter presenter = fragment.getPresenter();
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Every direction other than 0 ends up here, so for example 1 and -1 both step
                // back one month.
                presenter.changeMonth(-1, context);
                break;
            }
        }
    }
}
