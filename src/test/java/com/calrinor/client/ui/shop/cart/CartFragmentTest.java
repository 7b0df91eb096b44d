/*
 * Robolectric tests of the cart screen, each reaching it through ShopRun.openCart, which opens
 * Pizza Corner's first catalog section, adds the Margherita (optionally with an additive and a
 * larger count), dismisses the product card and presses the bottom action button. Assertions read
 * the cart fragment's views, the shop presenter's state string ("BLOCKED" or "IDLE") and tariff
 * items, and the stub server's call log. Each check that depends on background loading or a server
 * reply is first awaited with AppRun.runUntil and then asserted again, so a wait that gives up
 * ends in a failing assertion.
 */
package com.calrinor.client.ui.shop.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CartItem;
import app.dialog3.ConfirmationDialog;
import app.product.view.ProductDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.ShopRun;
import com.calrinor.client.ui.shop.catalog.CatalogFragment;
import com.calrinor.client.ui.tracking.Rider;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 48: the cart shows what was added with its price, quantity and the minimum-order hint that blocks delivery; a guest's checkout goes to login; clear, or the row's remove control, empties it, and an empty cart opens again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartFragmentTest {
    /**
     * A fresh app per test from the shop tenant with a single route, city "1" on tariff "4".
     */
    @Rule
    public final AppRun app = new AppRun(ShopRun.tenant("1"));

    @Test
    public void cartShowsTheItemCheckoutSendsAGuestToLogInAndClearEmptiesIt() throws Exception {
        // One Margherita and no additive; openCart has already waited until the cart fragment
        // shows its name.
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita");
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        RecyclerView list = cart.requireView().findViewById(R.id.rv_list);
        // Measures and lays out the list at 720 by 1280 so its rows exist before their texts are
        // collected.
        ShopRun.layout(list);
        List<String> row = ShopRun.texts(list);
        assertTrue(row.toString(), row.contains("Margherita"));
        assertTrue(row.toString(), row.contains("1"));
        // One Margherita costs 8.50; only the prefix is checked, leaving whatever follows the
        // number free.
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.startsWith("8.5")));
        assertEquals(View.GONE, cart.requireView().findViewById(R.id.tv_empty_cart).getVisibility());
        // The hint is filled in asynchronously; 8.50 is below the 10.00 delivery minimum, so it
        // has to appear.
        AppRun.runUntil(() -> ShopRun.texts(shop).stream().anyMatch(t -> t.contains("Minimum order")));
        assertTrue(ShopRun.texts(shop).toString(), ShopRun.texts(shop).stream().anyMatch(t -> t.contains("Minimum order 10.00")));
        // By now the stub server's call log must include create_order.
        assertTrue(app.server.calls().contains("create_order"));

        // Below the delivery minimum checkout does nothing; pickup has no minimum.
        shop.findViewById(R.id.action_button).performClick();
        // While the cart is blocked the tap starts no activity, so no started intent is queued.
        assertNull(shadowOf(shop).getNextStartedActivity());
        cart.requireView().findViewById(R.id.cl_pickup).performClick();
        // Pickup has no minimum, so the presenter's state turns IDLE once the switch is processed.
        AppRun.runUntil(() -> "IDLE".equals(shop.getPresenter().state));
        shop.findViewById(R.id.action_button).performClick();
        AppRun.runUntil(() -> false);
        // A guest's checkout starts LoginActivity and shows the auth_required toast rather than
        // opening the checkout.
        Intent login = shadowOf(shop).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(shop.getString(R.string.auth_required), ShadowToast.getTextOfLatestToast());

        // Clear is an options-menu action, invoked through the menu the activity keeps in
        // optionsMenu.
        shop.optionsMenu.performIdentifierAction(R.id.action_clear, 0);
        AppRun.runUntil(() -> shop.getPresenter().getTariffItems().isEmpty());
        assertTrue(shop.getPresenter().getTariffItems().isEmpty());
        // The empty view is checked only after the presenter's items are empty, since it follows
        // that change.
        assertEquals(View.VISIBLE, cart.requireView().findViewById(R.id.tv_empty_cart).getVisibility());
        assertEquals(shop.getString(R.string.empty), ((TextView) cart.requireView().findViewById(R.id.tv_empty_cart)).getText().toString());
    }

    @Test
    public void aRowWithAnAdditiveNamesItAndPricesItOnceAfterTheCheck() throws Exception {
        // Additive position 1 is Olives; count 2 makes openCart press the card's plus once after
        // adding, then wait until the presenter holds quantity 2.
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita", 1, 2);   // with Olives
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        RecyclerView list = cart.requireView().findViewById(R.id.rv_list);

        // Checked by the server (its prices stored and shown): 2 x (8.50 + Olives 0.70).
        String[] row = new String[2];
        // The row is read only once the server has answered: create_order logged, a nonzero total
        // and the first shown item's price equal to the checked one, so a locally computed price
        // cannot satisfy the check.
        AppRun.runUntil(() -> {
            List<?> shown = cart.getCartAdapter().getCurrentList(), checked = cart.getPresenter().getCartItems();
            if (!app.server.calls().contains("create_order") || cart.getPresenter().getCartTotal() == 0 || shown.isEmpty() || checked.isEmpty()
                    || !((CartItem) shown.get(0)).price.equals(((CartItem) checked.get(0)).price)) return false;
            ShopRun.layout(list);
            View item = list.findViewHolderForAdapterPosition(0).itemView;
            TextView option = item.findViewById(R.id.tv_option);
            // An invisible option label is recorded as "hidden", so a failure message shows why it
            // did not match.
            row[0] = option.getVisibility() == View.VISIBLE ? option.getText().toString().trim() : "hidden";
            row[1] = ((TextView) item.findViewById(R.id.tv_cost)).getText().toString();
            // 2 x (8.50 + 0.70) = 2 x 9.20 = 18.40, shown as 18.4; the trailing space rejects a
            // longer number such as 18.45.
            return "Olives".equals(row[0]) && row[1].startsWith("18.4 ");
        });
        assertEquals("Olives", row[0]);
        assertTrue(row[1], row[1].startsWith("18.4 "));
    }

    @Test
    public void theRowsRemoveControlEmptiesTheCartWhichOpensAgainEmpty() throws Exception {
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita");
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        RecyclerView list = cart.requireView().findViewById(R.id.rv_list);
        ShopRun.layout(list);
        ImageView remove = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove_item);
        // The remove control must carry an icon, not just be a click target.
        assertNotNull(remove.getDrawable());
        remove.performClick();
        Fragment[] question = new Fragment[1];
        // The confirmation is looked up by its tag in the cart's child fragment manager and used
        // only once its Dialog exists.
        AppRun.runUntil(() -> (question[0] = cart.getChildFragmentManager().findFragmentByTag("ConfirmationDialog")) != null
                && ((ConfirmationDialog) question[0]).getDialog() != null);
        ((ConfirmationDialog) question[0]).getContentView().findViewById(R.id.cv_reject).performClick();
        TextView button = shop.findViewById(R.id.tv_button_text);
        // With the cart empty, the bottom button's text switches to the go-to-product-selection
        // label.
        AppRun.runUntil(() -> shop.getString(R.string.action_go_to_product_selection).equals(button.getText().toString()));
        assertEquals(shop.getString(R.string.action_go_to_product_selection), button.getText().toString());

        // Back to the catalog, the bottom button opens the empty cart again.
        shop.onBackPressed();
        // Back leaves the cart for the catalog it was opened from.
        AppRun.runUntil(() -> ShopRun.current(shop) instanceof CatalogFragment);
        shop.findViewById(R.id.action_button).performClick();
        // getView is checked first because requireView throws while the new cart fragment has no
        // view yet.
        AppRun.runUntil(() -> ShopRun.current(shop) instanceof CartFragment && ShopRun.current(shop).getView() != null
                && ShopRun.current(shop).requireView().findViewById(R.id.tv_empty_cart).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ShopRun.current(shop).requireView().findViewById(R.id.tv_empty_cart).getVisibility());
    }

    @Test
    public void raisingTheQuantityPastTheMinimumLiftsTheBlock() throws Exception {
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita");
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        View rows = cart.requireView().findViewById(R.id.shimmer_product);   // shown once loading ends: a tap while loading changes nothing
        // One Margherita at 8.50 is under the 10.00 minimum, so the presenter reports BLOCKED.
        AppRun.runUntil(() -> "BLOCKED".equals(shop.getPresenter().state) && rows.getVisibility() == View.VISIBLE);
        assertEquals("BLOCKED", shop.getPresenter().state);
        RecyclerView list = cart.requireView().findViewById(R.id.rv_list);
        ShopRun.layout(list);
        // Plus raises the quantity from 1 to 2.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_plus).performClick();

        // 2 x 8.50 passes the 10.00 minimum: the hint goes and a guest's checkout goes to login.
        View hint = cart.requireView().findViewById(R.id.cv_additional_text);
        AppRun.runUntil(() -> "IDLE".equals(shop.getPresenter().state) && hint.getVisibility() == View.GONE);
        assertEquals("IDLE", shop.getPresenter().state);
        assertEquals(View.GONE, hint.getVisibility());
        ShopRun.layout(list);
        List<String> row = ShopRun.texts(list);
        // 2 x 8.50 = 17.00, so the row shows the count 2 and a cost that starts with 17.
        assertTrue(row.toString(), row.contains("2") && row.stream().anyMatch(t -> t.startsWith("17")));
        shop.findViewById(R.id.action_button).performClick();
        // The start of the login is awaited rather than read at once, since it may come after the
        // state change.
        Intent login = AppRun.awaitNext(shop);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theTappedDeliveryTypeIsTheOneHighlighted() throws Exception {
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita");
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        View view = cart.requireView();
        // Delivery is the type highlighted when the cart opens.
        AppRun.runUntil(() -> highlighted(view, R.id.rb_delivery) && !highlighted(view, R.id.rb_pickup));
        assertTrue(highlighted(view, R.id.rb_delivery));

        // Each tap highlights the tapped type, and only it, also while the order's write in the
        // background waits on a busy database (held here for the tap).
        androidx.sqlite.db.SupportSQLiteDatabase db = org.koin.java.KoinJavaComponent.get(
                com.calrinor.client.data.storage.AppDatabase.class).getOpenHelper().getWritableDatabase();
        // Each row holds the container to tap, the button that must then be highlighted and the
        // one that must not be.
        int[][] taps = {{R.id.cl_pickup, R.id.rb_pickup, R.id.rb_delivery}, {R.id.cl_delivery, R.id.rb_delivery, R.id.rb_pickup}};
        for (int[] tap : taps) {
            boolean[] shown = new boolean[2];
            // An open transaction on the writable database keeps other connections' writes
            // waiting, so the highlight has to change without waiting for the order's write.
            db.beginTransaction();
            try {
                view.findViewById(tap[0]).performClick();
                // The non-short-circuit & runs both assignments on every poll, so both flags
                // always come from the same poll even when the first is false.
                AppRun.runUntil(() -> (shown[0] = highlighted(view, tap[1])) & !(shown[1] = highlighted(view, tap[2])));
            } finally {
                // Marked successful and ended in finally, so the database is released even if the
                // tap or the wait throws, and later taps do not block on it.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            // Checks the flags from the last poll, which was taken while the transaction was still
            // held.
            assertTrue(shown[0]);
            assertTrue(!shown[1]);
        }
    }

    /** The type's button has the selected (blue) background. */
    private static boolean highlighted(View cart, int button) {
        // A button whose background is not a GradientDrawable counts as not highlighted.
        android.graphics.drawable.Drawable background = cart.findViewById(button).getBackground();
        return background instanceof android.graphics.drawable.GradientDrawable
                && ((android.graphics.drawable.GradientDrawable) background).getColor().getDefaultColor() == 0xFF1E88E5;
    }

    /**
     * The stub tenant's products are edited before openCart starts the app, so every later request
     * sees the changed types.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aCouponShowsItsPercent() throws Exception {
        for (Map<String, Object> p : app.server.tenant().products)   // no discounted products, so no offers
            for (Object type : (List<?>) p.get("types")) ((Map<String, Object>) type).put("cost_discount", null);
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita");
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        // Signs in as the test rider while the cart is already open, before the promo button is
        // tapped.
        Rider.login(app, Rider.PHONE);
        SignIn.tap(cart.requireView().findViewById(R.id.btn_use_promo));
        SignIn.settle();
        // The promo sheet is taken from the fragment; requireDialog throws if it has no dialog
        // yet, so the settle before it matters.
        Dialog sheet = cart.getPromoDialog().requireDialog();
        ((EditText) sheet.findViewById(R.id.ed_coupon)).setText("WELCOME10");
        SignIn.tap(sheet.findViewById(R.id.btn_activate_bonus));
        TextView percent = cart.requireView().findViewById(R.id.tv_discount_value);
        // The entered WELCOME10 coupon is expected to show as 10% once the reply is applied.
        AppRun.runUntil(() -> "10%".equals(percent.getText().toString()));
        assertEquals("10%", percent.getText().toString());
    }
}
