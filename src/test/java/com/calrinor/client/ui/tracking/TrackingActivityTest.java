/*
 * Robolectric tests of the order tracking screen run against a stub server tenant. Rider logs in
 * and submits an order the way the main screen does, and the tests open the screen that the order
 * leads to. Polling follows the main looper's clock: each five-second idle lets the screen poll
 * again, and the server moves the order one status on per poll. Once the order is completed,
 * tracking opens the order details and finishes. For prepaid orders the tests check that the
 * payment sheet loads the order's payment page, refuses an intent link that names one of the app's
 * own screens, and loads the same page again after being rebuilt.
 */
package com.calrinor.client.ui.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.sheet.SbpPaymentDialog;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.Rebuilt;
import com.calrinor.client.ui.payment.PaymentActivity;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 21: after ordering, TrackingActivity follows the order by polling until the trip ends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackingActivityTest {
    /**
     * Tenant.demo seeds the server with the tariff, car and driver that the assertions expect.
     */
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void clientFollowsTheCarUntilTheTripEnds() throws Exception {
        // app.launch gives the launcher intent, and app.open runs it into the main screen that
        // Rider.order then drives.
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        // Orders tariff 1 with no offered price; the result is the intent the main screen started
        // after submitting.
        Intent next = Rider.order(main, "1", null);
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TAXI", next.getStringExtra("arg_order_type"));
        // The order id from the extras is the key for reading the order's state back from the stub
        // server.
        String id = next.getStringExtra("arg_order_id");

        Activity tracking = app.open(next);   // the first poll finds a car: new -> car_assigned
        // The driver's name is bound only after the first poll answers, so the check is polled.
        assertTrue(AppRun.runUntil(() -> text(tracking, R.id.tv_name).equals("Anna Berg")));
        AppRun.save(tracking);
        // The server-side status confirms that this one poll moved the order from new to
        // car_assigned.
        assertEquals("car_assigned", app.server.order(id).get("status_group"));
        assertEquals("Skoda Octavia, white RV-101-A", text(tracking, R.id.tv_subtitle));
        assertTrue(text(tracking, R.id.tv_search_address).startsWith("Main Street"));
        assertTrue(text(tracking, R.id.tv_add_address).startsWith("Canal Road"));
        // Cancelling is still offered while a car is assigned.
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.btn_cancel_order).getVisibility());

        // Each poll five seconds later moves the order one status on, until it ends.
        Intent details = null;
        // At most four rounds; the loop stops as soon as tracking has started another screen,
        // which it does once the order ends.
        for (int i = 0; i < 4 && details == null; i++) {
            // Idling five seconds moves Robolectric's clock far enough for the screen's delayed
            // poll to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            details = AppRun.awaitNext(tracking);
        }
        assertEquals("completed", app.server.order(id).get("status_group"));
        assertEquals(DetailOrderActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("arg_order_id"));
        // Opening the details also finishes the tracking screen.
        assertTrue(tracking.isFinishing());
    }

    /** Job 19: a prepaid order opens its payment page; tracking offers the same page (SBP) until it is paid. */
    @Test
    public void prepaidOrderWaitsForItsPayment() throws Exception {
        // With require_prepayment on tariff 1 the order waits for payment, so the main screen
        // opens a view of the payment page instead of tracking.
        app.server.tenant().tariff("1").put("require_prepayment", 1);
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        Intent payPage = Rider.order(main, "1", null);
        assertEquals(Intent.ACTION_VIEW, payPage.getAction());
        String link = payPage.getData().toString();
        // The link points at the stub server's order page; the id is whatever follows "id=", so
        // "…/web/order?id=17" gives "17".
        assertTrue(link, link.startsWith(app.server.url() + "/web/order?id="));
        String id = link.substring(link.indexOf("id=") + 3);
        assertEquals(1, app.server.order(id).get("waiting_prepayment"));

        // Until it is paid the order stays new; tracking shows the SBP button with the same page.
        Intent trackingIntent = new Intent(main, TrackingActivity.class).putExtra("arg_order_id", id)
                .putExtra("arg_order_type", "TAXI").putExtra("arg_order_number", "A-" + id);
        // Rider.start settles the screen for three seconds and leaves any screen it starts
        // unconsumed.
        TrackingActivity tracking = Rider.start(trackingIntent, TrackingActivity.class);
        assertEquals("new", app.server.order(id).get("status_group"));
        View sbp = tracking.findViewById(R.id.btn_sbp_payment);
        assertEquals(View.VISIBLE, sbp.getVisibility());
        sbp.performClick();
        // Idling runs the work the click posted, which adds the payment sheet.
        shadowOf(Looper.getMainLooper()).idle();
        SbpPaymentDialog dialog = null;
        // The sheet sits two fragment managers down, under a fragment of the nav host, so the
        // activity's own fragment list does not hold it.
        for (Fragment f : tracking.getNavHostFragment().getChildFragmentManager().getFragments())
            for (Fragment d : f.getChildFragmentManager().getFragments())
                if (d instanceof SbpPaymentDialog) dialog = (SbpPaymentDialog) d;
        assertNotNull("no SBP dialog in " + tracking.getSupportFragmentManager().getFragments(), dialog);
        // The sheet must load the same link the order gave.
        assertEquals(link, dialog.link);

        // Paying on the page lets the order go on: the next poll finds a car.
        try (InputStream page = new URL(link).openStream()) {
            // Reading the page is how the client pays here; the server answers with a page
            // containing "paid".
            assertTrue(new String(page.readAllBytes()).contains("paid"));
        }
        // One poll later the order no longer waits, a car is found, and the payment button is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppRun.runUntil(() -> text(tracking, R.id.tv_name).equals("Anna Berg")));
        assertEquals(0, app.server.order(id).get("waiting_prepayment"));
        assertEquals(View.GONE, sbp.getVisibility());
    }

    /** The SBP page hands bank apps an intent: link; one naming a screen of the app's own opens nothing; rebuilt after a rotation it opens the same page. */
    @Test
    public void sbpPageOpensNoScreenOfTheApp() throws Exception {
        app.server.tenant().tariff("1").put("require_prepayment", 1);
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        // Only the data link of the started intent is kept; the order id is taken from after
        // "id=".
        String link = Rider.order(main, "1", null).getData().toString();
        String id = link.substring(link.indexOf("id=") + 3);
        TrackingActivity tracking = Rider.start(new Intent(main, TrackingActivity.class).putExtra("arg_order_id", id)
                .putExtra("arg_order_type", "TAXI").putExtra("arg_order_number", "A-" + id), TrackingActivity.class);
        tracking.findViewById(R.id.btn_sbp_payment).performClick();
        SbpPaymentDialog[] dialog = new SbpPaymentDialog[1];
        // Polled, because the sheet is added only after the click's posted work runs on the main
        // looper.
        assertTrue(AppRun.runUntil(() -> {
            for (Fragment f : tracking.getNavHostFragment().getChildFragmentManager().getFragments())
                for (Fragment d : f.getChildFragmentManager().getFragments())
                    if (d instanceof SbpPaymentDialog) dialog[0] = (SbpPaymentDialog) d;
            return dialog[0] != null;
        }));
        WebView web = dialog[0].getContentView().findViewById(R.id.web_view);
        // An intent: link whose component names the app's PaymentActivity; the sheet's web client
        // must handle it itself and start no screen of the app.
        Uri url = Uri.parse("intent://qr.nspk.ru/pay#Intent;scheme=https;component="
                + tracking.getPackageName() + "/" + PaymentActivity.class.getName() + ";end");
        // WebResourceRequest is an interface, so a dynamic proxy answers every call on it, getUrl
        // included, with the URI above.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> url);
        while (shadowOf(tracking).getNextStartedActivity() != null) ;
        // A true result means the web view does not load the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request));
        shadowOf(Looper.getMainLooper()).idle();
        // Screens started earlier were drained just before the call, so any started activity now
        // would have come from the link.
        assertNull(shadowOf(tracking).getNextStartedActivity());

        // Rebuilt by the framework after a rotation, the sheet opens the same page.
        SbpPaymentDialog again = Rebuilt.of(dialog[0]);
        // Rebuilt.of gives a new sheet the way the framework rebuilds one; once shown, it must
        // load the same link again.
        again.show(dialog[0].getParentFragmentManager(), "restored");
        assertTrue(AppRun.runUntil(() -> again.getDialog() != null
                && link.equals(shadowOf((WebView) again.getContentView().findViewById(R.id.web_view)).getLastLoadedUrl())));
    }

    /**
     * Reads a TextView's text by view id; a view of any other type fails the cast.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
