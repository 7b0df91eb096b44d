/*
 * Robolectric tests that drive the shop checkout screen against the test server held by the AppRun
 * rule, then read back what that server stored as the order. Each test opens checkout through
 * ShopRun and waits with AppRun.runUntil for asynchronous loads (cost, payment rows, dialogs)
 * before it taps anything. A created order is looked up by the id carried in the tracking intent's
 * arg_order_id extra. The helpers addOther and row find list rows by their text, laying the list
 * out first so that child views exist to search.
 */
package com.calrinor.client.ui.shop.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.shop.ShopRun;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ui.dialog.delivery.DeliveryTypeDialog;

/** Job 49: a signed-in client checks the cart out; the order is created and its tracking opens, or the address is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopCheckoutActivityTest {
    /**
     * The tenant is built by ShopRun.deliveringAround from a centre at 52.3710, 4.8930 and 0.04;
     * the last test calls it again with its own centre and 0.02.
     */
    @Rule
    public final AppRun app = new AppRun(ShopRun.deliveringAround(52.3710, 4.8930, 0.04));

    @Test
    public void theOrderIsCreatedWithTheCartAndItsTrackingOpens() throws Exception {
        ShopCheckoutActivity checkout = ShopRun.checkout(app);
        TextView cost = checkout.findViewById(R.id.tv_cost);
        // The cost text arrives asynchronously, so the test waits for it, and the assertion's
        // message prints every text on the screen if the wait ran out.
        AppRun.runUntil(() -> cost.getText().toString().startsWith("10.5"));
        assertTrue(SignIn.texts(checkout), cost.getText().toString().startsWith("10.5"));
        assertFalse(((TextView) checkout.findViewById(R.id.tv_order_time)).getText().toString().isEmpty());
        // The enabled create button shows that the checkout accepted the address.
        assertTrue(checkout.findViewById(R.id.btn_create_order).isEnabled());
        // The payment rows load separately from the cost, so the order is placed only once at
        // least one row exists.
        AppRun.runUntil(() -> checkout.getPaymentAdapter().getItemCount() > 0);
        assertTrue(checkout.getPaymentAdapter().getItemCount() > 0);
        // The apartment and comment typed here are checked in the stored order below.
        type(checkout.findViewById(R.id.ed_apt), "4B");
        type(checkout.findViewById(R.id.ed_comment), "Ring twice, no coriander");

        SignIn.tap(checkout.findViewById(R.id.btn_create_order));
        // assertNotNull covers the case where no activity was started, and its message lists the
        // server calls to show how far the flow got.
        Intent tracking = AppRun.awaitNext(checkout);
        assertNotNull("no tracking; calls " + app.server.calls(), tracking);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("SHOP", tracking.getStringExtra("arg_order_type"));
        Map<String, Object> order = app.server.order(tracking.getStringExtra("arg_order_id"));
        assertEquals("SHOP", order.get("order_type"));
        // The stored cart cost is 8.5 while the screen's cost begins with 10.5, so tv_cost shows
        // more than the cart's cost alone.
        assertEquals(8.5, ((Number) ((Map<?, ?>) order.get("cart")).get("cost")).doubleValue(), 0.001);
        assertEquals("Ring twice, no coriander", order.get("comment"));
        // The stored address is a list, and the apartment is read from its second element (index
        // 1).
        assertEquals("4B", ((Map<?, ?>) ((List<?>) order.get("address")).get(1)).get("apt"));
    }

    @Test
    public void aTappedCardIsNamedStaysChosenAndPaysTheOrder() throws Exception {
        // Before checkout opens, the setup adds two cards through Rider.payByNewCard and returns
        // Rider.pay("CASH", "") to ShopRun.checkout.
        ShopCheckoutActivity checkout = ShopRun.checkout(app, () -> {
            Rider.payByNewCard(app);
            Rider.payByNewCard(app);
            return Rider.pay("CASH", "");
        });
        // Card ids are read from the server's client record; index 1 is the second card that was
        // added.
        List<?> cards = (List<?>) app.server.client(Rider.PHONE).get("client_cards");
        RecyclerView list = checkout.findViewById(R.id.rv_payment);
        String card = "Card " + cards.get(1);
        // The wait needs three rows: Cash, the second card by its id, and one reading just Card.
        assertTrue(AppRun.runUntil(() -> row(list, "Cash") != null && row(list, card) != null && row(list, "Card") != null));

        // The tapped card alone stays chosen once the list has reloaded, and the order goes with it.
        SignIn.settle();
        row(list, card).performClick();
        // The tap is counted only once the activity's payment field holds the second card's id.
        AppRun.runUntil(() -> checkout.payment != null && cards.get(1).equals(checkout.payment.paymentId));
        // row is called again rather than reused, since scrolling and layout inside it can rebind
        // the holders.
        assertTrue(row(list, card).isChecked());
        assertFalse(row(list, "Card " + cards.get(0)).isChecked());
        SignIn.tap(checkout.findViewById(R.id.btn_create_order));
        Intent tracking = AppRun.awaitNext(checkout);
        assertNotNull("no tracking; calls " + app.server.calls(), tracking);
        // The stored order's payment map must name the card type and the tapped card's id.
        Map<?, ?> payment = (Map<?, ?>) app.server.order(tracking.getStringExtra("arg_order_id")).get("payment");
        assertEquals("CARD", payment.get("type"));
        assertEquals(cards.get(1), payment.get("payment_id"));
    }

    /** The delivery dialog, rebuilt by the framework (a rotation) while open, still takes the client's pick: "Add address" opens the address search. */
    @Test
    public void aRebuiltDeliveryDialogStillTakesThePick() throws Exception {
        // The address row is tapped only after loading has enabled the create button.
        ShopCheckoutActivity checkout = ShopRun.checkout(app);
        AppRun.runUntil(() -> checkout.findViewById(R.id.btn_create_order).isEnabled());
        SignIn.tap(checkout.findViewById(R.id.tv_address));
        assertTrue(AppRun.runUntil(() -> addOther(checkout) != null));

        // recreate builds a new activity instance and restores the open dialog into it, as happens
        // on a rotation.
        checkout.recreate();
        AppRun.runUntil(() -> AppRun.recreated(checkout) != null);
        ShopCheckoutActivity again = AppRun.recreated(checkout);
        // The same search runs against the new instance, so it passes only if the restored dialog
        // still lists its rows.
        assertTrue(AppRun.runUntil(() -> addOther(again) != null));
        addOther(again).performClick();
        // The pick counts as taken when the new activity's addressDialog exists and is added.
        assertTrue(AppRun.runUntil(() -> again.addressDialog != null && again.addressDialog.isAdded()));
    }

    /** The delivery dialog's "Add address" row, once the dialog lists it (else null). */
    private static android.view.View addOther(ShopCheckoutActivity checkout) {
        // The dialog is looked up by its simple class name as tag; it is null while not shown, and
        // its view is null before it is created.
        DeliveryTypeDialog dialog = (DeliveryTypeDialog) checkout.getSupportFragmentManager().findFragmentByTag(DeliveryTypeDialog.class.getSimpleName());
        RecyclerView list = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rv_addresses);
        if (list == null) return null;
        // Only laid-out children are searched and nothing is scrolled, so a row beyond the first
        // screen would not be found.
        ShopRun.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (ShopRun.texts(list.getChildAt(i)).contains(checkout.getString(R.string.add_address))) return list.getChildAt(i);
        return null;
    }

    /** The payment row reading the text, scrolled into view; null when none does. */
    private static CheckedTextView row(RecyclerView list, String text) {
        // Each position is scrolled to and laid out in turn so that its holder exists; an
        // off-screen holder would be null and be skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShopRun.layout(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // itemView is cast to CheckedTextView, so every payment row must be one or this
            // throws.
            if (row != null && text.equals(((CheckedTextView) row.itemView).getText().toString())) return (CheckedTextView) row.itemView;
        }
        return null;
    }

    /** Types into the field as the client does: it gains focus first. */
    private static void type(EditText field, String text) {
        // Focus comes before the text so that focus-dependent handling runs as it does for a
        // client typing.
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void anAddressOutsideTheShopsAreaIsRefused() throws Exception {
        // The area is set again before checkout opens, this time centred further north at 52.4400
        // with 0.02, and the test expects the checkout's address to lie outside it.
        ShopRun.deliveringAround(app.server.tenant(), 52.4400, 4.8930, 0.02);
        ShopCheckoutActivity checkout = ShopRun.checkout(app);
        String warning = checkout.getString(R.string.address_is_not_in_provider_delivery_polygon);
        // The wait targets the warning text itself because the refusal arrives asynchronously.
        AppRun.runUntil(() -> SignIn.shows(checkout, warning));
        assertTrue(SignIn.texts(checkout), SignIn.shows(checkout, warning));
        // With the address refused, the create button must stay disabled.
        assertFalse(checkout.findViewById(R.id.btn_create_order).isEnabled());
    }
}
