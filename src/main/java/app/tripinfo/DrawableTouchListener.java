/*
 * Opens the tariff description for a trip option row or a tariff row when a press-down lands at or
 * past a computed x position on the row's name TextView. One class serves both row kinds. Mode 0
 * casts the item to TripOptionsItem and reads tv_name; any other mode casts it to TripTariff and
 * reads tv_tariff_name. Both branches pass the description and the name TextView to
 * TripInfoActivity.showTariffDescription, and they return true only in that case.
 */
package app.tripinfo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.data.network.response.trip.TripOptionsItem;
import com.calrinor.client.ui.trips.info.TripInfoActivity;

import app.model.trip.TripTariff;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class DrawableTouchListener implements View.OnTouchListener {
    public final TripInfoActivity activity;
    /**
     * Must match the mode: a TripOptionsItem for mode 0 and a TripTariff otherwise, or the cast in
     * onTouch throws ClassCastException.
     */
    public final Object item;
    public final int mode;
    /**
     * Row layout whose name TextView is searched with findViewById; this is the stored row, not
     * the view passed to onTouch.
     */
    public final View view;

    public DrawableTouchListener(View view, TripInfoActivity tripInfoActivity, Object obj, int i2) {
        this.mode = i2;
        this.view = view;
        this.activity = tripInfoActivity;
        this.item = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        switch (this.mode) {
            case 0:
                View optionLayout = this.view;
                TripInfoActivity this$0 = this.activity;
                TripOptionsItem it = (TripOptionsItem) this.item;
                KProperty[] kPropertyArr = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(motionEvent, "event1");
                // Action 0 is MotionEvent.ACTION_DOWN, so moves and releases never open the
                // description and return false.
                if (motionEvent.getAction() == 0) {
                    float rawX = motionEvent.getRawX();
                    // Index 2 of getCompoundDrawables is the end-side drawable. The threshold is
                    // derived from it and from the TextView's right edge, and raw screen x is
                    // compared against it.
                    int right = ((TextView) optionLayout.findViewById(R.id.tv_name)).getRight();
                    // touch landed on the end drawable of the name
                    if (rawX >= android.support.v4.media.a_2.c(((TextView) optionLayout.findViewById(R.id.tv_name)).getCompoundDrawables()[2], 2, right)) {
                        String description = it.getDescription();
                        TextView textView = (TextView) optionLayout.findViewById(R.id.tv_name);
                        Intrinsics.checkNotNullExpressionValue(textView, "optionLayout.tv_name");
                        this$0.showTariffDescription(description, textView);
                        handled = true;
                    }
                }
                // True marks the event consumed; false lets the row's own touch handling run as
                // usual.
                return handled;
            // Every mode other than 0 arrives here, so a mode such as 5 is handled as a tariff
            // row.
            default:
                View layout = this.view;
                TripInfoActivity this$02 = this.activity;
                TripTariff tariff = (TripTariff) this.item;
                KProperty[] kPropertyArr2 = TripInfoActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(tariff, "$tariff");
                Intrinsics.checkNotNullParameter(motionEvent, "event1");
                if (motionEvent.getAction() == 0) {
                    float rawX = motionEvent.getRawX();
                    int right = ((TextView) layout.findViewById(R.id.tv_tariff_name)).getRight();
                    if (rawX >= android.support.v4.media.a_2.c(((TextView) layout.findViewById(R.id.tv_tariff_name)).getCompoundDrawables()[2], 2, right)) {
                        String str = tariff.description;
                        TextView textView2 = (TextView) layout.findViewById(R.id.tv_tariff_name);
                        Intrinsics.checkNotNullExpressionValue(textView2, "layout.tv_tariff_name");
                        this$02.showTariffDescription(str, textView2);
                        handled = true;
                    }
                }
                return handled;
        }
    }
}
