/*
 * Checks booking from TripInfoActivity. First a guest taps the action button and gets the sign-in
 * prompt, and add_trip_client is never called. Then the client logs in and book() raises the count
 * to two seats and books. The result must open TrackingActivity for trip 301, with a server
 * booking of 2 seats, status active and cost 24.0. TrackingTripFragmentTest reuses openTrip, book
 * and PHONE to build on that booking.
 */
package com.calrinor.client.ui.trips.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.trips.TripRun;
import com.calrinor.client.ui.trips.TripsActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 39: a trip from the search opens TripInfoActivity, which books seats and goes on to tracking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TripInfoActivityTest {
    /**
     * The phone the client logs in with; tests also use it with trip 301 to look up the booking on
     * the stub server.
     */
    public static final String PHONE = "31622223333";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void guestIsAskedToSignInThenTheClientBooksTwoSeats() throws Exception {
        Activity main = app.open(app.launch());
        TripInfoActivity guestView = openTrip(app, main);
        TripRun.tap(guestView.findViewById(R.id.action_button));
        // TripRun.text collects every TextView under the activity's own decor view, so the prompt
        // is looked for only in this window.
        assertTrue(AppRun.runUntil(() -> TripRun.text(guestView.getWindow().getDecorView()).contains(guestView.getString(R.string.auth_required))));
        assertFalse(app.server.calls().contains("add_trip_client"));
        // The guest's screen is closed so the signed-in booking starts again from the main screen.
        guestView.finish();

        Rider.login(app, PHONE);
        // book() reopens the trip after login, so the screen loads it as the signed-in client.
        Intent tracking = book(app, main);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("TRIP", tracking.getStringExtra("arg_order_type"));
        assertEquals("301", tracking.getStringExtra("arg_order_id"));
        Map<String, Object> booking = app.server.tripBooking("301", PHONE);
        assertEquals(2, ((Number) booking.get("seats")).intValue());
        assertEquals("active", booking.get("status"));
        assertEquals(24.0, ((Number) booking.get("cost")).doubleValue(), 0.001);
    }

    /** Finds tomorrow's trip in the search and opens it. */
    public static TripInfoActivity openTrip(AppRun app, Activity main) throws Exception {
        TripsActivity trips = TripRun.openTrips(app, main);
        // Index 1 (today) to 3 (the day after tomorrow) is a range that covers tomorrow's trip.
        TripRun.pickDates(trips, 1, 3);
        RecyclerView list = trips.findViewById(R.id.rv_trips);
        TripRun.awaitRows(list);
        Intent next = TripRun.clickRow(list, "A, Riverton — B, Midway — C, Lakeside", trips);
        assertEquals(TripInfoActivity.class.getName(), next.getComponent().getClassName());
        TripInfoActivity info = (TripInfoActivity) app.open(next);
        // Returns only after the trip and at least one segment have loaded, so callers can tap the
        // booking controls at once.
        assertTrue(AppRun.runUntil(() -> info.getTrip() != null && info.segments.size() > 0));
        return info;
    }

    /** Books two seats on tomorrow's trip as the signed-in client; returns the screen the booking opens. */
    public static Intent book(AppRun app, Activity main) throws Exception {
        TripInfoActivity info = openTrip(app, main);
        // There is no booking for 301 and PHONE yet, so any booking found afterwards comes from
        // this call.
        assertNull(app.server.tripBooking("301", PHONE));
        // One tap of plus must show 2, so the count starts at one seat.
        TripRun.tap(info.findViewById(R.id.btn_plus));
        assertEquals("2", ((TextView) info.findViewById(R.id.tv_count)).getText().toString());
        AppRun.save(info);
        TripRun.tap(info.findViewById(R.id.action_button));
        // The intent started by the booking tap, which callers check is TrackingActivity.
        return AppRun.awaitNext(info);
    }
}
