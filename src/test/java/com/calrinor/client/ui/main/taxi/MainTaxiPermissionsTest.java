/*
 * Robolectric tests open the main screen for the demo tenant and drive its location flow by
 * calling onRequestPermissionsResult and requestLocationAccess directly. The shadow package
 * manager decides whether a rationale is shown, and the shadow location manager supplies GPS state
 * and a fix. Results are read from the activity's view model (locationState, profileState), from
 * the dialog ShadowDialog saw last, from started intents, and from the flags kept in PrefsStore.
 * The location ask is expected under request code 5702, and the tests pass that code back into the
 * result callback.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.common.PrefsStore;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.trips.TripRun;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Tenant;

/**
 * Job 51: the main screen asks for location; refused, the map uses the first city's centre; granted
 * with GPS off, it offers the location settings; a fix centres the map and detects the city.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiPermissionsTest {
    /**
     * The fine and coarse permissions appear in the same order as the result arrays passed to
     * onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The demo tenant supplies the cities behind the fallback centre and behind the city found
     * from a fix.
     */
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void refusedLocationUsesTheFirstCitysCentre() throws Exception {
        // Opening the screen already asks for location, so the last requested permission can be
        // read without any tap.
        MainTaxiActivity main = (MainTaxiActivity) app.open(app.launch());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(5702, asked.requestCode);

        main.onRequestPermissionsResult(5702, LOCATION, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(AppRun.runUntil(() -> main.getViewModel().locationState.getValue() != null));
        // Denial gives the fallback centre at once, with no fix needed, and sets the profile's
        // city id to "1" along with it.
        assertEquals(new LatLng(52.37, 4.89), main.getViewModel().locationState.getValue());
        assertEquals("1", main.getViewModel().profileState.getValue().cityId);

        // Refused once, the next ask explains why first; OK asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // With the rationale flag set, requestLocationAccess(true) shows the explanation dialog
        // instead of asking straight away.
        main.requestLocationAccess(true);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TripRun.text(rationale.getWindow().getDecorView()).contains(main.getString(R.string.required_location_permissions)));
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the positive button's work, which asks again and stores
        // LOCATION_RATIONALE_WAS_SHOWN.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5702, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(prefs().getBoolean("LOCATION_RATIONALE_WAS_SHOWN"));
    }

    @Test
    public void refusedForGoodTheAppSettingsOpen() throws Exception {
        MainTaxiActivity main = (MainTaxiActivity) app.open(app.launch());
        // The explanation's Cancel keeps the first city's centre.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        main.requestLocationAccess(true);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRun.runUntil(() -> new LatLng(52.37, 4.89).equals(main.getViewModel().locationState.getValue())));

        // Refused again, the system no longer asks: the location button opens the app's settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Earlier starts were drained just above, so the next started activity is the one this
        // call opens.
        main.requestLocationAccess(true);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by this app's own package name, which targets its
        // details page in the system settings.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantedLocationCentresTheMapAndDetectsTheCity() throws Exception {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is switched off before the screen opens, so the later grant meets a disabled
        // provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainTaxiActivity main = (MainTaxiActivity) app.open(app.launch());
        // Permissions are granted in the shadow application as well, so checks made after the
        // callback see them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);

        // Granted while GPS is off: a dialog offers the location settings; refusing it is remembered.
        main.onRequestPermissionsResult(5702, LOCATION, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant, requestLocationAccess(false) finds GPS off and shows the settings
        // question instead of waiting for a fix.
        main.requestLocationAccess(false);
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TripRun.text(gps.getWindow().getDecorView()).contains(main.getString(R.string.determine_current_location_question)));
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the negative button's work, which stores DONT_REQUEST_LOCATION.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("DONT_REQUEST_LOCATION"));
        // Location no longer asked for, the next main screen asks for notifications instead.
        MainTaxiActivity next = Robolectric.buildActivity(MainTaxiActivity.class, new Intent(main, MainTaxiActivity.class)).setup().get();
        // A fresh main screen built from main's context sees the stored refusal, skips the
        // location ask, and asks for POST_NOTIFICATIONS under code 5706.
        assertEquals(5706, shadowOf(next).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(next).getLastRequestedPermission().requestedPermissions[0]);

        // With GPS on, the first fix centres the map and the city is found from it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Calling requestLocationAccess with GPS now enabled clears the stored refusal, as the
        // assertion message states.
        main.requestLocationAccess(false);
        assertTrue("turning GPS on clears the refusal", !prefs().getBoolean("DONT_REQUEST_LOCATION"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.091);
        fix.setLongitude(5.121);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        // The fix is built with time and accuracy set, then pushed through the shadow location
        // manager as a GPS update.
        shadowOf(locations).simulateLocation(fix);
        assertTrue(AppRun.runUntil(() -> main.getViewModel().locationState.getValue() != null));
        assertEquals(new LatLng(52.091, 5.121), main.getViewModel().locationState.getValue());
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The fragment's pickedLocation follows the same fix, and the city looked up from those
        // coordinates is Lakeside.
        assertEquals(new LatLng(52.091, 5.121), fragment.pickedLocation);
        assertEquals("Lakeside", fragment.getPresenter6().selectedCity.cityName);
    }

    private static PrefsStore prefs() {
        // Each call wraps the application in a new PrefsStore, which reads the flags the screen
        // stored.
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }
}
