/*
 * Turns touches on one of two time fields in a scheduled-order row into listener calls on the
 * ScheduledOrderViewHolder. touchTarget, fixed in the constructor, chooses the field. On the first
 * field a hit reports the item as removed; on the second it reports the item as selected. A hit is
 * a press whose screen x falls within the field's end drawable.
 */
package app.calendar;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.order3.ScheduledOrderItem;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class TimeEditTouchListener implements View.OnTouchListener {

    public final View view;

    public final ScheduledOrderViewHolder host;

    public final ScheduledOrderItem item;

    /**
     * 0 means the first time field and removal. Any other value means the second field and
     * selection.
     */
    public final int touchTarget;

    public TimeEditTouchListener(View view, ScheduledOrderViewHolder host, ScheduledOrderItem item, int touchTarget) {
        this.touchTarget = touchTarget;
        this.view = view;
        this.host = host;
        this.item = item;

    }

    // A press on the end drawable of the time field is forwarded to the listener
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (touchTarget) {

            case 0: {
                View rowView = this.view;
                ScheduledOrderViewHolder host = this.host;
                ScheduledOrderItem item = this.item;
                Intrinsics.checkNotNullParameter(rowView, "$this_with");
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Action 0 is ACTION_DOWN, so the check runs once per press, not on moves or on
                // release.
                if (event.getAction() == 0) {

                    float rawX = event.getRawX();
                    TextView firstField = (TextView) rowView.findViewById(R.id.tv_time_value_first);
                    int[] firstFieldLocation = new int[2];
                    firstField.getLocationOnScreen(firstFieldLocation);
                    // This is the field's right edge in screen coordinates, to match getRawX.
                    // Example: a field at screen x 100 with width 300 gives a right edge of 400.
                    int right = firstFieldLocation[0] + firstField.getWidth();
                    // Index 2 of getCompoundDrawables is the right-hand drawable.
                    Drawable drawable = ((TextView) rowView.findViewById(R.id.tv_time_value_first)).getCompoundDrawables()[2];
                    // The hit zone runs from the right edge minus the drawable width. Example:
                    // right edge 400 and drawable width 48 give 352, so a press at 360 counts and
                    // one at 340 does not.
                    if (rawX >= ((float) (right - drawable.getBounds().width()))) {

                        // The listener is read from the host at touch time and may be null; in
                        // that case the hit does nothing.
                        ScheduledOrderViewHolder.OnScheduledOrderListener onScheduledOrderListener = host.listener;
                        if (onScheduledOrderListener != null) {

                            onScheduledOrderListener.onItemRemoved(item);
                        }
                    }
                }
                // Returning true consumes every event, hits or not, so the view's own touch
                // handling never sees them.
                return true;
            }

            // Works like case 0, but measures the second field and calls onItemSelected instead of
            // onItemRemoved.
            default: {
                View rowView = this.view;
                ScheduledOrderViewHolder host = this.host;
                ScheduledOrderItem item = this.item;
                Intrinsics.checkNotNullParameter(rowView, "$this_with");
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                if (event.getAction() == 0) {


                    float rawX = event.getRawX();
                    TextView secondField = (TextView) rowView.findViewById(R.id.tv_time_value_second);
                    int[] secondFieldLocation = new int[2];
                    secondField.getLocationOnScreen(secondFieldLocation);
                    int right = secondFieldLocation[0] + secondField.getWidth();
                    Drawable drawable = ((TextView) rowView.findViewById(R.id.tv_time_value_second)).getCompoundDrawables()[2];

                    if (rawX >= ((float) (right - drawable.getBounds().width()))) {


                        ScheduledOrderViewHolder.OnScheduledOrderListener onScheduledOrderListener = host.listener;
                        if (onScheduledOrderListener != null) {
                            onScheduledOrderListener.onItemSelected(item);
                        }
                    }
                }
                // Every event is consumed here as well, including presses outside the drawable.
                return true;
            }
        }
    }
}
