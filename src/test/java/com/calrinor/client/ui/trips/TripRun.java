package com.calrinor.client.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.client.repository.ClientRepository;
import app.picker2.DateSelectionDialog;
import app.profile.api.ClientApi;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import java.time.Duration;

import org.koin.java.KoinJavaComponent;

/** Drives the trips screens as a user does: the drawer, the date range, the lists. */
public final class TripRun {
    private TripRun() {
    }

    /** Taps a view a moment after the last tap, as a user does (the click guards wait out their interval). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The main screen's fragment. */
    public static MainFragment mainFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment) return (MainFragment) f;
        throw new AssertionError("no main fragment");
    }

    /** The main screen settles on a city, as its map reports the city zone it shows; the profile keeps it. */
    public static void cityFound(Activity main, String cityId) throws InterruptedException {
        mainFragment(main).onItemSelected(KoinJavaComponent.get(ClientRepository.class).getCity(cityId));
        assertTrue(AppRun.runUntil(() -> cityId.equals(KoinJavaComponent.get(ClientApi.class).getProfile().cityId)));
    }

    /** Lets the app run, its clock moving on as on a device, until the condition holds (or 10 s). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** Opens "Trips" from the main screen's drawer. */
    public static TripsActivity openTrips(AppRun app, Activity main) throws Exception {
        Intent next = clickRow(main.findViewById(R.id.rv_side_nav_options), main.getString(R.string.menu_trips), main);
        assertEquals(TripsActivity.class.getName(), next.getComponent().getClassName());
        return (TripsActivity) app.open(next);
    }

    /** Picks a departure range in the date dialog (0 is yesterday, 1 today) and saves; returns the dialog. */
    public static DateSelectionDialog pickDates(TripsActivity trips, int start, int end) throws Exception {
        tap(trips.findViewById(R.id.change_depart));
        AppRun.runUntil(() -> dialog(trips) != null && dialog(trips).getDialog() != null);
        DateSelectionDialog dialog = dialog(trips);
        View content = dialog.getContentView();
        ((NumberPicker) content.findViewById(R.id.date_start)).setValue(start);
        ((NumberPicker) content.findViewById(R.id.date_end)).setValue(end);
        tap(content.findViewById(R.id.cv_save));
        AppRun.runUntil(() -> !dialog.isAdded());
        return dialog;
    }

    static DateSelectionDialog dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DateSelectionDialog) return (DateSelectionDialog) f;
        return null;
    }

    /** Lays the list out and clicks the first row showing the text; returns the screen it opens. */
    public static Intent clickRow(RecyclerView list, String label, Activity activity) throws Exception {
        View row = row(list, label);
        if (row == null) throw new AssertionError("no row " + label + " in " + text(list));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens started before this tap (the main screen's permission request) are not its result
        }
        tap(row);
        return AppRun.awaitNext(activity);
    }

    /** The laid-out row whose texts include the text, or null. */
    public static View row(RecyclerView list, String label) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (("|" + text(list.getChildAt(i))).contains("|" + label + "|")) return list.getChildAt(i);
        return null;
    }

    /** The texts of a view tree, each followed by "|". */
    public static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Waits for the list to show rows. */
    public static void awaitRows(RecyclerView list) throws InterruptedException {
        assertTrue("the list stays empty", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }
}
