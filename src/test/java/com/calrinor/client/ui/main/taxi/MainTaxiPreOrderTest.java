/*
 * A single Robolectric test routes a cash-paying rider to the airport and opens the date and time
 * picker from the time chip with a lone ACTION_UP. It sets the picker three hours ahead and
 * confirms, then waits for the chip to show that time. Finally it taps Order and checks that the
 * server stored a pre-order at the same minute.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.picker.PickerDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.tracking.Rider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 16: a time picked on the main screen's time chip makes the order a pre-order for that time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiPreOrderTest {
    @Rule
    public final AppRun app = new AppRun(TaxiRun.tenant(), TaxiRun::device);

    @Test
    public void preOrdersForThePickedTime() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        // Automatic status advancing on the stub server is turned off for this test.
        app.server.autoAdvance(false);
        TaxiRun.route(main, TaxiRun.AIRPORT);

        TextView chip = main.findViewById(R.id.tv_preorder);
        assertEquals(main.getString(R.string.order_for_time_offer), chip.getText().toString());
        chip.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        TaxiRun.settle(() -> false, 300);
        PickerDialog picker = (PickerDialog) main.getSupportFragmentManager().findFragmentByTag("PickerDialog");
        Dialog window = picker.requireDialog();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 3);
        // Seconds are set to zero, but milliseconds stay; the minute comparison at the end drops
        // them.
        at.set(Calendar.SECOND, 0);
        // The picker's content root holds a DatePicker, a TimePicker and a button row, found by
        // position; OK is the button row's second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(0)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) root.getChildAt(1)).setHour(at.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) root.getChildAt(1)).setMinute(at.get(Calendar.MINUTE));
        TaxiRun.tap(((ViewGroup) root.getChildAt(2)).getChildAt(1));   // OK
        // The chip's expected text is the picked moment formatted as dd.MM.yyyy HH:mm in the
        // default locale.
        String time = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(at.getTime());
        assertTrue(chip.getText().toString(), TaxiRun.settle(() -> chip.getText().toString().contains(time), 5000));

        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.action_button));
        Intent[] next = new Intent[1];
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        Map<String, Object> order = app.server.order(next[0].getStringExtra("arg_order_id"));
        assertEquals("pre_order", order.get("status_group"));
        // order_time is in seconds and getTimeInMillis in milliseconds. Dividing by 60 and by 60
        // 000 compares both as whole minutes; for example, 3 600 000 ms and 3 600 s both give 60.
        assertEquals(at.getTimeInMillis() / 60_000, ((Number) order.get("order_time")).longValue() / 60);
    }
}
