/*
 * Runs after a delay once the picker has changed. If the dialog's interval_date picker still shows
 * the value captured at creation, it asks the dialog's presenter to load intervals for that
 * entry's name, along with the order's points, options and tariff id. Missing order parameters
 * become empty lists and an empty tariff id, so loadIntervals gets non-null arguments.
 */
package app.interval;

import android.widget.NumberPicker;

import com.calrinor.client.ui.dialog.date_interval_selection.IntervalSelectionPresenter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class IntervalPickerAction extends Lambda implements Function0 {
    public final IntervalDialog dialog;
    public final int newValue;

    public IntervalPickerAction(final IntervalDialog intervalDialog, final int newValue) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.dialog = intervalDialog;
        this.newValue = newValue;
    }

    @Override
    public final Object invoke() {
        // Only load when the picker still shows the same value after the delay
        if (((NumberPicker) this.dialog.findViewById(com.calrinor.client.R.id.interval_date)).getValue() == this.newValue) {
            final IntervalDialog intervalDialog = this.dialog;
            final KProperty<Object>[] delegatedProperties = IntervalDialog.delegatedProperties;
            // The presenter is fetched through the dialog's delegate, using the first delegated
            // property, each time the action runs.
            final IntervalSelectionPresenter presenter = (IntervalSelectionPresenter) intervalDialog.presenterDelegate.getValue(intervalDialog, delegatedProperties[0]);
            final IntervalDialog intervalDialog2 = this.dialog;
            final int newValue = this.newValue;
            // newValue indexes intervalNames, so the picker's value range must stay within that
            // array's bounds.
            final String intervalName = intervalDialog2.intervalNames[newValue];
            final IntervalDialog.OrderParams params = intervalDialog2.orderParams;
            List options = null;
            List points;
            // Points fall back to an empty list both when orderParams is null and when getPoints
            // returns null.
            if (params == null) {
                points = null;
            } else {
                points = params.getPoints();
            }
            if (points == null) {
                points = EmptyList.INSTANCE;
            }
            final IntervalDialog.OrderParams params2 = this.dialog.orderParams;
            if (params2 != null) {
                options = params2.getOptions();
            }
            if (options == null) {
                options = EmptyList.INSTANCE;
            }
            final IntervalDialog.OrderParams params3 = this.dialog.orderParams;
            String tariffId;
            // tariffId becomes "" when orderParams is null or has no tariff id.
            if (params3 == null || (tariffId = params3.getTariffId()) == null) {
                tariffId = "";
            }
            presenter.loadIntervals(intervalName, points, options, tariffId);
        }
        // Unit is returned whether or not a load was started.
        return Unit.INSTANCE;
    }
}
