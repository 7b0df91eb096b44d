/*
 * Signs a client in, books seats on tomorrow's trip through TripInfoActivityTest.book, then finds
 * that trip again on the own-trips tab of TripsActivity, follows it into TrackingActivity and
 * cancels it there. The single AppRun rule carries the app and its stub server through every step,
 * so the order matters: the city and login come before the booking, and the booking must exist
 * before the own-trips list can show it. Each stage is checked against the server's call log, and
 * the end state is checked in the booking the server keeps for trip 301 and PHONE.
 */
package com.calrinor.client.ui.tracking.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.trips.TripRun;
import com.calrinor.client.ui.trips.TripsActivity;
import com.calrinor.client.ui.trips.info.TripInfoActivityTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 40: a booked trip, opened from the client's own trips, is followed in TrackingTripFragment and cancelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackingTripFragmentTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void clientFollowsTheBookedTripFromOwnTripsAndCancelsIt() throws Exception {
        Activity main = app.open(app.launch());
        // Returns only once the client profile reports city 1, so the login and booking that
        // follow see that city.
        TripRun.cityFound(main, "1");
        Rider.login(app, TripInfoActivityTest.PHONE);
        TripInfoActivityTest.book(app, main);

        TripsActivity trips = TripRun.openTrips(app, main);
        TabLayout tabs = trips.findViewById(R.id.trip_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Tab 1 is the one whose list, rv_current, is served by get_own_trips_list, as the next
        // lines check.
        tabs.getTabAt(1).select();
        RecyclerView own = trips.findViewById(R.id.rv_current);
        TripRun.awaitRows(own);
        assertTrue(app.server.calls().contains("get_own_trips_list"));
        AppRun.save(trips);
        // TripRun.row matches the label against the text of a single TextView in the row, between
        // "|" separators, so the whole route string must match exactly.
        Intent next = TripRun.clickRow(own, "A, Riverton — B, Midway — C, Lakeside", trips);
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TRIP", next.getStringExtra("arg_order_type"));

        Activity tracking = app.open(next);
        View cancel = tracking.findViewById(R.id.btn_cancel_order);
        // The cancel button is not shown until the tracking screen has loaded the order, so this
        // waits for it instead of tapping at once.
        assertTrue(AppRun.runUntil(() -> cancel.getVisibility() == View.VISIBLE));
        AppRun.save(tracking);
        TripRun.tap(cancel);
        assertTrue(AppRun.runUntil(tracking::isFinishing));
        assertTrue(app.server.calls().contains("reject_trip"));
        // Trip 301 is the one book() reserved; cancelling it should move the server's booking to
        // "rejected".
        assertEquals("rejected", app.server.tripBooking("301", TripInfoActivityTest.PHONE).get("status"));
    }
}
