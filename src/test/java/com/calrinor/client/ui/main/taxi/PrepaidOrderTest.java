package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calrinor.client.AppRun;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/**
 * Job 19: a tariff that wants prepayment opens the order's payment page; once paid, the main screen
 * takes the order on to tracking (the SBP sheet on tracking: TrackingActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrepaidOrderTest {
    @Rule
    public final AppRun app = new AppRun(tenant());

    private static Tenant tenant() {
        Tenant tenant = Tenant.demo();
        tenant.tariff("1").put("require_prepayment", 1);
        return tenant;
    }

    @Test
    public void paymentPageOpensAndThePaidOrderGoesToTracking() throws Exception {
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        Intent page = Rider.order(main, "1", null);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String link = page.getDataString();
        assertTrue(link, link.startsWith(app.server.url() + "/web/order"));
        String id = Uri.parse(link).getQueryParameter("id");
        assertEquals(1, ((Number) app.server.order(id).get("waiting_prepayment")).intValue());
        // Not paid yet: the main screen's first check, and the next 5 s later, keep waiting and open nothing.
        Rider.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(main).getNextStartedActivity());

        try (InputStream in = new URL(link).openStream()) {   // the client pays on the page
            in.readAllBytes();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // the main screen checks again
        Intent tracking = AppRun.awaitNext(main);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(id, tracking.getStringExtra("arg_order_id"));
        assertEquals("TAXI", tracking.getStringExtra("arg_order_type"));
        assertEquals(0, ((Number) app.server.order(id).get("waiting_prepayment")).intValue());
    }
}
