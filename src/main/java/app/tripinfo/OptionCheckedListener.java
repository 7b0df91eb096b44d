/*
 * Keeps TripInfoActivity.selectedOptions in step with one option's checkbox, then recomputes the
 * displayed total. The contains check before add and remove means this listener never adds the
 * option a second time, even when it fires twice with the same checked state.
 */
package app.tripinfo;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.data.network.response.trip.TripOptionsItem;
import com.calrinor.client.ui.trips.info.TripInfoActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TripInfoActivity activity;
    public final TripOptionsItem option;

    public OptionCheckedListener(TripInfoActivity tripInfoActivity, TripOptionsItem tripOptionsItem) {
        this.activity = tripInfoActivity;
        this.option = tripOptionsItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TripInfoActivity this$0 = this.activity;
        TripOptionsItem it = this.option;
        KProperty[] kPropertyArr = TripInfoActivity.presenterProperties;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "$it");
        // Contains is read once before branching. Checking an option that is already present, or
        // unchecking one that is absent, leaves the list unchanged.
        boolean contains = this$0.selectedOptions.contains(it);
        if (z) {
            if (!contains) {
                this$0.selectedOptions.add(it);
            }
        } else if (contains) {
            this$0.selectedOptions.remove(it);
        }
        ((TextView) this$0.findCachedView(R.id.tv_total_value)).setText(this$0.formatTotal());
    }
}
