/*
 * Walks the boat booking flow from the main screen through the AppRun rule and the TripRun
 * helpers, checking both the screens reached and the calls recorded by app.server. The first test
 * grants location and simulates a GPS fix so the last order gets a pickup address. It then opens
 * the Boats tariff's filter dialog, checks that a rebuilt copy of that dialog loads the same
 * boats, and opens the boat's order screen. There it picks a date, a slot and a guest count, and
 * tries to book first as a guest, then after logging in. The second test opens a dock's sheet and
 * follows a boat row to the same order screen. dialog finds an added child fragment of a given
 * type under the main fragment.
 */
package com.calrinor.client.ui.boats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.order5.OrderRepository;
import boats.Service;
import app.selbefen.SelbeFenDialog;
import app.ui.screen.BoatFilterDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.Rebuilt;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.trips.TripRun;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Tenant;

/**
 * Job 41: the boat tariff opens BoatFilterDialog, a boat from it opens BoatsOrderActivity with its
 * timetable and price; a guest is sent to log in, then books; a dock's sheet leads to the same screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoatsOrderActivityTest {
    /**
     * The number Rider.login signs in with, used only after the guest's booking attempt has been
     * turned away.
     */
    static final String PHONE = "31655556666";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void guestIsSentToLogInThenBooksABoatFromTheFilter() throws Exception {
        // The launch intent is opened with no login, so the flow starts as a guest.
        Activity main = app.open(app.launch());
        TripRun.cityFound(main, "1");
        // The client lets the app locate them, so the order starts from where they stand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((MainTaxiActivity) main).onRequestPermissionsResult(5702, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Besides latitude and longitude, the simulated fix carries a provider, an accuracy of 10
        // m and the current time.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.3702);
        here.setLongitude(4.8952);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        // The fix is delivered through Robolectric's shadow LocationManager; the wait below
        // expects it to end up as an address on the last order.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        OrderRepository orders = KoinJavaComponent.get(OrderRepository.class);
        // Passes once OrderRepository has a last order with at least one address, which is the
        // pickup that the boat order starts from.
        assertTrue("no pickup address", TripRun.waitFor(() -> orders.getLastOrder() != null && !orders.getLastOrder().addresses.isEmpty()));
        MainFragment fragment = TripRun.mainFragment(main);
        RecyclerView tariffs = main.findViewById(R.id.rv_tariff);
        // awaitRows only waits for rows to exist, so the next line also waits for the Boats row
        // itself to appear.
        TripRun.awaitRows(tariffs);
        assertTrue(TripRun.waitFor(() -> TripRun.row(tariffs, "Boats") != null));
        TripRun.tap(TripRun.row(tariffs, "Boats"));
        // The filter counts only once it is an added child fragment of the main fragment, as
        // dialog checks.
        assertTrue(AppRun.runUntil(() -> dialog(fragment, BoatFilterDialog.class) != null));
        BoatFilterDialog filter = dialog(fragment, BoatFilterDialog.class);
        RecyclerView boats = filter.getContentView().findViewById(R.id.rv_boat_filter);
        TripRun.awaitRows(boats);
        // The filter's rows came from the server's get_boats_for_order call.
        assertTrue(app.server.calls().contains("get_boats_for_order"));
        // Rebuilt by the framework in a new process, the filter loads the same tariff's boats.
        BoatFilterDialog again = Rebuilt.of(filter);
        again.show(fragment.getChildFragmentManager(), "restored");
        assertTrue(AppRun.runUntil(() -> again.getDialog() != null && TripRun.row(again.getContentView().findViewById(R.id.rv_boat_filter), "Sea Breeze") != null));
        // dismissNow removes the rebuilt copy at once, so only the original filter is left for the
        // tap below.
        again.dismissNow();
        // Pops the location screen the main screen started earlier, so awaitNext then returns the
        // boat screen.
        shadowOf(main).getNextStartedActivity();   // the location request the main screen made
        // The tap goes to the row's container view, not to the row view.
        TripRun.tap(TripRun.row(boats, "Sea Breeze").findViewById(R.id.container));
        Intent next = AppRun.awaitNext(main);
        assertEquals(BoatsOrderActivity.class.getName(), next.getComponent().getClassName());
        // Sea Breeze is expected to carry boat id 402 to the order screen.
        assertEquals("402", next.getStringExtra("arg_boat_id"));

        BoatsOrderActivity order = (BoatsOrderActivity) app.open(next);
        RecyclerView timetable = order.findViewById(R.id.rv_timetable);
        TripRun.awaitRows(timetable);
        assertTrue(app.server.calls().contains("get_boat"));
        // The total shown starts with 65; the booked order below is expected to carry it as 65.00.
        assertTrue(((TextView) order.findViewById(R.id.tv_total_value)).getText().toString().startsWith("65"));
        // Scrolled to its end, the screen reads in order: the boat, its slots, the guest count, then Checkout.
        NestedScrollView scroll = (NestedScrollView) order.findViewById(R.id.tv_boat_name).getParent().getParent();
        // Scrolling by the full height of the content reaches its end, so every view checked below
        // is on screen.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        int[] ids = {R.id.tv_boat_name, R.id.rv_timetable, R.id.layout_count, R.id.action_button};
        int[] at = new int[2];
        // Starts at the lowest int so the first view always passes; each later top must be
        // strictly greater than the one before it.
        int above = Integer.MIN_VALUE;
        for (int id : ids) {
            assertTrue(order.findViewById(id).isShown());
            // getLocationInWindow fills at with x and y; at[1] is the view's top in the window.
            order.findViewById(id).getLocationInWindow(at);
            assertTrue(order.getResources().getResourceEntryName(id) + " is not below the one before", at[1] > above);
            above = at[1];
        }
        // Tomorrow, 10:00-11:00, for 4 guests; the chosen slot shows as chosen.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The same dd.MM.yyyy form is compared with Service.date below.
        String day = tomorrow.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        // With no item animator, the old rows are not kept as fading copies that TripRun.row could
        // find instead of the new ones.
        timetable.setItemAnimator(null);   // rows are swapped at once, with no fading copies left to find
        TripRun.tap(order.findViewById(R.id.tv_selected_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so LocalDate's 1-based month is reduced by 1.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date has taken effect once the first Service in the ListAdapter's current list
        // carries it.
        assertTrue(AppRun.runUntil(() -> day.equals(((Service) ((ListAdapter<?, ?>) timetable.getAdapter()).getCurrentList().get(0)).date)));
        TripRun.tap(TripRun.row(timetable, "10:00-11:00"));
        // Checked state alone is not enough: the next line also requires the chosen slot's current
        // background to differ from an unchosen slot's.
        assertTrue(TripRun.waitFor(() -> slot(timetable, "10:00-11:00").isChecked()));
        assertNotEquals(slot(timetable, "11:00-12:00").getBackground().getCurrent(), slot(timetable, "10:00-11:00").getBackground().getCurrent());
        // Three taps reach 4, so the count starts at 1.
        for (int i = 0; i < 3; i++) TripRun.tap(order.findViewById(R.id.btn_plus));
        assertEquals("4", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());

        // A guest is asked to sign in first.
        TripRun.tap(order.findViewById(R.id.action_button));
        // The guest gets the auth_required toast, and LoginActivity is started for a result with
        // request code 2320.
        assertEquals(order.getString(R.string.auth_required), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2320, login.requestCode);
        // The same start also sits in the plain started list and is removed from there too.
        shadowOf(order).getNextStartedActivity();   // the same login screen, from the plain list of started screens
        // No order was created for the guest.
        assertFalse(app.server.calls().contains("create_order"));

        Rider.login(app, PHONE);
        // Signs the rider in on the server side, then returns RESULT_OK for the login request, so
        // the second tap books.
        shadowOf(order).receiveResult(login.intent, Activity.RESULT_OK, null);
        TripRun.tap(order.findViewById(R.id.action_button));
        Intent tracking = AppRun.awaitNext(order);
        assertNotNull("booking opened nothing; calls " + app.server.calls(), tracking);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // Reads the order the server stored under the id the tracking intent carries.
        Map<String, Object> booked = app.server.order(tracking.getStringExtra("arg_order_id"));
        assertEquals("BOAT", booked.get("order_type"));
        assertEquals("402", booked.get("boat_id"));
        assertEquals("65.00", booked.get("summary_cost"));
        // order_time is in epoch seconds for tomorrow at 10:00 in the device's default zone, the
        // start of the chosen slot.
        assertEquals(tomorrow.atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), ((Number) booked.get("order_time")).longValue());
    }

    @Test
    public void aDockShowsItsBoatsAndOpensOne() throws Exception {
        Activity main = app.open(app.launch());
        MainFragment fragment = TripRun.mainFragment(main);
        fragment.showSelbeFen("1");   // as a tap on the dock's marker does
        assertTrue(AppRun.runUntil(() -> dialog(fragment, SelbeFenDialog.class) != null));
        SelbeFenDialog dock = dialog(fragment, SelbeFenDialog.class);
        View content = dock.requireDialog().getWindow().getDecorView();
        // The title shows the dock's name once the get_dock response has arrived.
        assertTrue(AppRun.runUntil(() -> "Harbour pier".equals(((TextView) content.findViewById(R.id.tv_title)).getText().toString())));
        assertTrue(app.server.calls().contains("get_dock"));
        RecyclerView boats = content.findViewById(R.id.rv_available_boat_type);
        TripRun.awaitRows(boats);
        // clickRow taps the row and reads the next intent from main, the activity that hosts the
        // sheet.
        Intent next = TripRun.clickRow(boats, "Sea Breeze", main);
        assertEquals(BoatsOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("402", next.getStringExtra("arg_boat_id"));
    }

    private static CheckedTextView slot(RecyclerView timetable, String interval) {
        // The CheckedTextView inside the row that shows the given interval.
        return TripRun.row(timetable, interval).findViewById(R.id.tv_timetable);
    }

    /**
     * Returns the first child fragment of the type that is still added, or null if there is none.
     */
    static <T extends Fragment> T dialog(MainFragment fragment, Class<T> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }
}
