/*
 * Turns a click on a tariff row into checking that row in the tariff radio group. The row is found
 * by its position among ll_tariff_list's children and registered with the group with the flag
 * true.
 */
package app.tripinfo;

import android.view.View;

import com.calrinor.client.R;
import com.calrinor.client.ui.trips.info.TripInfoActivity;
import com.calrinor.client.ui.view.CustomRadioGroup;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class TariffClickListener implements View.OnClickListener {
    public final TripInfoActivity activity;
    /**
     * Child position in ll_tariff_list. It must be below the group's child count, or getChildAt
     * returns null and the not-null check throws.
     */
    public final int tariffIndex;

    public TariffClickListener(TripInfoActivity tripInfoActivity, int i2) {
        this.activity = tripInfoActivity;
        this.tariffIndex = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TripInfoActivity this$0 = this.activity;
        int i2 = this.tariffIndex;
        KProperty[] kPropertyArr = TripInfoActivity.presenterProperties;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CustomRadioGroup customRadioGroup = (CustomRadioGroup) this$0.findCachedView(R.id.ll_tariff_list);
        View childAt = ((CustomRadioGroup) this$0.findCachedView(R.id.ll_tariff_list)).getChildAt(i2);
        Intrinsics.checkNotNullExpressionValue(childAt, "ll_tariff_list.getChildAt(tariffIndex)");
        Objects.requireNonNull(customRadioGroup);
        customRadioGroup.registerCheckable(childAt, true);
    }
}
