/*
 * Exercises the "My orders" screen against the demo stub server. The first test creates one
 * finished and one current order, reopens the app, and opens the list from the drawer. It checks
 * the section order and where each item leads, then uses the toolbar calendar to open today's
 * week. The second test fixes the default time zone and compares the shown dates with the order's
 * server time. The static helpers lay a RecyclerView out at a fixed size, flatten its text, and
 * click rows by label.
 */
package com.calrinor.client.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 30: "My orders" lists the current and the finished orders; an item opens tracking or details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersActivityTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void myOrdersListsCurrentAndFinishedOrders() throws Exception {
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        app.server.autoAdvance(false);
        // Rider.order returns an intent, and the order's id is read from its arg_order_id extra.
        String done = Rider.order(main, "1", null).getStringExtra("arg_order_id");
        // Four manual advances move the first order on; the list later shows it under the finished
        // section.
        for (int i = 0; i < 4; i++) app.server.advance(done);
        Rider.pay("CASH", "");
        String current = Rider.order(main, "2", null).getStringExtra("arg_order_id");

        // The client comes back to the app later and opens "My orders" from the menu.
        main = app.open(app.launch());
        RecyclerView drawer = main.findViewById(R.id.rv_side_nav_options);
        Intent next = clickRow(drawer, main.getString(R.string.menu_my_orders_title), main);
        assertEquals(OrdersActivity.class.getName(), next.getComponent().getClassName());
        Activity orders = app.open(next);
        RecyclerView list = orders.findViewById(R.id.rv_orders);
        // Waits for at least four items: the two orders plus the current and finished titles found
        // below.
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
        AppRun.save(orders);
        // Flattening all rows into one string lets positions within it stand for list order.
        String all = text(layout(list));
        int currentTitle = all.indexOf(orders.getString(R.string.trips_status_current));
        int finishedTitle = all.indexOf(orders.getString(R.string.trips_status_finished));
        assertTrue(all, currentTitle >= 0 && finishedTitle > currentTitle);
        // The Comfort order must lie between the two titles and the Economy order after the
        // finished one.
        assertTrue(all, all.indexOf("Comfort") > currentTitle && all.indexOf("Comfort") < finishedTitle);
        assertTrue(all, all.indexOf("Economy") > finishedTitle);

        // A current order opens tracking and a finished one opens details, each carrying its own
        // id.
        Intent tracking = clickRow(list, "Comfort", orders);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(current, tracking.getStringExtra("arg_order_id"));
        Intent details = clickRow(list, "Economy", orders);
        assertEquals(DetailOrderActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(done, details.getStringExtra("arg_order_id"));

        // The calendar marks today, which has both orders; the day opens its week with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the toolbar builds its menu on the next frame
        Toolbar toolbar = orders.findViewById(R.id.toolbar);
        // Triggers the calendar action on the toolbar menu directly.
        toolbar.getMenu().performIdentifierAction(R.id.action_calendar, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView month = orders.findViewById(R.id.rv_calendar);
        // Polls until some laid-out day cell shows the orders indicator.
        assertTrue(AppRun.runUntil(() -> month.getAdapter() != null && marked(layout(month)) != null));
        AppRun.save(orders);
        marked(month).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView week = orders.findViewById(R.id.rv_orders);
        // Today's week must list exactly the two orders made in this test.
        assertTrue(AppRun.runUntil(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 2));
        AppRun.save(orders);
        Intent fromWeek = clickRow(week, "Comfort", orders);
        assertEquals(TrackingActivity.class.getName(), fromWeek.getComponent().getClassName());
        assertEquals(current, fromWeek.getStringExtra("arg_order_id"));
    }

    @Test
    public void orderTimeIsShownInTheServersZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The expected strings are formatted by SimpleDateFormat in this default zone, so the
        // screens must show the order time as seen in GMT+05:30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        try {
            Activity main = app.open(app.launch());
            Rider.login(app, Rider.PHONE);
            app.server.autoAdvance(false);
            String done = Rider.order(main, "1", null).getStringExtra("arg_order_id");
            for (int i = 0; i < 4; i++) app.server.advance(done);
            // order_time is in seconds and is scaled to milliseconds for Date.
            Date at = new Date(((Number) app.server.order(done).get("order_time")).longValue() * 1000);

            main = app.open(app.launch());
            Activity orders = app.open(clickRow(main.findViewById(R.id.rv_side_nav_options), main.getString(R.string.menu_my_orders_title), main));
            RecyclerView list = orders.findViewById(R.id.rv_orders);
            assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && text(layout(list)).contains("Economy")));
            TextView row = null;
            // Keeps the date view of the last laid-out row that mentions Economy.
            for (int i = 0; i < list.getChildCount(); i++)
                if (text(list.getChildAt(i)).contains("Economy")) row = list.getChildAt(i).findViewById(R.id.tv_date);
            assertEquals(new SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault()).format(at), row.getText().toString());

            Activity details = app.open(clickRow(list, "Economy", orders));
            TextView date = details.findViewById(R.id.tv_date);
            String shown = new SimpleDateFormat("dd MMMM, HH:mm:ss", Locale.getDefault()).format(at);
            // Waits without asserting, so a mismatch fails on the next line with both texts shown.
            AppRun.runUntil(() -> shown.equals(date.getText().toString()));
            assertEquals(shown, date.getText().toString());
        } finally {
            // Restores the saved zone so later tests run in the usual default.
            TimeZone.setDefault(zone);
        }
    }

    /** The month's day cell marked as having orders, or null. */
    static View marked(RecyclerView month) {
        // Only laid-out children are checked, so the month must be laid out first; the first cell
        // with a visible indicator wins.
        for (int i = 0; i < month.getChildCount(); i++) {
            View dot = month.getChildAt(i).findViewById(R.id.orders_present_indicator);
            if (dot != null && dot.getVisibility() == View.VISIBLE) return month.getChildAt(i);
        }
        return null;
    }

    static RecyclerView layout(RecyclerView list) {
        // Exact 1080 by 6000 px bounds make the list create a child view for every row that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Clicks the row whose text contains the label; returns the screen it opens. */
    static Intent clickRow(RecyclerView list, String label, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the click guard of the last tap
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row).contains(label)) {
                row.performClick();
                return AppRun.awaitNext(activity);
            }
        }
        throw new AssertionError("no row " + label + " in " + text(list));
    }

    /**
     * Flattens a view tree: a TextView gives its text, and a group joins its children's text, each
     * followed by '|'. Any other view gives an empty string.
     */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i))).append('|');
        return out.toString();
    }
}
