package com.calrinor.client.ui.main.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.PrefsStore;
import app.model.Address;
import app.tariff.Tariff;
import com.calrinor.client.AppRun;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The taxi screens on this host: a located device, passing time, the main screen's parts. */
public final class TaxiRun {
    /** Main Street 1 and Airport Road 100 of the demo tenant's Riverton. */
    public static final double LAT = 52.3702, LON = 4.8952;
    public static final Address AIRPORT = new Address("Riverton", "Airport Road", "100", "", "", "52.3105", "4.7683", "Riverton Airport");

    private TaxiRun() {
    }

    /** A returning client whose device lets the app use its GPS. */
    public static void device() {
        Application context = RuntimeEnvironment.getApplication();
        new PrefsStore(context).putBoolean("INITIAL_WAS_SHOWN", true);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Launches the app, opens the main screen it leads to, and gives the device a GPS fix there. */
    public static MainTaxiActivity openMain(AppRun app) throws Exception {
        main = Robolectric.buildActivity(MainTaxiActivity.class, app.launch()).setup();
        AppRun.save(main.get());
        return locate(main.get());
    }

    /** The main screen last opened, to take it through the lifecycle. */
    public static ActivityController<MainTaxiActivity> main;

    /** The client comes back to the main screen from a screen it opened. */
    public static void back() throws InterruptedException {
        main.pause().stop().restart().start().resume();
        settle(() -> false, 1000);
    }

    /** The device gets a GPS fix at Main Street 1; the screen finds its city and prices the tariffs. */
    public static MainTaxiActivity locate(MainTaxiActivity main) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the map view gets its map 200 ms on
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle(() -> selected(main) != null && selected(main).predvPrice != null, 10_000);
        return main;
    }

    public static MainFragment screen(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment) return (MainFragment) f;
        throw new AssertionError("no MainFragment on " + main);
    }

    public static Tariff selected(Activity main) {
        return screen(main).getPresenter().selectedTariff;
    }

    /** Lets time pass on the main looper (delayed posts run) while the network answers; false on timeout. */
    public static boolean settle(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** A tap after the app's click guard (400 ms) has reset. */
    public static void tap(View view) throws InterruptedException {
        settle(() -> false, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }
}
