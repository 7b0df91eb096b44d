/*
 * Drives the app's step-by-step order wizard in Robolectric against a stub server to check
 * recurring orders. Each test pays cash, starts an airport application on the main screen, walks
 * to the summary step with summary(), and opens the schedule sheet with open(). The first two
 * tests then switch one weekday on at 09:00 with atNine() and check out. orders() reads back what
 * the server holds, and each order_time is compared with Unix seconds computed the same way from
 * the device calendar. The second test bounds the period through the calendar screen using pick(),
 * and the third checks that the preorder row opens the date picker.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.media2.SignatureHelper;
import app.model.CalendarItem;
import app.picker.PickerDialog;
import app.scheduler.ScheduledOrderDialog;
import app.scheduler.SchedulerFragment;
import app.scheduler.TimePickerDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.Rebuilt;
import com.calrinor.client.R;
import com.calrinor.client.ui.calendar.CalendarActivity;
import com.calrinor.client.ui.calendar.CalendarFragment;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.TaxiRun;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment;
import com.calrinor.client.ui.tracking.Rider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/**
 * Job 16, recurring orders: the wizard's schedule row (shown for link and shop tariffs) opens the
 * schedule sheet; a weekday with a time over the period becomes one order per date.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderCreationScheduleTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own AppRun
     * built from tenant().
     */
    @Rule
    public final AppRun app = new AppRun(tenant(), TaxiRun::device);

    /** Economy is a step-by-step link tariff: Order opens the wizard, whose summary keeps the schedule row. */
    private static Tenant tenant() {
        Tenant tenant = TaxiRun.stepByStep();
        // The first tariff is marked LINK under both keys its map carries.
        tenant.tariffs.get(0).put("tariff_type", "LINK");
        tenant.tariffs.get(0).put("type", "LINK");
        return tenant;
    }

    @Test
    public void schedulesAnOrderOnEveryPickedWeekdayOfThePeriod() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        app.server.autoAdvance(false);
        TaxiRun.screen(main).application(TaxiRun.AIRPORT, 1);   // a link tariff is not priced on the main screen
        // Waits up to ten seconds until the main screen holds more than one address.
        assertTrue(TaxiRun.settle(() -> TaxiRun.screen(main).addresses.size() > 1, 10_000));
        // The predicate never holds, so this just lets the app run for the full second.
        TaxiRun.settle(() -> false, 1000);
        StepOrderActivity steps = TaxiRun.steps(main);
        OrderCreationFragment summary = summary(steps);
        TextView row = summary.requireView().findViewById(R.id.tv_scheduled_order);
        // The schedule row must be shown for this link tariff.
        assertEquals(View.VISIBLE, row.getVisibility());

        // Polls until the summary shows a positive price, since cost() reads 0 while the field is
        // still empty.
        assertTrue(TaxiRun.settle(() -> cost(summary) > 0, 10_000));
        // Price of a single order, used later to check that the total covers every scheduled date.
        double single = cost(summary);

        // Confirming with no day switched on leaves the order unscheduled.
        ScheduledOrderDialog sheet = open(summary, row);
        TaxiRun.tap(sheet.requireDialog().findViewById(R.id.action_button));
        TaxiRun.settle(() -> false, 500);
        // The row keeps its default label and no schedule is priced on the server.
        assertEquals(steps.getString(R.string.order_scheduled), row.getText().toString());
        assertFalse(app.server.calls().contains("schedule_calculation"));

        // The weekday of the day after tomorrow at 09:00 over the default period of 30 days (its
        // fourth date is well inside the period, the fifth outside).
        sheet = open(summary, row);
        // Captured before any change, because the row must show this same period text after
        // confirming.
        String period = ((TextView) sheet.requireDialog().findViewById(R.id.title_date)).getText().toString();
        // The first of the sheet's two fragments, as open() waits for, is the weekday tab.
        SchedulerFragment week = (SchedulerFragment) sheet.getFragments().get(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        List<Long> expected = new ArrayList<>();
        // Walks thirty dates starting with today (i = 0) and keeps those on the chosen weekday at
        // 09:00:00 local time, as Unix seconds. The weekday first falls at offset 2, so the
        // matches are offsets 2, 9, 16 and 23, and the list always holds four times.
        Calendar at = Calendar.getInstance();
        for (int i = 0; i < 30; i++, at.add(Calendar.DAY_OF_MONTH, 1))
            if (at.get(Calendar.DAY_OF_WEEK) == weekday) {
                // The clone keeps at unchanged for the loop; the leftover milliseconds are dropped
                // by the division by 1000.
                Calendar time = (Calendar) at.clone();
                time.set(Calendar.HOUR_OF_DAY, 9);
                time.set(Calendar.MINUTE, 0);
                time.set(Calendar.SECOND, 0);
                expected.add(time.getTimeInMillis() / 1000);
            }
        atNine(week, weekday);
        // Rebuilt by the framework after a rotation, the weekday tab lists the seven weekdays again.
        SchedulerFragment again = Rebuilt.of(week);
        // The rebuilt copy is attached to the activity's content so its view and items are
        // created.
        steps.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
        assertTrue(AppRun.runUntil(() -> again.items.size() == 7));
        // Removed again before confirming; only the original tab holds the picked weekday and
        // time.
        steps.getSupportFragmentManager().beginTransaction().remove(again).commitNow();
        TaxiRun.tap(sheet.requireDialog().findViewById(R.id.action_button));

        // The row shows the period, the cost is the whole schedule's.
        assertTrue(row.getText().toString(), TaxiRun.settle(() -> row.getText().toString().contains(period), 5000));
        TextInputLayout total = summary.requireView().findViewById(R.id.order_cost_layout);
        // The plural is chosen by the order count and also takes it as its argument, so four dates
        // give the four-order form.
        String forAll = steps.getResources().getQuantityString(R.plurals.total_for_order_count, expected.size(), expected.size());
        assertTrue(TaxiRun.settle(() -> forAll.equals(String.valueOf(total.getHint())), 10_000));
        // The schedule's cost is the single price times the number of dates, within 0.05 for
        // rounding of the displayed value.
        assertEquals(single * expected.size(), cost(summary), 0.05);

        SignIn.drain(steps);
        // The schedule's request is signed over the very fields it sends.
        app.server.verifySignatures((fields, key) -> SignatureHelper.instance.sign(new LinkedHashMap<>(fields), key));
        TaxiRun.tap(summary.requireView().findViewById(R.id.btn_checkout));
        // Checkout must create exactly one server order per expected date.
        assertTrue(TaxiRun.settle(() -> orders().size() == expected.size(), 10_000));
        for (Map<String, Object> order : orders()) {
            // Every order must carry one of the expected times and be grouped as a pre-order.
            assertTrue(String.valueOf(order), expected.contains(((Number) order.get("order_time")).longValue()));
            assertEquals("pre_order", order.get("status_group"));
        }
    }

    @Test
    public void aPeriodPickedInTheCalendarBoundsTheSchedule() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        app.server.autoAdvance(false);
        TaxiRun.screen(main).application(TaxiRun.AIRPORT, 1);
        assertTrue(TaxiRun.settle(() -> TaxiRun.screen(main).addresses.size() > 1, 10_000));
        TaxiRun.settle(() -> false, 1000);
        StepOrderActivity steps = TaxiRun.steps(main);
        OrderCreationFragment summary = summary(steps);
        ScheduledOrderDialog sheet = open(summary, summary.requireView().findViewById(R.id.tv_scheduled_order));
        // The period row starts CalendarActivity for a result, which Robolectric records but does
        // not launch.
        TaxiRun.tap(sheet.requireDialog().findViewById(R.id.ll_period));
        Intent started = shadowOf(steps).getNextStartedActivityForResult().intent;
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
        // The calendar is built by hand from the recorded intent so its screen can be driven.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, started).setup().get();
        CalendarFragment days = (CalendarFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.calendar_fragment);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, 2);
        Calendar last = (Calendar) first.clone();
        // The period spans first plus ten days, eleven days inclusive.
        last.add(Calendar.DAY_OF_MONTH, 10);

        // Confirming with only the first day picked keeps the calendar open.
        pick(days, first);
        TaxiRun.tap(days.requireView().findViewById(R.id.action_button));
        assertFalse(calendar.isFinishing());
        pick(days, last);
        TaxiRun.tap(days.requireView().findViewById(R.id.action_button));
        assertTrue(calendar.isFinishing());
        // Hands the calendar's result code and data back to the wizard, as if the calendar had
        // returned.
        shadowOf(steps).receiveResult(started, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        TaxiRun.settle(() -> false, 500);
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        // The sheet's title must show both ends as day and month name in the default locale,
        // joined by a hyphen.
        assertEquals(format.format(first.getTime()) + "-" + format.format(last.getTime()),
                ((TextView) sheet.requireDialog().findViewById(R.id.title_date)).getText().toString());

        // The first day's weekday at 09:00 falls twice in the eleven days.
        atNine((SchedulerFragment) sheet.getFragments().get(0), first.get(Calendar.DAY_OF_WEEK));
        TaxiRun.tap(sheet.requireDialog().findViewById(R.id.action_button));
        List<Long> expected = new ArrayList<>();
        // Dates fall at offsets 0 and 7 from first, both inside the eleven days; offset 14 is
        // outside. The loop moves first itself.
        for (int week = 0; week < 2; week++, first.add(Calendar.DAY_OF_MONTH, 7)) {
            Calendar time = (Calendar) first.clone();
            time.set(Calendar.HOUR_OF_DAY, 9);
            time.set(Calendar.MINUTE, 0);
            time.set(Calendar.SECOND, 0);
            expected.add(time.getTimeInMillis() / 1000);
        }
        SignIn.drain(steps);
        TaxiRun.settle(() -> false, 1000);
        TaxiRun.tap(summary.requireView().findViewById(R.id.btn_checkout));
        // Exactly two orders, one for each date inside the picked period.
        assertTrue(TaxiRun.settle(() -> orders().size() == 2, 10_000));
        for (Map<String, Object> order : orders())
            assertTrue(String.valueOf(order), expected.contains(((Number) order.get("order_time")).longValue()));
    }

    @Test
    public void aTapOnThePreorderRowWithNoTimeOpensTheDatePicker() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        app.server.autoAdvance(false);
        TaxiRun.screen(main).application(TaxiRun.AIRPORT, 1);
        assertTrue(TaxiRun.settle(() -> TaxiRun.screen(main).addresses.size() > 1, 10_000));
        TaxiRun.settle(() -> false, 1000);
        StepOrderActivity steps = TaxiRun.steps(main);
        OrderCreationFragment summary = summary(steps);
        TextView row = summary.requireView().findViewById(R.id.tv_preorder);
        // With no time chosen, the preorder row shows the offer text.
        assertTrue(TaxiRun.settle(() -> steps.getString(R.string.order_for_time_offer).equals(row.getText().toString()), 10_000));

        // Lets more than a second pass after the last tap before touching the row, as open() also
        // does.
        TaxiRun.settle(() -> false, 1100);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (1,1) with no preceding ACTION_DOWN is the release that the row
        // reacts to.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // A one-element array lets the lambda store the found dialog, since a lambda may capture
        // only effectively final locals.
        PickerDialog[] picker = new PickerDialog[1];
        assertTrue(TaxiRun.settle(() -> (picker[0] = (PickerDialog) steps.getSupportFragmentManager().findFragmentByTag("PickerDialog")) != null
                && picker[0].getDialog() != null && picker[0].getDialog().isShowing(), 5000));
    }

    /** Switches on the weekday's row of the sheet's weekday tab and picks 09:00 for it. */
    private static void atNine(SchedulerFragment week, int weekday) throws InterruptedException {
        RecyclerView list = week.requireView().findViewById(R.id.rv_scheduler);
        // Measures 720 px wide and up to 4000 px tall and lays the list out, so view holders exist
        // for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Maps Calendar's weekday numbers (Sunday 1 to Saturday 7) onto a Monday-first list:
        // Monday (2+5)%7 = 0, Saturday (7+5)%7 = 5, Sunday (1+5)%7 = 6.
        View item = list.findViewHolderForAdapterPosition((weekday + 5) % 7).itemView;
        TaxiRun.tap(item.findViewById(R.id.sw_status));
        TaxiRun.settle(() -> false, 500);
        // Switching the day on opens the time picker in the tab's child fragment manager.
        TimePickerDialog picker = (TimePickerDialog) week.getChildFragmentManager().findFragmentByTag("TimePickerDialog");
        ((NumberPicker) picker.requireDialog().findViewById(R.id.interval_time)).setValue(picker.getIntervals().indexOf("09:00"));
        TaxiRun.tap(picker.requireDialog().findViewById(R.id.action_button));
    }

    /** Taps the calendar's cell of the day. */
    private static void pick(CalendarFragment days, Calendar day) throws InterruptedException {
        RecyclerView list = days.requireView().findViewById(R.id.rv_calendar);
        // The list is laid out up to 8000 px tall so the month's cells exist as view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Days are compared as yyyyMMdd in the root locale, so the time of day and the device
        // language don't affect the match.
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Skips entries that are not CalendarItem and empty filler cells; the first cell whose
        // date matches is tapped.
        for (int i = 0; i < days.items.size(); i++)
            if (days.items.get(i) instanceof CalendarItem && !((CalendarItem) days.items.get(i)).isEmptyItem
                    && key.format(((CalendarItem) days.items.get(i)).fullDate).equals(key.format(day.getTime()))) {
                TaxiRun.tap(list.findViewHolderForAdapterPosition(i).itemView);
                TaxiRun.settle(() -> false, 500);
                return;
            }
        // Reached only when no cell carries the day.
        throw new AssertionError("No cell for " + day.getTime());
    }

    /** Walks the wizard's steps to the summary (paying cash). */
    private static OrderCreationFragment summary(StepOrderActivity steps) throws Exception {
        // Taps Continue at most six times, stopping as soon as the summary step is current. On the
        // payment step it first waits for Cash and picks it.
        for (int i = 0; i < 6 && !(TaxiRun.step(steps) instanceof OrderCreationFragment); i++) {
            if (TaxiRun.step(steps) instanceof PaymentFragment) {
                TaxiRun.settle(() -> SignIn.shows(steps, "Cash"), 10_000);
                SignIn.tapText(steps, "Cash");
            }
            TaxiRun.tap(steps.findViewById(R.id.btn_continue));
            TaxiRun.settle(() -> false, 1000);
        }
        // Waits for the summary's view, since callers look it up with requireView().
        TaxiRun.settle(() -> TaxiRun.step(steps).getView() != null, 5000);
        return (OrderCreationFragment) TaxiRun.step(steps);
    }

    private static double cost(OrderCreationFragment summary) {
        // Parses the first space-separated token of the cost field. For example, a field reading
        // "150.5 total" gives 150.5, and an empty field gives 0 so that polling can start early.
        String shown = ((EditText) summary.requireView().findViewById(R.id.tv_order_cost)).getText().toString().split(" ")[0];
        return shown.isEmpty() ? 0 : Double.parseDouble(shown);
    }

    /** Releases a finger on the row's text: the schedule sheet opens. */
    private static ScheduledOrderDialog open(OrderCreationFragment summary, TextView row) throws InterruptedException {
        TaxiRun.settle(() -> false, 1100);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ScheduledOrderDialog[] sheet = new ScheduledOrderDialog[1];
        // Waits until the sheet is in the summary's child fragment manager, holds both tabs, and
        // its first tab has a view.
        assertTrue(TaxiRun.settle(() -> (sheet[0] = (ScheduledOrderDialog) summary.getChildFragmentManager()
                .findFragmentByTag("ScheduledOrderDialog")) != null && sheet[0].getFragments().size() == 2
                && sheet[0].getFragments().get(0).getView() != null, 5000));
        return sheet[0];
    }

    /** The orders the server holds, in the order made (its numbers start at 1001). */
    private List<Map<String, Object>> orders() {
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            // Requests ids 1001, 1002 and so on until the server throws IllegalArgumentException
            // for an unknown id. The list therefore ends at the first missing id.
            for (int id = 1001; ; id++) out.add(app.server.order(String.valueOf(id)));
        } catch (IllegalArgumentException end) {
            return out;
        }
    }
}
