/*
 * A guest opens TripsActivity from the drawer and searches scheduled trips by departure date. The
 * screen must query get_trips_list and hide the tabs for a guest. An inverted range in the date
 * dialog is refused, and today through the day after tomorrow lists only tomorrow's passenger
 * trip, with its route and seat count. In pickDates, index 0 is yesterday and 1 is today, so 3 is
 * the day after tomorrow.
 */
package com.calrinor.client.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.picker2.DateSelectionDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 38: the drawer's "Trips" opens TripsActivity, which finds the scheduled trips in a date range. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TripsActivityTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void guestFindsTheTripsOfTheChosenDays() throws Exception {
        Activity main = app.open(app.launch());
        TripsActivity trips = TripRun.openTrips(app, main);
        assertTrue(app.server.calls().contains("get_trips_list"));
        assertEquals("a guest has only the search page", View.GONE, trips.findViewById(R.id.trip_tabs).getVisibility());

        // An end before the start is refused and the dialog stays open.
        DateSelectionDialog wrong = TripRun.pickDates(trips, 3, 1);
        // Start 3 (the day after tomorrow) comes after end 1 (today), so saving is refused and the
        // dialog is still added.
        assertTrue(wrong.isAdded());
        // Left open, this dialog would be the first DateSelectionDialog that TripRun.dialog finds,
        // and the next pickDates would set it instead of the new one.
        wrong.dismiss();

        TripRun.pickDates(trips, 1, 3);   // today to the day after tomorrow
        RecyclerView list = trips.findViewById(R.id.rv_trips);
        TripRun.awaitRows(list);
        AppRun.save(trips);
        assertEquals("only the passenger trip of tomorrow", 1, list.getAdapter().getItemCount());
        assertNotNull(TripRun.row(list, "A, Riverton — B, Midway — C, Lakeside"));
        // The seat label is built from the same trip_seats string with "2/8", because row() needs
        // the whole formatted text to match.
        assertNotNull(TripRun.row(list, trips.getString(R.string.trip_seats, "2/8")));
    }
}
