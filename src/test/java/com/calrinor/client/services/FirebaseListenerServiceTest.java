/*
 * Drives the app's messaging service with push intents built as Firebase delivers them, then
 * checks the notification each command posts and the screen its tap starts, read through
 * Robolectric's shadow notification manager. Before every test the AppRun rule launches the app
 * against the demo tenant. push builds and starts a fresh service for one message. shown finds a
 * posted notification by its body text and fails if none matches. tap fires a notification's
 * content intent and pops the next activity the application started. Order, chat, balance, offer,
 * trip-end, bulk and unknown commands are covered, as is a push from another sender.
 */
package com.calrinor.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.profile.api.ClientApi;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.Rider;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Tenant;

/** Job 2, the messages: FirebaseListenerService turns each push command into its notification and the screen a tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirebaseListenerServiceTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());
    /**
     * The Robolectric application, set before each test; both the notification list and the queue
     * of started activities are read from it.
     */
    private Application context;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each push reaches the service in an app that has already gone
        // through its start.
        app.launch();
    }

    @Test
    public void orderAndChatPushesNotifyAndOpenTheirScreens() throws Exception {
        // The order's fields travel as a JSON string in command_params; status_label becomes the
        // notification text, and order_id and status are expected back as plain extras on the
        // tapped intent.
        push("YOUR_FCM_SENDER_ID", "update_order", "{\"order_id\":\"77\",\"status\":\"car_assigned\",\"status_label\":\"The car is on its way\"}", null, null);
        Notification order = shown("The car is on its way");
        // Order pushes and chat pushes are expected on different channels; the chat channel is
        // checked below.
        assertEquals("client_notification", order.getChannelId());
        // tap pops the started activity, so each notification is tapped before the next one is
        // read.
        Intent opened = tap(order);
        assertEquals(MainTaxiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("update_order", opened.getStringExtra("command"));
        assertEquals("77", opened.getStringExtra("order_id"));
        assertEquals("car_assigned", opened.getStringExtra("status"));

        // Chat pushes put the sender name in the title and the message in the body; the body is
        // the text shown matches on.
        push("YOUR_FCM_SENDER_ID", "order_chat_message", "{\"order_id\":\"77\",\"type\":\"TAXI\",\"order_number\":\"1077\"}", "Anna", "I am at the door");
        Notification chat = shown("I am at the door");
        assertEquals("client_chat_notification", chat.getChannelId());
        Intent chatScreen = tap(chat);
        assertEquals(TrackingActivity.class.getName(), chatScreen.getComponent().getClassName());
        // The chat intent uses arg_-prefixed extras and an open_chat flag, unlike the plain
        // order_id of the order push above.
        assertTrue(chatScreen.getBooleanExtra("open_chat", false));
        assertEquals("77", chatScreen.getStringExtra("arg_order_id"));
        assertEquals("1077", chatScreen.getStringExtra("arg_order_number"));

        // A push from another sender is not the app's and shows nothing.
        int shown = notifications().size();
        // The count was taken just before, so an unchanged size shows that nothing was posted for
        // the foreign sender.
        push("another-sender", "bulk_notify", "", "Sale", "Half price today");
        assertEquals(shown, notifications().size());
    }

    @Test
    public void chatPushWithoutOrderNumberStillNotifies() throws Exception {
        push("YOUR_FCM_SENDER_ID", "order_chat_message", "{\"order_id\":\"77\",\"type\":\"TAXI\"}", "Anna", "Where are you?");
        // runUntil polls until the notification is posted; shown alone fails at once if it is not
        // there yet.
        assertTrue(AppRun.runUntil(() -> notifications().stream().anyMatch(n -> text(n).equals("Where are you?"))));
        Intent chatScreen = tap(shown("Where are you?"));
        assertEquals(TrackingActivity.class.getName(), chatScreen.getComponent().getClassName());
        // Without order_number in the params, the tap still opens tracking for order 77; the
        // number extra is not checked here.
        assertEquals("77", chatScreen.getStringExtra("arg_order_id"));
    }

    @Test
    public void balanceTripOfferAndBulkPushes() throws Exception {
        // Signs the phone in first; the balance push is then checked against the signed-in
        // client's cart.
        Rider.login(app, "31644445555");
        push("YOUR_FCM_SENDER_ID", "new_balance", "{\"balance\":\"42.50\",\"bonus_balance\":\"3\",\"currency\":\"EUR\"}", null, "Your balance is 42.50");
        // Besides the notification, the balance reaches the ClientApi cart held by Koin as
        // balanceValue "42.50".
        assertTrue(AppRun.runUntil(() -> "42.50".equals(KoinJavaComponent.get(ClientApi.class).getCart().balanceValue)));
        assertTrue(AppRun.runUntil(() -> notifications().stream().anyMatch(n -> text(n).equals("Your balance is 42.50"))));
        assertEquals("new_balance", tap(shown("Your balance is 42.50")).getStringExtra("command"));

        push("YOUR_FCM_SENDER_ID", "worker_accept_offered_order", "{\"order_id\":\"78\"}", null, "A driver took your price");
        assertEquals("78", tap(shown("A driver took your price")).getStringExtra("order_id"));

        // This push has a title and no body, yet shown matches on the notification text, so the
        // title is expected to be the displayed text.
        push("YOUR_FCM_SENDER_ID", "trip_client_completed", "", "Your trip is over", null);
        assertEquals("trip_client_completed", tap(shown("Your trip is over")).getStringExtra("command"));

        push("YOUR_FCM_SENDER_ID", "bulk_notify", "", "Sale", "Half price today");
        // For bulk_notify both parts show: the body as EXTRA_TEXT and the title as EXTRA_TITLE.
        assertEquals("Sale", shown("Half price today").extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // An unknown command with neither title nor body is expected to show the app's
        // R.string.unknown text.
        push("YOUR_FCM_SENDER_ID", "something_new", "", null, null);
        shown(context.getString(R.string.unknown));
    }

    /** Delivers a push as Firebase does: a MESSAGING_EVENT intent started on the app's messaging service. */
    private void push(String from, String command, String params, String title, String body) {
        // Every field goes in as a top-level intent extra; command_params is always put, as an
        // empty string when a push has no parameters.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", from).putExtra("command", command)
                .putExtra("command_params", params);
        if (title != null) intent.putExtra("title", title);
        if (body != null) intent.putExtra("body", body);
        // A new service is built, created and started for each push, with flags 0 and start id 1.
        Robolectric.buildService(FirebaseListenerService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The notification showing the text. */
    private Notification shown(String text) {
        // The first notification whose text matches is returned, so with two equal texts the one
        // earlier in the list wins.
        for (Notification n : notifications()) if (text(n).equals(text)) return n;
        throw new AssertionError("no notification " + text);
    }

    private static String text(Notification n) {
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        // A notification without EXTRA_TEXT counts as empty text, so the comparisons above never
        // meet null.
        return text == null ? "" : text.toString();
    }

    /** Taps the notification and returns the screen it opens. */
    private Intent tap(Notification n) throws Exception {
        // Sending the content PendingIntent makes Robolectric record the activity start on the
        // application; getNextStartedActivity then removes and returns it.
        n.contentIntent.send();
        return shadowOf(context).getNextStartedActivity();
    }
}
