/*
 * Robolectric tests of the step-by-step order wizard, driven from the main taxi screen through
 * TaxiRun's helpers. Those helpers build on each other: openMain gives the screen a GPS fix, route
 * prices the trip, and steps taps Order and opens the wizard. The first test goes through wishes,
 * payment, comment and the summary, is sent to log in as a guest, and then checks the order the
 * stub server recorded against what the screens showed. The second test denies location permission
 * and checks that the address step holds.
 */
package com.calrinor.client.ui.main.taxi.step_creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.TaxiRun;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.AutocompleteFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.OrderCommentFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.WishesFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 14: a step-by-step tariff orders through the wizard: payment, comment, summary with the cost. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepOrderActivityTest {
    /**
     * Runs the app on the tenant whose Economy tariff orders step by step, and passes
     * TaxiRun::device, which grants the location permissions and enables GPS.
     */
    @Rule
    public final AppRun app = new AppRun(TaxiRun.stepByStep(), TaxiRun::device);

    @Test
    public void ordersStepByStepWithTheCostOnTheSummary() throws Exception {
        // openMain returns only once reverse geocoding of the fix has been quiet for 1.5 s, so a
        // late answer cannot overwrite the start point after the destination is picked.
        MainTaxiActivity main = TaxiRun.openMain(app);
        // route throws unless the price changes from the single-point price, so the wizard opens
        // with a priced two-point route.
        TaxiRun.route(main, TaxiRun.AIRPORT);
        // steps first drains every activity started earlier, so the intent it checks is the one
        // the Order tap started.
        StepOrderActivity steps = TaxiRun.steps(main);
        // The wizard looks up addresses around the client's GPS fix.
        assertEquals(List.of(String.valueOf(TaxiRun.LAT), String.valueOf(TaxiRun.LON)), steps.getUserCoords());
        // The route is set on the map already: the wizard starts with the tariff's wishes, then the payment.
        assertTrue(String.valueOf(TaxiRun.step(steps)), TaxiRun.step(steps) instanceof WishesFragment);
        RecyclerView wishes = TaxiRun.step(steps).requireView().findViewById(R.id.rv_wishes);
        // The touch goes to the row, not performClick on the switch, so the row's own touch
        // handling decides the toggle.
        touchSwitch(wishes, "Pet");
        // The rows redraw: the switch shows on; the counter's + shows 1 and its - takes it back off.
        assertTrue(AppRun.runUntil(() -> ((SwitchCompat) TaxiRun.wish(wishes, "Pet").findViewById(R.id.sw_status)).isChecked()));
        // Each TaxiRun.tap idles 1100 ms first, past the 400 ms click guard, so the plus and the
        // minus taps that follow each other both register.
        TaxiRun.tap(TaxiRun.wish(wishes, "Extra luggage").findViewById(R.id.btn_plus));
        // The row is looked up again inside the check because the list redraws and can rebind
        // rows. wish re-measures the list at 720 px on each call.
        assertTrue(AppRun.runUntil(() -> "1".contentEquals(((TextView) TaxiRun.wish(wishes, "Extra luggage").findViewById(R.id.tv_count)).getText())
                && TaxiRun.wish(wishes, "Extra luggage").findViewById(R.id.btn_minus).isEnabled()));
        TaxiRun.tap(TaxiRun.wish(wishes, "Extra luggage").findViewById(R.id.btn_minus));
        assertTrue(AppRun.runUntil(() -> "0".contentEquals(((TextView) TaxiRun.wish(wishes, "Extra luggage").findViewById(R.id.tv_count)).getText())
                && !TaxiRun.wish(wishes, "Extra luggage").findViewById(R.id.btn_minus).isEnabled()));
        TaxiRun.next(steps, PaymentFragment.class);
        // The payment options arrive over the network. On a timeout, the failure message lists the
        // texts on screen.
        assertTrue(SignIn.texts(steps), TaxiRun.settle(() -> SignIn.shows(steps, "Cash"), 10_000));
        SignIn.tapText(steps, "Cash");
        OrderCommentFragment comment = TaxiRun.next(steps, OrderCommentFragment.class);
        ((EditText) comment.requireView().findViewById(R.id.ed_comment)).setText("Gate 3 ");
        // The comment is typed with a trailing space, and the order is later checked for "Gate 3"
        // without it.
        OrderCreationFragment summary = TaxiRun.next(steps, OrderCreationFragment.class);
        EditText cost = summary.requireView().findViewById(R.id.tv_order_cost);
        assertTrue(TaxiRun.settle(() -> cost.getText().length() > 0, 10_000));
        // Keeps only the first space-separated token of the cost text, so a text like "412.5 X"
        // gives "412.5" for the later comparison with the server's summary_cost.
        String shown = cost.getText().toString().split(" ")[0];
        // With a comment set, a tap on the payment row (it shows no clear icon) opens the payment picker.
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is dispatched, at (1, 1) near the row's left edge, with no ACTION_DOWN
        // before it.
        summary.requireView().findViewById(R.id.tv_payment_type).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The picker is found by its fragment tag. It is then dismissed at once, so it cannot
        // cover the checkout button.
        assertTrue(TaxiRun.settle(() -> steps.getSupportFragmentManager().findFragmentByTag("PaymentDialog") != null, 5000));
        ((DialogFragment) steps.getSupportFragmentManager().findFragmentByTag("PaymentDialog")).dismissNow();

        // A guest is sent to log in first; back logged in, the order goes.
        SignIn.drain(steps);
        // The checkout label is checked before login; SignIn.drain first clears whatever the
        // wizard has started so far.
        assertEquals(steps.getString(R.string.button_checkout), ((TextView) summary.requireView().findViewById(R.id.btn_checkout)).getText().toString());
        TaxiRun.tap(summary.requireView().findViewById(R.id.btn_checkout));
        // Login is started for a result, and this same intent is handed back in receiveResult
        // below.
        Intent login = SignIn.nextForResult(steps);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(steps.getString(R.string.auth_required), ShadowToast.getTextOfLatestToast());
        // The rider logs in on the stub server before RESULT_OK comes back, so the wizard finds a
        // logged-in user when it resumes.
        Rider.login(app, Rider.PHONE);
        shadowOf(steps).receiveResult(login, Activity.RESULT_OK, null);
        SignIn.drain(steps);
        TaxiRun.tap(summary.requireView().findViewById(R.id.btn_checkout));
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the lambda.
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(steps).getNextStartedActivity()) != null, 10_000));
        assertEquals(TrackingActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, Object> order = app.server.order(next[0].getStringExtra("arg_order_id"));
        assertEquals("Economy", ((Map<?, ?>) order.get("tariff")).get("name"));
        // Two addresses: the start point from the GPS fix and the airport destination.
        assertEquals(2, ((List<?>) order.get("address")).size());
        assertEquals("CASH", ((Map<?, ?>) order.get("payment")).get("type"));
        assertEquals("Gate 3", order.get("comment"));
        // The server's cost must equal the summary's number within 0.001.
        assertEquals(Double.parseDouble(shown), Double.parseDouble((String) order.get("summary_cost")), 0.001);
        // Pet was switched on. Extra luggage went up to 1 and back to 0, so it must not appear.
        assertTrue(String.valueOf(order.get("additional_options")).contains("Pet"));
        assertFalse(String.valueOf(order.get("additional_options")).contains("Extra luggage"));
    }

    /** Without a location permission, a pick of the current location asks for it and stays on the address step. */
    @Test
    public void currentLocationWithoutPermissionStaysOnTheAddressStep() throws Exception {
        // No route is picked here, so the wizard opens on the address step, not on the wishes.
        StepOrderActivity steps = TaxiRun.steps(TaxiRun.openMain(app));
        assertTrue(String.valueOf(TaxiRun.step(steps)), TaxiRun.step(steps) instanceof AutocompleteFragment);
        // Permission is denied only after the main screen has its fix, so only the wizard's
        // current-location pick meets the denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((EditText) TaxiRun.step(steps).requireView().findViewById(R.id.ed_street)).setText("Airport");
        // Typing a street makes the suggestions list show the current-location entry.
        String current = steps.getString(R.string.current_location);
        assertTrue(SignIn.texts(steps), TaxiRun.settle(() -> SignIn.shows(steps, current), 10_000));
        SignIn.tapText(steps, current);
        // Gives the wizard a second to move on if it were going to.
        TaxiRun.settle(() -> false, 1000);
        assertTrue(String.valueOf(TaxiRun.step(steps)), TaxiRun.step(steps) instanceof AutocompleteFragment);
    }

    /** A finger on the switch of the wish's row, as on the screen. */
    private static void touchSwitch(RecyclerView wishes, String name) throws InterruptedException {
        // Waits a second for the list to lay out the wishes.
        TaxiRun.settle(() -> false, 1000);
        View row = TaxiRun.wish(wishes, name);
        View sw = row.findViewById(R.id.sw_status);
        // Aims at the switch's centre, using its left and top, which are relative to its parent.
        float x = sw.getLeft() + sw.getWidth() / 2f, y = sw.getTop() + sw.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second for the rows to redraw.
        TaxiRun.settle(() -> false, 500);
    }
}
