/*
 * Handles the boat order screen's buttons, with one behavior per action code. Code 0 opens a date
 * picker, 1 goes back, 2 and 3 lower and raise the passenger count, and every other code places
 * the order. The count is the activity's passengerCount field and the limit is the capacity of the
 * presenter's boat, so the minus and plus branches read and write that shared state and toggle
 * each other's buttons. A picked date reaches the activity through DateSetListener kind 0, which
 * stores it and reloads the boat.
 */
package app.boats.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.calrinor.client.R;
import com.calrinor.client.ui.boats.BoatsOrderActivity;
import com.calrinor.client.ui.login.LoginActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class BoatOrderClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every code above 3 falls through to ordering.
     */
    public final int action;
    public final BoatsOrderActivity activity;

    public BoatOrderClickListener(BoatsOrderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                BoatsOrderActivity activity = this.activity;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // One Calendar snapshot, taken at the click, supplies both the picker's initial
                // date (Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH) and its lower
                // bound.
                Calendar c = Calendar.getInstance();
                DateSetListener dateSetListener = new DateSetListener(activity, 0);
                DatePickerDialog dialog = new DatePickerDialog(activity, dateSetListener, c.get(1), c.get(2), c.get(5));
                dialog.show();
                // The minimum is the moment of the click, so today stays selectable while earlier
                // days are blocked.
                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                return;
            }
            case 1: {
                ComponentActivity activity = this.activity;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 2: {
                BoatsOrderActivity boatsOrderActivity = this.activity;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(boatsOrderActivity, "this$0");
                int count = boatsOrderActivity.passengerCount;
                // The count never falls below 1. At 1 this branch is skipped, and reaching 1 also
                // disables the minus button.
                if (count > 1) {
                    int newCount = count - 1;
                    // Plus is re-enabled whenever the new count is under capacity; for example,
                    // with capacity 4, going from 4 to 3 makes it clickable again.
                    boatsOrderActivity.passengerCount = newCount;
                    ((TextView) ((LinearLayout) boatsOrderActivity.findViewCached(R.id.layout_count)).findViewById(R.id.tv_count)).setText(String.valueOf(boatsOrderActivity.passengerCount));
                    ((ImageButton) ((LinearLayout) boatsOrderActivity.findViewCached(R.id.layout_count)).findViewById(R.id.btn_plus)).setEnabled(newCount < boatsOrderActivity.getPresenter().getBoat().capacity);
                    if (boatsOrderActivity.passengerCount == 1) {
                        ((ImageButton) ((LinearLayout) boatsOrderActivity.findViewCached(R.id.layout_count)).findViewById(R.id.btn_minus)).setEnabled(false);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                BoatsOrderActivity boatsOrderActivity = this.activity;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(boatsOrderActivity, "this$0");
                // No bound is checked here. The upper limit holds only because plus is disabled
                // once the count equals capacity: with capacity 4, going from 3 to 4 turns plus
                // off (4 < 4 is false). Minus is re-enabled unconditionally, since the new count
                // is at least 2.
                int count = boatsOrderActivity.passengerCount + 1;
                boatsOrderActivity.passengerCount = count;
                ((ImageButton) ((LinearLayout) boatsOrderActivity.findViewCached(R.id.layout_count)).findViewById(R.id.btn_minus)).setEnabled(true);
                ((TextView) ((LinearLayout) boatsOrderActivity.findViewCached(R.id.layout_count)).findViewById(R.id.tv_count)).setText(String.valueOf(count));
                ((ImageButton) ((LinearLayout) boatsOrderActivity.findViewCached(R.id.layout_count)).findViewById(R.id.btn_plus)).setEnabled(boatsOrderActivity.passengerCount < boatsOrderActivity.getPresenter().getBoat().capacity);
                return;
            }
            default: {
                BoatsOrderActivity boatsOrderActivity = this.activity;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(boatsOrderActivity, "this$0");
                // Only an authorized profile may create the order. Otherwise a long toast (length
                // 1) shows the auth_required text and the login screen opens.
                if (boatsOrderActivity.getPresenter().getProfile().authorized) {
                    boatsOrderActivity.getPresenter().createOrder();
                    return;
                }
                Toast.makeText(boatsOrderActivity, boatsOrderActivity.getString(R.string.auth_required), 1).show();
                // Login is started for a result under request code 2320, with
                // arg_allow_back_action set to true, so its outcome comes back to this activity's
                // result handling.
                boatsOrderActivity.startActivityForResult(new Intent(boatsOrderActivity, LoginActivity.class).putExtra("arg_allow_back_action", true), 2320);
                return;
            }
        }
    }
}
