/*
 * Opens the shop home for a tenant whose first screen is a shop served in two cities, then drives
 * the city list reached from the drawer. openChooser clicks the drawer's City row, takes the
 * intent that was started for a result, and builds ChooseCityActivity from it. pick lays out the
 * list, taps the matching row, idles the main looper and hands the chooser's result code back to
 * the home. The tests check that back is refused until a city is picked, that a pick becomes the
 * cart's city id and triggers more server calls, and that a changed first screen replaces the
 * stored cities. shopTenant and both helpers are public static, so other tests can call them.
 */
package com.calrinor.client.ui.choose_city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.api.ClientApi;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.provider.MainProviderActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 4: the shop home's drawer "City" opens the city list; a pick is saved and the home reloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseCityActivityTest {
    @Rule
    public final AppRun app = new AppRun(shopTenant());

    /** A tenant whose first screen is the shop, served in both its cities. */
    public static Tenant shopTenant() {
        Tenant tenant = Tenant.demo();
        // A shop first screen with no blocks and two city entries, each tying a city id to a
        // tariff id and name; the chooser is expected to show one row per entry.
        tenant.settings.put("FIRST_SCREEN", Map.of("type_screen", "shop", "blocks", List.of(), "city", List.of(
                Map.of("city_id", "1", "tariff_id", "4", "tariff_name", "Delivery"),
                Map.of("city_id", "2", "tariff_id", "7", "tariff_name", "Economy"))));
        return tenant;
    }

    @Test
    public void pickedCityIsSavedAndTheShopHomeReloads() throws Exception {
        // For a shop first screen, the launch leads to MainProviderActivity.
        Intent next = app.launch();
        assertEquals(MainProviderActivity.class.getName(), next.getComponent().getClassName());
        Activity main = app.open(next);
        // The call count before the pick; any later call counts as the home reloading.
        int served = app.server.calls().size();

        ChooseCityActivity chooser = openChooser(main);
        RecyclerView list = chooser.findViewById(R.id.choose_city_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        // Back is refused until a city is picked: the screen stays and asks for one.
        chooser.onBackPressed();
        assertFalse(chooser.isFinishing());
        assertTrue("a message asks for a city", AppRun.runUntil(() -> hasSnackbar(chooser.getWindow().getDecorView())));

        // Lakeside is expected to be the row for city id 2, as the assertion after it shows.
        pick(main, chooser, "Lakeside");
        assertEquals("2", KoinJavaComponent.get(ClientApi.class).getCart().cityId);
        assertTrue("the home reloads for the new city; calls " + app.server.calls(),
                AppRun.runUntil(() -> app.server.calls().size() > served));
    }

    @Test
    public void aChangedFirstScreenReplacesTheStoredCities() throws Exception {
        app.launch();   // stores the first screen with both cities
        // The tenant's settings change after the first launch, so only the second launch sees the
        // one-city first screen.
        app.server.tenant().settings.put("FIRST_SCREEN", Map.of("type_screen", "shop", "blocks", List.of(), "city",
                List.of(Map.of("city_id", "1", "tariff_id", "4", "tariff_name", "Delivery"))));
        Activity main = app.open(app.launch());
        RecyclerView list = openChooser(main).findViewById(R.id.choose_city_rv);
        // Waiting for one row rather than two shows that the stored two-city list was replaced,
        // not added to.
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    private static boolean hasSnackbar(View view) {
        // Matches any view whose class name contains Snackbar, then searches the view's children
        // depth first.
        if (view.getClass().getName().contains("Snackbar")) return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (hasSnackbar(((android.view.ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    /** Opens the drawer's "City" row of the shop home and returns the city list it starts. */
    public static ChooseCityActivity openChooser(Activity main) {
        main.findViewById(R.id.tv_menu_city).performClick();
        // The drawer starts the list for a result, so the intent is taken from the for-result
        // queue.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
    }

    /** Taps the city's row and hands the chooser's result back to the screen that opened it. */
    public static void pick(Activity main, ChooseCityActivity chooser, String city) {
        RecyclerView list = chooser.findViewById(R.id.choose_city_rv);
        // 360x640 dp at xhdpi (2 px per dp) is 720x1280 px; the list needs a measure and a layout
        // before its rows exist as child views, or getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row whose city text matches is clicked.
            if (((TextView) row.findViewById(R.id.tv_city)).getText().toString().equals(city)) row.performClick();
        }
        // Runs the work posted on the main looper, so the tap's finish has taken effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a tap on " + city + " closes the list", chooser.isFinishing());
        // The home receives the chooser's own intent and its result code, with no result data.
        shadowOf(main).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), null);
    }
}
