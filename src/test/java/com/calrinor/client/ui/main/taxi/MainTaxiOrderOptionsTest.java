/*
 * Robolectric tests drive the main taxi screen and the step-by-step wizard through the passenger
 * sheet, the units sheet and the stop-reordering list, then tap Order and read back what the stub
 * server stored for the order. Each test starts from ready(), which opens the screen for a
 * cash-paying rider and routes it to a destination. order() and started() wait for the next
 * started activity and use that intent's arg_order_id to fetch the order from app.server. row(),
 * measure() and drag() force a large layout on a RecyclerView so its children exist and can be
 * touched in a headless run.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.address2.AddressSelectionDialog;
import app.model.Address;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.OrderCommentFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.trips.TripRun;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import passenger.dialog.PassengerDialogFragment;
import profile.QuantitySelectionDialog;

/**
 * Job 15: an order for another passenger, the number of units of a quantity tariff and the order
 * of the stops, set on the main screen, show there and go with the order. (The car model filter
 * row is hidden by the screens for every tariff that shows the option rows.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiOrderOptionsTest {
    /**
     * Both constants go through picked(), so their hash equals their label; the reorder test
     * relies on this to tell the two stops apart.
     */
    private static final Address AIRPORT = picked(new Address("Riverton", "Airport Road", "100", "", "", "52.3105", "4.7683", "Riverton Airport"));
    private static final Address STATION = picked(new Address("Riverton", "Station Square", "1", "", "", "52.3789", "4.9003", "Central Station"));

    /**
     * The rule builds the app on TaxiRun's tenant and device; its server field is the stub whose
     * stored orders every test reads back.
     */
    @Rule
    public final AppRun app = new AppRun(TaxiRun.tenant(), TaxiRun::device);

    @Test
    public void anOrderForAnotherPassengerNeedsHisPhoneAndGoesWithHisName() throws Exception {
        MainTaxiActivity main = ready();
        TextView chip = main.findViewById(R.id.tv_order_for_friend);
        assertEquals(View.VISIBLE, chip.getVisibility());
        // release sends a lone ACTION_UP to the chip rather than a click, and the 300 ms pause
        // lets the passenger sheet attach under the tag looked up next.
        release(chip);
        // The condition never holds, so the call serves only as a pause.
        TaxiRun.settle(() -> false, 300);
        PassengerDialogFragment dialog = (PassengerDialogFragment) main.getSupportFragmentManager().findFragmentByTag("PassengerDialogFragment");
        Dialog sheet = dialog.requireDialog();
        ((EditText) sheet.findViewById(R.id.et_name)).setText("Maria Jansen");
        TaxiRun.tap(sheet.findViewById(R.id.btn_select));   // no phone yet
        TaxiRun.settle(() -> false, 300);
        // With the phone still empty, the sheet shows the required-input error, stays added and
        // leaves the presenter's order without a passenger.
        assertTrue(TripRun.text(sheet.getWindow().getDecorView()).contains(main.getString(R.string.error_input_required)));
        assertTrue(dialog.isAdded());
        assertNull(TaxiRun.screen(main).getPresenter().getOrder().passenger);

        ((EditText) sheet.findViewById(R.id.et_phone)).setText("+31 6 2222 3333");
        TaxiRun.tap(sheet.findViewById(R.id.btn_select));
        // The chip shows the name and the phone with its spaces removed, so "+31 6 2222 3333"
        // becomes "+31622223333".
        assertTrue(chip.getText().toString(), TaxiRun.settle(() -> chip.getText().toString().contains("Maria Jansen +31622223333"), 5000));

        Map<String, Object> order = order(main);
        assertEquals("Maria Jansen", ((Map<?, ?>) order.get("passenger")).get("name"));
        // The server keeps the phone without the plus as well: "31622223333".
        assertEquals("31622223333", ((Map<?, ?>) order.get("passenger")).get("phone"));
    }

    @Test
    public void theWizardsSummaryOrdersForAnotherPassengerToo() throws Exception {
        app.server.tenant().tariffs.get(0).put("step_by_step", 1);   // Economy orders through the wizard
        // TaxiRun.steps opens the wizard from the routed main screen. Each next() moves on to the
        // named fragment in turn: payment, then comment, then the summary, which carries the same
        // passenger row.
        StepOrderActivity steps = TaxiRun.steps(ready());
        TaxiRun.next(steps, PaymentFragment.class);
        TaxiRun.next(steps, OrderCommentFragment.class);
        OrderCreationFragment summary = TaxiRun.next(steps, OrderCreationFragment.class);
        TextView row = summary.requireView().findViewById(R.id.tv_order_for_friend);
        assertEquals(View.VISIBLE, row.getVisibility());
        release(row);
        TaxiRun.settle(() -> false, 300);
        Dialog sheet = ((PassengerDialogFragment) steps.getSupportFragmentManager().findFragmentByTag("PassengerDialogFragment")).requireDialog();
        ((EditText) sheet.findViewById(R.id.et_name)).setText("Maria Jansen");
        ((EditText) sheet.findViewById(R.id.et_phone)).setText("+31 6 2222 3333");
        TaxiRun.tap(sheet.findViewById(R.id.btn_select));
        assertTrue(row.getText().toString(), TaxiRun.settle(() -> row.getText().toString().contains("Maria Jansen +31622223333"), 5000));

        // The queue is drained before checkout, as it is before each Order tap in this file.
        SignIn.drain(steps);
        TaxiRun.tap(summary.requireView().findViewById(R.id.btn_checkout));
        Intent[] next = new Intent[1];
        // next is a one-element array so the lambda can hand out the intent it finds; that
        // intent's arg_order_id keys the server's stored order.
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(steps).getNextStartedActivity()) != null, 10_000));
        Map<?, ?> passenger = (Map<?, ?>) app.server.order(next[0].getStringExtra("arg_order_id")).get("passenger");
        // The stored passenger map holds exactly a name and a phone, and the phone again has no
        // plus or spaces.
        assertEquals(Map.of("name", "Maria Jansen", "phone", "31622223333"), passenger);
    }

    @Test
    public void theUnitsOfAQuantityTariffAreCountedAndCharged() throws Exception {
        MainTaxiActivity main = ready();
        RecyclerView tariffs = main.findViewById(R.id.rv_tariff);
        // Movers is the quantity tariff: with it selected, Order opens the units sheet instead of
        // placing the order.
        TaxiRun.tap(row(tariffs, "Movers"));
        assertTrue(TaxiRun.settle(() -> "Movers".equals(TaxiRun.selected(main).name), 5000));
        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.action_button));
        TaxiRun.settle(() -> false, 300);
        QuantitySelectionDialog dialog = (QuantitySelectionDialog) main.getSupportFragmentManager().findFragmentByTag("QuantitySelectionDialog");
        Dialog sheet = dialog.requireDialog();
        EditText units = sheet.findViewById(R.id.ed_quantity);
        units.setText("");
        TaxiRun.tap(sheet.findViewById(R.id.cv_continue));   // no number of units
        assertEquals(main.getString(R.string.error_wrong_selected_quantity), String.valueOf(units.getError()));
        // No activity starts after the refused Continue, so nothing was ordered.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Three plus taps on the emptied field give "3", which shows that an empty field counts up
        // from zero.
        for (int i = 0; i < 3; i++) TaxiRun.tap(sheet.findViewById(R.id.btn_plus));
        assertEquals("3", units.getText().toString());
        TextView total = sheet.findViewById(R.id.tv_summary);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("45"));   // 3 hours at 15.00
        TaxiRun.tap(sheet.findViewById(R.id.cv_continue));
        Map<String, Object> order = started(main);
        // The units' price goes into detail_cost_info.additional_cost as a two-decimal string: 3 ×
        // 15.00 = "45.00".
        assertEquals("45.00", ((Map<?, ?>) order.get("detail_cost_info")).get("additional_cost"));
    }

    @Test
    public void reorderedStopsAreDrivenInTheirNewOrder() throws Exception {
        MainTaxiActivity main = ready(AIRPORT);
        // twoPoints is the selected tariff's price for the route with only the airport; a change
        // from it marks the route with the added stop as priced.
        String twoPoints = TaxiRun.selected(main).predvPrice;
        TaxiRun.screen(main).application(STATION, 2);
        assertTrue(TaxiRun.settle(() -> !twoPoints.equals(TaxiRun.selected(main).predvPrice), 10_000));
        TextView stops = main.findViewById(R.id.tv_add_address);
        assertTrue(stops.getText().toString(), stops.getText().toString().startsWith("2 stops"));
        // viaAirport holds the price for the first order of stops; the later change from it shows
        // that the reordered route was priced again.
        String viaAirport = TaxiRun.selected(main).predvPrice;

        TaxiRun.tap(stops);
        TaxiRun.settle(() -> false, 300);
        AddressSelectionDialog dialog = (AddressSelectionDialog) main.getSupportFragmentManager().findFragmentByTag("AddressSelectionDialog");
        RecyclerView list = dialog.getContentView().findViewById(R.id.rv_addresses);
        assertEquals("Riverton Airport", label(row(list, "Riverton Airport")));
        // Before the drag, row 0 is the airport; dragging row 0 past row 1 puts the station first.
        drag(list, 0, 1);
        assertEquals(List.of("Central Station", "Riverton Airport"), List.of(label(list.getChildAt(0)), label(list.getChildAt(1))));
        // Cancelling the dialog is enough to apply the new order, as the price change awaited next
        // shows.
        dialog.requireDialog().cancel();
        assertTrue(TaxiRun.settle(() -> !viaAirport.equals(TaxiRun.selected(main).predvPrice), 10_000));

        List<?> route = (List<?>) order(main).get("address");
        List<Object> streets = new ArrayList<>();
        for (Object point : route) streets.add(((Map<?, ?>) point).get("street"));
        // The order goes out with the origin first, then the stops in their dragged order: the
        // station before the airport.
        assertEquals(List.of("Main Street", "Station Square", "Airport Road"), streets);
    }

    /** The main screen with a logged-in client paying cash and the route to the airport priced. */
    private MainTaxiActivity ready() throws Exception {
        return ready(TaxiRun.AIRPORT);
    }

    private MainTaxiActivity ready(Address destination) throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        TaxiRun.route(main, destination);
        return main;
    }

    /** The address with the key an address picked from the lists carries (AddressItemMapper), which tells stops apart. */
    private static Address picked(Address address) {
        address.hash = address.label;
        return address;
    }

    /** Taps Order and returns what the server keeps for the order the screen then follows. */
    private Map<String, Object> order(MainTaxiActivity main) throws InterruptedException {
        // The same drain and Order tap are used by each test that orders from the main screen.
        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.action_button));
        return started(main);
    }

    /**
     * This is shared by order() and the units test, which places its order through Continue on the
     * sheet rather than through Order.
     */
    private Map<String, Object> started(MainTaxiActivity main) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The wait allows up to 10 s for an activity start; the intent's arg_order_id is the key
        // into the server's orders.
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        return app.server.order(next[0].getStringExtra("arg_order_id"));
    }

    /** The client holds the row's handle and drags it down over the next row. */
    private static void drag(RecyclerView list, int from, int to) throws InterruptedException {
        View row = list.getChildAt(from), handle = row.findViewById(R.id.iv_move);
        // x is the handle's centre within the row; y adds the row's top, so the touch lands on the
        // handle in the list's coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // dy moves the row's bottom one pixel past the target row's bottom. For example, with 100
        // px rows at positions 0 and 1, dy = 200 - 100 + 1 = 101.
        float dy = list.getChildAt(to).getBottom() - row.getBottom() + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four move events follow, 20 ms apart, each a quarter of dy further down. The up event
        // then comes at the full dy, 100 ms after the down.
        for (int i = 1; i <= 4; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The pause and the fresh layout let the moved rows settle, so getChildAt returns them in
        // their new places.
        TaxiRun.settle(() -> false, 500);
        measure(list);
    }

    private static void measure(RecyclerView list) {
        // An exact 4000 by 4000 spec gives the short lists here room to lay out and attach all
        // their rows, so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
    }

    /** The list's row showing the text, laid out. */
    private static View row(RecyclerView list, String text) {
        measure(list);
        // A row matches on any text inside it, so part of a row's text is enough to find it.
        for (int i = 0; i < list.getChildCount(); i++)
            if (TripRun.text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // A missing row fails the test at once instead of returning null.
        throw new AssertionError("no row " + text);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_label)).getText().toString();
    }

    private static void release(View chip) {
        // Only an ACTION_UP is sent, at (1, 1), with the down time and event time both set to now.
        chip.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
