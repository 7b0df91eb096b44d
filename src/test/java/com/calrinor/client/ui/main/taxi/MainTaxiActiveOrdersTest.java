/*
 * Checks the main taxi screen's current-orders badge as a guest and as a signed-in client. A
 * guest's screen never asks for the order list. After one order, the badge reads one and opens
 * tracking for that order. After a second order, placed from the Order button, the badge reads two
 * and opens the order list. The screen is reopened after each order so the count is loaded again.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.orders.OrdersActivity;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 22: the main screen counts the client's current orders; one opens its tracking, more the order list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiActiveOrdersTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo(), TaxiRun::device);

    @Test
    public void countsCurrentOrdersAndOpensThem() throws Exception {
        // A guest has no orders to count: the list is not asked for.
        MainTaxiActivity guest = TaxiRun.openMain(app);
        // A guest's screen must not request the order list.
        assertFalse(app.server.calls().contains("get_orders_list"));

        Rider.login(app, Rider.PHONE);
        app.server.autoAdvance(false);
        Rider.pay("CASH", "");
        // The order id comes from the extra on the intent that placing the order starts.
        String first = Rider.order(guest, "1", null).getStringExtra("arg_order_id");

        MainTaxiActivity main = TaxiRun.reopenMain(app);
        TextView badge = main.findViewById(R.id.tv_active_orders);
        // Waits up to 10 s until the route is set and the badge has its click listener.
        assertTrue(TaxiRun.settle(() -> main.selectedRoute != null && badge.hasOnClickListeners(), 10_000));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(main.getString(R.string.current_orders, 1), badge.getText().toString());
        // Clears the queued starts, so the next started activity is the badge's.
        SignIn.drain(main);
        TaxiRun.tap(badge);
        Intent tracking = shadowOf(main).getNextStartedActivity();
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(first, tracking.getStringExtra("arg_order_id"));

        // Back on the main screen, its Order button places a new order, not the tracked one again.
        TaxiRun.locate(main);
        // Clears the tracking start, so the activity checked next is the new order's.
        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.action_button));
        Intent[] second = new Intent[1];
        assertTrue(TaxiRun.settle(() -> (second[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        // A different id shows a new order was placed, not the tracked one again.
        assertNotEquals(first, second[0].getStringExtra("arg_order_id"));
        MainTaxiActivity again = TaxiRun.reopenMain(app);
        TextView badge2 = again.findViewById(R.id.tv_active_orders);
        String two = again.getString(R.string.current_orders, 2);
        assertTrue(TaxiRun.settle(() -> two.equals(badge2.getText().toString()), 10_000));
        SignIn.drain(again);
        TaxiRun.tap(badge2);
        // With two orders, the badge opens the order list instead of one order's tracking.
        assertEquals(OrdersActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
