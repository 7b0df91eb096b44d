package com.calrinor.client.ui.main.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.Address;
import app.tariff.Tariff;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Tenant;

/** The taxi screens on this host: a located device, passing time, the main screen's parts. */
public final class TaxiRun {
    /** Main Street 1 and Airport Road 100 of the demo tenant's Riverton. */
    public static final double LAT = 52.3702, LON = 4.8952;
    public static final Address AIRPORT = new Address("Riverton", "Airport Road", "100", "", "", "52.3105", "4.7683", "Riverton Airport");

    private TaxiRun() {
    }

    /** The demo tenant whose main screen opens on the tariffs, not on looking up the pickup address. */
    public static Tenant tenant() {
        Tenant tenant = Tenant.demo();
        tenant.settings.put("AUTO_FIND_FIRST_ADDRESS", "0");
        return tenant;
    }

    /** The same tenant whose Economy orders step by step, through the wizard. */
    public static Tenant stepByStep() {
        Tenant tenant = tenant();
        tenant.tariffs.get(0).put("step_by_step", 1);
        return tenant;
    }

    /** A device that lets the app use its GPS. */
    public static void device() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Launches the app, opens the main screen it leads to, and gives the device a GPS fix there. */
    public static MainTaxiActivity openMain(AppRun app) throws Exception {
        main = Robolectric.buildActivity(MainTaxiActivity.class, app.launch()).setup();
        AppRun.save(main.get());
        locate(main.get());
        geocoded(app);
        return main.get();
    }

    /**
     * Waits until the fix's reverse geocoding is over: on this host each of its listeners (the fix
     * itself, the map's camera) asks for it, and an answer that comes after the client picked the
     * destination would still be applied to the start point while the pick is being saved.
     */
    public static void geocoded(AppRun app) throws InterruptedException {
        long[] last = {count(app, "v1/reverse"), System.currentTimeMillis()};
        settle(() -> {
            long now = count(app, "v1/reverse");
            if (now != last[0]) {
                last[0] = now;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 1500;
        }, 10_000);
    }

    private static long count(AppRun app, String call) {
        return app.server.calls().stream().filter(call::equals).count();
    }

    /** The client comes back to the app later: the launcher opens a new main screen. */
    public static MainTaxiActivity reopenMain(AppRun app) throws Exception {
        main = Robolectric.buildActivity(MainTaxiActivity.class, app.launch()).setup();
        settle(() -> false, 500);
        return main.get();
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

    /**
     * The client picks the destination in the address dialog (point 1 of the route); waits for the
     * tariffs priced for the route.
     */
    public static void route(MainTaxiActivity main, Address destination) throws InterruptedException {
        settle(() -> selected(main) != null && selected(main).predvPrice != null, 10_000);
        String single = selected(main).predvPrice;
        screen(main).application(destination, 1);
        if (!settle(() -> selected(main) != null && selected(main).predvPrice != null && !single.equals(selected(main).predvPrice), 10_000))
            throw new AssertionError("no price for the route");
    }

    /** Taps Order on the main screen (a step-by-step tariff) and opens the order wizard it starts. */
    public static StepOrderActivity steps(MainTaxiActivity main) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(main.findViewById(R.id.action_button));
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null || !StepOrderActivity.class.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("Order opened " + intent);
        StepOrderActivity steps = Robolectric.buildActivity(StepOrderActivity.class, intent).setup().get();
        settle(() -> false, 500);
        return steps;
    }

    /** The wizard's current step. */
    public static Fragment step(StepOrderActivity steps) {
        return steps.getNavHostFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps Continue and waits for the next step, of the type given. */
    public static <T extends Fragment> T next(StepOrderActivity steps, Class<T> type) throws InterruptedException {
        tap(steps.findViewById(R.id.btn_continue));
        if (!settle(() -> type.isInstance(step(steps)) && step(steps).getView() != null, 5000))
            throw new AssertionError("Continue led to " + step(steps) + ", not " + type.getSimpleName());
        return type.cast(step(steps));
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
        viewutil.DebouncedClickListener.enabled = true;   // the guard's reset may be posted to a screen now gone
        view.performClick();
    }

    /** The wish's row as the list lays it out now. */
    public static View wish(androidx.recyclerview.widget.RecyclerView wishes, String name) {
        wishes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        wishes.layout(0, 0, 720, wishes.getMeasuredHeight());
        for (int i = 0; i < wishes.getChildCount(); i++)
            if (com.calrinor.client.ui.login.SignIn.shows(wishes.getChildAt(i), name)) return wishes.getChildAt(i);
        throw new AssertionError("no wish " + name);
    }
}
