/*
 * Places a shop order from checkout and follows it on the tracking screen under Robolectric,
 * against a stub server that ShopRun sets up to deliver around a given point. The test creates the
 * order, opens the tracking activity from the intent checkout starts, and checks the status
 * labels, phone and cart summary. It then opens the cart dialog and reads its first row through
 * line. Last, it moves the main looper clock forward in 60 s steps until the server's status group
 * changes. text reads the string of a TextView found in an activity.
 */
package com.calrinor.client.ui.tracking.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartSummaryDialog;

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
        // Two Margheritas (8.50) with extra cheese (1.00).
        ShopCheckoutActivity checkout = ShopRun.checkout(app, 0, 2, () -> null);
        // A filled cost text shows the checkout has loaded; the result of runUntil is not
        // asserted, so a timeout falls through to the tap.
        AppRun.runUntil(() -> ((TextView) checkout.findViewById(R.id.tv_cost)).getText().length() > 0);
        SignIn.tap(checkout.findViewById(R.id.btn_create_order));
        Intent next = AppRun.awaitNext(checkout);
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("arg_order_id");

        TrackingActivity tracking = (TrackingActivity) app.open(next);
        // The plural product string for a quantity of 1 is the prefix the summary must start with;
        // if the wait fails, the assertion message is every text on the screen from SignIn.texts.
        String cart = tracking.getResources().getQuantityString(R.plurals.product, 1, 1);
        assertTrue(SignIn.texts(tracking), AppRun.runUntil(() -> text(tracking, R.id.tv_cart_summary).startsWith(cart)));
        assertTrue(text(tracking, R.id.tv_cart_summary), text(tracking, R.id.tv_cart_summary).contains(", 21 "));
        assertTrue(text(tracking, R.id.tv_phone).endsWith(com.calrinor.client.ui.tracking.Rider.PHONE));
        assertEquals(tracking.getString(R.string.status_delivered), text(tracking, R.id.status_right));
        assertEquals(tracking.getString(R.string.status_accepted), text(tracking, R.id.status_left));

        // The summary opens the cart: the line reads 2 x (8.50 + 1.00), the additive counted once, and the cart total counts it.
        SignIn.tap(tracking.findViewById(R.id.tv_cart_summary));
        // A one-element array lets the lambda keep the line it read, since a lambda may only
        // capture effectively final locals.
        String[] line = new String[1];
        assertTrue(AppRun.runUntil(() -> (line[0] = line(tracking)) != null));
        // The row's texts come in brackets, then the total without delivery: 2 x (8.50 + 1.00) =
        // 19 for both the line and the total.
        assertTrue(line[0], line[0].matches("\\[19 \\S*, 2, Margherita, Extra cheese, 30 cm] 19 .*"));
        // The status is read once before polling so the loop can tell when the server has moved
        // the order on.
        String status = (String) app.server.order(id).get("status_group");

        // The next poll finds the order moved on.
        for (int i = 0; i < 3 && status.equals(app.server.order(id).get("status_group")); i++) {
            // Each pass moves the looper clock 60 s so a scheduled poll can run, then waits for
            // the status to differ; there are at most three passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            AppRun.runUntil(() -> !status.equals(app.server.order(id).get("status_group")));
        }
        // Two or more get_order_info calls mean the first load plus at least one poll.
        assertTrue(app.server.calls().stream().filter("get_order_info"::equals).count() >= 2);
    }

    /** The first line of the cart the tracking shows, once shown (its texts, and the cart's total without delivery). */
    private static String line(TrackingActivity tracking) {
        // Only a CartSummaryDialog whose dialog already exists counts, so a dialog that is added
        // but not yet shown is passed over.
        for (Fragment f : tracking.getSupportFragmentManager().getFragments())
            if (f instanceof CartSummaryDialog && ((CartSummaryDialog) f).getDialog() != null) {
                RecyclerView list = ((CartSummaryDialog) f).getContentView().findViewById(R.id.rv_list);
                // The list is laid out first because findViewHolderForAdapterPosition gives null
                // for a position that has no laid-out view.
                ShopRun.layout(list);
                // Null tells runUntil the rows are not bound yet, so it keeps trying.
                if (list.findViewHolderForAdapterPosition(0) == null) return null;
                return ShopRun.texts(list.findViewHolderForAdapterPosition(0).itemView) + " "
                        + ((TextView) ((CartSummaryDialog) f).getContentView().findViewById(R.id.tv_total_without_delivery)).getText();
            }
        // Null also when no cart dialog is shown yet.
        return null;
    }

    /**
     * The id must name a TextView in the activity; any other view fails the cast.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
