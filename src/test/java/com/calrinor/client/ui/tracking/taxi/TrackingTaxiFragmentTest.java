/*
 * Drives the taxi tracking screen under Robolectric with the demo tenant, its SHOW_CALL_BUTTON
 * setting set to "0". Every test except the card switch starts from trackAssignedOrder, which logs
 * in, orders tariff "1" and moves the order on once, then builds the tracking activity. Each test
 * then opens one sheet (cancel reasons, chat, contacts, address picker or payment) and checks both
 * the views and the stub server's record of the order. Helpers find sheets among the taxi
 * fragment's children (only) or the activity's fragments (shown), force RecyclerView layout at
 * 1080 by 4000 px, and read or click rows by their text. id and trackingIntent are set when the
 * order is placed and read by later steps of the same test.
 */
package com.calrinor.client.ui.tracking.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import address.autocomplete.AutocompleteDialog;
import app.causes.RejectCausesDialog;
import app.chat.ChatDialog;
import app.dialog3.ConfirmationDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.Rebuilt;
import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ui.dialog.call.CallDialog;
import stubserver.Tenant;

/** Jobs 24, 25 and 26 on the taxi tracking screen: cancelling, the chat with the driver, contacts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackingTaxiFragmentTest {
    /**
     * The server tenant comes from tenant(), so every test runs with its changed setting.
     */
    @Rule
    public final AppRun app = new AppRun(tenant());
    /**
     * The order's id on the stub server; null until an order is placed.
     */
    private String id;
    /**
     * The intent that opens tracking for the order; the chat tests copy it to add open_chat.
     */
    private Intent trackingIntent;

    /**
     * The setting is put before the rule starts the app, so the app sees it from launch.
     */
    private static Tenant tenant() {
        Tenant tenant = Tenant.demo();
        tenant.settings.put("SHOW_CALL_BUTTON", "0");
        return tenant;
    }

    /** Orders a ride; a driver takes it; returns the tracking screen as the main screen opens it. */
    private ActivityController<TrackingActivity> trackAssignedOrder() throws Exception {
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        trackingIntent = Rider.order(main, "1", null);
        id = trackingIntent.getStringExtra("arg_order_id");
        // Auto-advance is switched off so the single advance(id) is the only move the order makes;
        // the cancel test relies on it staying car_assigned.
        app.server.autoAdvance(false);
        app.server.advance(id);
        // setup() takes the activity through create, start and resume; the controller is returned
        // so tests can send it a new intent later.
        ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class, trackingIntent).setup();
        // The screen is settled before the driver's name is read, so the assigned order's data has
        // reached the views.
        Rider.settle();
        // Anna Berg is the driver the stub server assigns in this flow; her name on screen shows
        // the assignment is being tracked.
        assertEquals("Anna Berg", ((TextView) controller.get().findViewById(R.id.tv_name)).getText().toString());
        return controller;
    }

    /**
     * Sheets on this screen are added to the taxi fragment's own child manager, so it is looked up
     * among the nav host's children; a missing one fails the test.
     */
    private static Fragment taxi(TrackingActivity tracking) {
        for (Fragment f : tracking.getNavHostFragment().getChildFragmentManager().getFragments())
            if (f instanceof TrackingTaxiFragment) return f;
        throw new AssertionError("no taxi tracking");
    }

    @Test
    public void clientCancelsWithAReason() throws Exception {
        TrackingActivity tracking = trackAssignedOrder().get();
        tracking.findViewById(R.id.btn_cancel_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cause sheet must be a child of the taxi fragment, not of the activity.
        RejectCausesDialog causes = (RejectCausesDialog) only(taxi(tracking), RejectCausesDialog.class);
        ViewGroup sheet = causes.getContentView();
        // Confirming with no reason chosen and no comment does nothing.
        sheet.findViewById(R.id.cv_confirm).performClick();
        // A status still at car_assigned proves the empty confirm sent nothing.
        Rider.settle();
        assertEquals("car_assigned", app.server.order(id).get("status_group"));

        ViewGroup reasons = sheet.findViewById(R.id.lv_causes);
        // The first row must be the "by mistake" cause.
        assertEquals(tracking.getString(R.string.order_reject_cause_by_mistake),
                ((TextView) reasons.getChildAt(0).findViewById(R.id.tv_cause)).getText().toString());
        reasons.getChildAt(0).performClick();
        if (causes.isAdded()) reasons.getChildAt(0).performClick();   // the first tap may only expand the sheet
        // A tap on a reason cancels on its own; no confirm tap follows it.
        assertTrue(AppRun.runUntil(() -> "rejected".equals(app.server.order(id).get("status_group"))));
        // The exact status id the server records is checked, not only the status group.
        assertEquals(121, ((Number) app.server.order(id).get("status_id")).intValue());

        // The next poll sees the rejection and leaves tracking for the order's details.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // awaitNext gives the intent of the next activity the screen started.
        Intent next = AppRun.awaitNext(tracking);
        assertEquals(DetailOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tracking.isFinishing());
    }

    @Test
    public void chatPushOpensTheChatAndTheClientAnswers() throws Exception {
        ActivityController<TrackingActivity> controller = trackAssignedOrder();
        TrackingActivity tracking = controller.get();
        // The driver's message is stored before the chat opens, so it is the single message the
        // chat loads (a count of 1).
        app.server.driverMessage(id, "I am at the entrance");
        // The push of a driver's message brings tracking to the front with open_chat.
        controller.newIntent(new Intent(trackingIntent).putExtra("open_chat", true));
        shadowOf(Looper.getMainLooper()).idle();
        ChatDialog chat = (ChatDialog) only(taxi(tracking), ChatDialog.class);
        RecyclerView messages = chat.getView().findViewById(R.id.rv_messages);
        // If the wait fails, the message tells whether the adapter is missing or how many items it
        // holds.
        assertTrue("messages: " + (messages.getAdapter() == null ? "no adapter" : messages.getAdapter().getItemCount()),
                AppRun.runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1));

        // A blank message is not sent; a real one is, and the list shows it.
        EditText input = chat.getView().findViewById(R.id.ed_message);
        // Three spaces count as blank; the count of 2 further down shows this tap sent nothing.
        input.setText("   ");
        chat.getView().findViewById(R.id.btn_send).performClick();
        input.setText("Coming down now");
        chat.getView().findViewById(R.id.btn_send).performClick();
        Rider.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the sent state shows for half a second
        assertTrue(AppRun.runUntil(() -> messages.getAdapter().getItemCount() == 2));
        List<?> sent = (List<?>) app.server.order(id).get("messages");
        // The server holds the driver's message and the client's, the client's at index 1.
        assertEquals(2, sent.size());
        assertEquals("Coming down now", ((Map<?, ?>) sent.get(1)).get("text"));
        // The input is emptied once the message is sent.
        assertEquals("", input.getText().toString());
        // The next poll (every 8 s) loads the list again in place of the one shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Rider.settle();
        // Still 2 and not 4: the reload replaces the shown list instead of adding to it.
        assertEquals(2, messages.getAdapter().getItemCount());

        // Two driver messages between polls come in below, in the order they were sent; each
        // row's time sits clear of its text.
        app.server.driverMessage(id, "Standing by the blue gate");
        app.server.driverMessage(id, "Now at the red door");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        List<String> arrival = List.of("I am at the entrance", "Coming down now", "Standing by the blue gate", "Now at the red door");
        // The wait result is not asserted; the assertEquals that follows gives the failure a
        // readable message.
        AppRun.runUntil(() -> chatTexts(messages).equals(arrival));
        assertEquals(arrival, chatTexts(messages));
        // The first child is the topmost row laid out.
        View row = messages.getChildAt(0);
        android.graphics.Rect text = bounds(row, R.id.message), time = bounds(row, R.id.tv_time);
        // Both areas must be non-empty and must not overlap.
        assertTrue(text + " " + time, !text.isEmpty() && !time.isEmpty() && !android.graphics.Rect.intersects(text, time));

        // Rebuilt by the framework in a new process, the chat loads the same order's messages.
        ChatDialog again = Rebuilt.of(chat);
        // The rebuilt chat is shown on the taxi fragment's child manager under its own tag, next
        // to the first one.
        again.show(taxi(tracking).getChildFragmentManager(), "restored");
        // It must reach the same four texts, in the same order, as the chat it was rebuilt from.
        assertTrue(AppRun.runUntil(() -> again.getDialog() != null && chatTexts(again.getView().findViewById(R.id.rv_messages)).equals(arrival)));
    }

    @Test
    public void scrollingUpTheChatLoadsTheOlderPage() throws Exception {
        ActivityController<TrackingActivity> controller = trackAssignedOrder();
        TrackingActivity tracking = controller.get();
        // 60 messages: the first page holds the newest 50, the second the 10 oldest.
        for (int i = 1; i <= 60; i++) app.server.driverMessage(id, "Message " + i);
        controller.newIntent(new Intent(trackingIntent).putExtra("open_chat", true));
        shadowOf(Looper.getMainLooper()).idle();
        ChatDialog chat = (ChatDialog) only(taxi(tracking), ChatDialog.class);
        RecyclerView messages = chat.getView().findViewById(R.id.rv_messages);
        // Only the first page comes in at first: 50 of the 60.
        assertTrue(AppRun.runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 50));

        // Scrolled up to the oldest message shown, the chat asks for the next page and adds it.
        layout(messages);
        messages.scrollToPosition(49);
        layout(messages);
        // The wait result is ignored here; the assertEquals below reports the count.
        AppRun.runUntil(() -> messages.getAdapter().getItemCount() == 60);
        assertEquals(60, messages.getAdapter().getItemCount());
        // Position 59 is the last of 60, where the oldest loaded messages sit.
        messages.scrollToPosition(59);
        AppRun.runUntil(() -> chatTexts(messages).contains("Message 1"));
        assertTrue(chatTexts(messages).toString(), chatTexts(messages).contains("Message 1"));
    }

    /** The chat's message texts from top to bottom. */
    private static List<String> chatTexts(RecyclerView list) {
        // Keying texts by each row's top orders them from top to bottom whatever the child order
        // is; two rows with the same top would keep only the last.
        java.util.TreeMap<Integer, String> byTop = new java.util.TreeMap<>();
        // The list is laid out first so each child has its final top.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            byTop.put(list.getChildAt(i).getTop(), ((TextView) list.getChildAt(i).findViewById(R.id.message)).getText().toString());
        return new java.util.ArrayList<>(byTop.values());
    }

    /** A view's bounds in the row that holds it. */
    private static android.graphics.Rect bounds(View row, int id) {
        // The view must be a descendant of the row, and the row a ViewGroup.
        View view = row.findViewById(id);
        // The rectangle starts in the view's own coordinates, (0, 0) to its width and height, and
        // offsetDescendantRectToMyCoords then moves it into the row's coordinates.
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    @Test
    public void contactSheetOffersTheDriverAndTheCityContacts() throws Exception {
        TrackingActivity tracking = trackAssignedOrder().get();
        View contact = tracking.findViewById(R.id.btn_contact_us);
        // The button shows when the city has contacts to offer (stored with the city list).
        assertEquals("city contacts stored", 2, Rider.koin(app.client.repository.ClientRepository.class).getCityContacts("1").size());
        assertEquals(View.VISIBLE, contact.getVisibility());
        contact.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CallDialog sheet = (CallDialog) only(taxi(tracking), CallDialog.class);
        ViewGroup rows = sheet.getContentView().findViewById(R.id.ll_type_list);
        // Three rows: the driver's plus the city's two contacts, 1 + 2 = 3.
        assertEquals(3, rows.getChildCount());
        assertEquals(tracking.getString(R.string.executor), rowText(rows, 0));
        assertEquals("Dispatcher", rowText(rows, 1));
        assertEquals("WhatsApp", rowText(rows, 2));

        // The driver row starts a dial intent with the driver's number.
        rows.getChildAt(0).performClick();
        Intent dial = shadowOf(tracking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+31600000001", dial.getData().toString());

        // A second passes before the next tap on the button, as clickRow does before its taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        contact.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are looked up again from the sheet there now, not reused from the first one.
        rows = ((CallDialog) only(taxi(tracking), CallDialog.class)).getContentView().findViewById(R.id.ll_type_list);
        // Row 2 is WhatsApp.
        rows.getChildAt(2).performClick();
        // WhatsApp is not installed here, so the client is sent to its store page.
        Intent whatsapp = shadowOf(tracking).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", whatsapp.getData().toString());
    }

    @Test
    public void clientAddsAStopToTheRoute() throws Exception {
        TrackingActivity tracking = trackAssignedOrder().get();
        tracking.findViewById(R.id.ic_add_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AutocompleteDialog picker = (AutocompleteDialog) only(taxi(tracking), AutocompleteDialog.class);
        ((EditText) picker.getContentView().findViewById(R.id.et_search)).setText("Harbour");
        RecyclerView found = picker.getContentView().findViewById(R.id.rv_addresses);
        // If the wait fails, the message gives the row count and every row's text.
        assertTrue("found: " + found.getAdapter().getItemCount() + " " + OrdersText.of(layout(found)),
                AppRun.runUntil(() -> OrdersText.of(layout(found)).contains("Harbour Lane")));
        clickRow(found, "Harbour Lane");

        // The new stop goes to the server, which confirms the change; the next poll shows the route.
        assertTrue(AppRun.runUntil(() -> ((List<?>) app.server.order(id).get("address")).size() == 3));
        // Five seconds let the next poll run and bring the changed route to the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Rider.settle();
        // The three addresses show as 2 stops.
        assertEquals(tracking.getResources().getQuantityString(R.plurals.stops, 2, 2),
                ((TextView) tracking.findViewById(R.id.tv_add_address)).getText().toString().trim());
        // Index 2, the last address, is the stop just added.
        assertEquals("Harbour Lane", ((Map<?, ?>) ((List<?>) app.server.order(id).get("address")).get(2)).get("street"));

        // The stops sheet: swiping the new stop away and closing the sheet asks to update the route;
        // the button that sends the new route reads Confirm.
        tracking.findViewById(R.id.tv_add_address).performClick();
        // The stops sheet sits on the activity's fragment manager, not the taxi fragment's, so
        // shown is used here instead of only.
        app.address2.AddressSelectionDialog stops = (app.address2.AddressSelectionDialog) shown(tracking, app.address2.AddressSelectionDialog.class);
        RecyclerView rows = stops.getContentView().findViewById(R.id.rv_addresses);
        // The swipe below uses the list's width, so it waits for a measured width as well as the
        // two rows.
        assertTrue(AppRun.runUntil(() -> rows.getChildCount() == 2 && rows.getWidth() > 0));
        // Child 1 is the second row, the new stop.
        View row = rows.getChildAt(1);
        // The swipe runs through the middle of the row's height.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture goes down at x 10, moves to 60, then to 10 px from the right edge, and lifts
        // there: a sweep to the right across the list, with events 50 ms apart.
        float[] xs = {10, 60, rows.getWidth() - 10, rows.getWidth() - 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i], y, 0));
        // A second of looper time lets the work posted by the swipe run before the sheet is
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // touch_outside is the Material bottom sheet dialog's area outside the sheet; a tap on it
        // closes the sheet.
        stops.getDialog().findViewById(com.google.android.material.R.id.touch_outside).performClick();
        ConfirmationDialog question = (ConfirmationDialog) shown(tracking, ConfirmationDialog.class);
        assertEquals(tracking.getString(R.string.dialog_answer_confirm), ((TextView) question.getContentView().findViewById(R.id.tv_accept)).getText().toString());
        // Counting update_order calls before accepting lets the test check that accepting adds
        // exactly one.
        long updates = app.server.calls().stream().filter("update_order"::equals).count();
        question.getContentView().findViewById(R.id.cv_accept).performClick();
        // The route falls back to two addresses once the stop is removed.
        assertTrue(AppRun.runUntil(() -> ((List<?>) app.server.order(id).get("address")).size() == 2));
        assertEquals(updates + 1, app.server.calls().stream().filter("update_order"::equals).count());
    }

    /** The sheet of the type the screen shows now. */
    private static Fragment shown(TrackingActivity tracking, Class<?> type) throws InterruptedException {
        // A one-element array holds the match, since the lambda cannot assign a local.
        Fragment[] found = new Fragment[1];
        AppRun.runUntil(() -> {
            for (Fragment f : tracking.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isAdded() && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) found[0] = f;
            return found[0] != null;
        });
        // The wait result is ignored, so a missing sheet is reported here together with the
        // fragments the manager holds.
        if (found[0] == null) throw new AssertionError("no " + type.getSimpleName() + " on " + tracking.getSupportFragmentManager().getFragments());
        return found[0];
    }

    @Test
    public void clientSwitchesTheRideToHisCard() throws Exception {
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        // The card's pan is kept to find its row in the payment sheet and to check the server's
        // payment_id.
        String pan = Rider.payByNewCard(app);
        // The ride is first set to cash so that picking the card is a real change.
        Rider.pay("CASH", "");
        trackingIntent = Rider.order(main, "1", null);
        id = trackingIntent.getStringExtra("arg_order_id");
        // As in trackAssignedOrder, one manual advance assigns a driver and the order stays there.
        app.server.autoAdvance(false);
        app.server.advance(id);
        TrackingActivity tracking = Rider.start(trackingIntent, TrackingActivity.class);

        // The payment row opens the payment sheet; picking the card sends the change, which the
        // server confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tracking.findViewById(R.id.block_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.payment.PaymentDialog sheet = null;
        // The last PaymentDialog among the activity's fragments is kept.
        for (Fragment f : tracking.getSupportFragmentManager().getFragments())
            if (f instanceof app.payment.PaymentDialog) sheet = (app.payment.PaymentDialog) f;
        assertNotNull("no payment sheet", sheet);
        // The list is looked up in the dialog's window, reached through getDialog().
        RecyclerView ways = sheet.getDialog().findViewById(R.id.rv_payment);
        assertTrue(AppRun.runUntil(() -> OrdersText.of(layout(ways)).contains(pan)));
        clickRow(ways, pan);
        // The server must record the card as the payment type, with the pan as its payment_id.
        assertTrue(AppRun.runUntil(() -> "CARD".equals(((Map<?, ?>) app.server.order(id).get("payment")).get("type"))));
        assertEquals(pan, ((Map<?, ?>) app.server.order(id).get("payment")).get("payment_id"));
    }

    /**
     * An exact 1080 by 4000 px measure and layout makes RecyclerView lay out rows without a
     * window; the tall height lets many rows be laid out at once; the list is returned so calls
     * can be chained.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void clickRow(RecyclerView list, String label) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the click guard of the last tap
        layout(list);
        // The first child whose text contains the label is clicked, so a partial match is enough;
        // none fails the test.
        for (int i = 0; i < list.getChildCount(); i++)
            if (OrdersText.of(list.getChildAt(i)).contains(label)) {
                list.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no row " + label);
    }

    /** The text shown inside a view. */
    static final class OrdersText {
        /**
         * A TextView gives its own text; a ViewGroup joins its children's texts, each followed by
         * '|', so a row holding "A" and "B" gives "A|B|"; any other view gives an empty string.
         */
        static String of(View view) {
            if (view instanceof TextView) return ((TextView) view).getText().toString();
            StringBuilder out = new StringBuilder();
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(of(((ViewGroup) view).getChildAt(i))).append('|');
            return out.toString();
        }
    }

    /**
     * Each contact row shows its label in tv_text.
     */
    private static String rowText(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_text)).getText().toString();
    }

    /**
     * Returns the first added fragment of the type among the host's children; if none, the error
     * lists what the host holds.
     */
    private static Fragment only(Fragment host, Class<?> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) return f;
        throw new AssertionError("no " + type.getSimpleName() + " on " + host.getChildFragmentManager().getFragments());
    }
}
