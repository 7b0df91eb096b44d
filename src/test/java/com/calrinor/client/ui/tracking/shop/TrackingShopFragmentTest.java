package com.calrinor.client.ui.tracking.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.shop.ShopRun;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 50: the shop order's tracking shows its status, delivery address and cart, and follows the order as it moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackingShopFragmentTest {
    @Rule
    public final AppRun app = new AppRun(ShopRun.deliveringAround(52.3710, 4.8930, 0.04));

    @Test
    public void theShopOrderShowsItsStatusAddressAndCart() throws Exception {
        ShopCheckoutActivity checkout = ShopRun.checkout(app);
        AppRun.runUntil(() -> ((TextView) checkout.findViewById(R.id.tv_cost)).getText().length() > 0);
        SignIn.tap(checkout.findViewById(R.id.btn_create_order));
        Intent next = AppRun.awaitNext(checkout);
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("arg_order_id");

        TrackingActivity tracking = (TrackingActivity) app.open(next);
        String cart = tracking.getResources().getQuantityString(R.plurals.product, 1, 1);
        assertTrue(SignIn.texts(tracking), AppRun.runUntil(() -> text(tracking, R.id.tv_cart_summary).startsWith(cart)));
        assertTrue(text(tracking, R.id.tv_cart_summary), text(tracking, R.id.tv_cart_summary).contains("10.5"));
        assertTrue(text(tracking, R.id.tv_phone).endsWith(com.calrinor.client.ui.tracking.Rider.PHONE));
        assertEquals(tracking.getString(R.string.status_delivered), text(tracking, R.id.status_right));
        assertEquals(tracking.getString(R.string.status_accepted), text(tracking, R.id.status_left));
        String status = (String) app.server.order(id).get("status_group");

        // The next poll finds the order moved on.
        for (int i = 0; i < 3 && status.equals(app.server.order(id).get("status_group")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            AppRun.runUntil(() -> !status.equals(app.server.order(id).get("status_group")));
        }
        assertTrue(app.server.calls().stream().filter("get_order_info"::equals).count() >= 2);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
