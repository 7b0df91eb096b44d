/*
 * Robolectric tests of the shop's product card (ProductDialog): adding quantities, reopening the
 * card from a cart row, replacing the cart with another shop's product, keeping size and additive
 * state, and storing property options. Each test drives the card's views, then waits with
 * AppRun.runUntil until the presenter's cart (getTariffItems) or the cart button's text catches
 * up. Two tests change the tenant's product maps before the catalog opens, so the server serves
 * extra sizes or properties. card() turns what the card shows into one string, so a single
 * equality check covers size, count and additives. Several steps idle the main looper for one
 * second so that the next tap gets past a click guard.
 */
package com.calrinor.client.ui.shop.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CartItem;
import app.catalog.Product;
import app.dialog3.ConfirmationDialog;
import app.product.view.ProductDialog;
import product.property.ProductProperty;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.ShopRun;
import com.calrinor.client.ui.shop.cart.CartFragment;
import com.calrinor.client.ui.shop.catalog.CatalogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 46: a product's card adds the chosen quantity to the cart, and the cart button follows; a product from another shop replaces the cart once the client confirms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductDialogTest {
    /**
     * Each test gets its own app and server from tenant "1", so the product maps changed in one
     * test do not reach the others.
     */
    @Rule
    public final AppRun app = new AppRun(ShopRun.tenant("1"));

    @Test
    public void productCardAddsTwoToTheCart() throws Exception {
        CatalogFragment catalog = ShopRun.openCatalog(app, "Pizza Corner", 0);
        ProductDialog dialog = ShopRun.openProduct(catalog, "Margherita");
        // The get_item call shows that the card loaded the product from the server, not only from
        // the catalog list.
        assertTrue(app.server.calls().contains("get_item"));
        assertTrue(ShopRun.texts(dialog.getContentView()).toString(), ShopRun.texts(dialog.getContentView()).contains("Margherita"));
        // This ticks the first additive, which the comment further down names as extra cheese.
        ShopRun.click(dialog.getContentView().findViewById(R.id.rv_additives), 0);
        dialog.getContentView().findViewById(R.id.btn_add_to_cart).performClick();
        // The condition is never true, so runUntil just lets pending work run until it gives up;
        // its result is ignored.
        AppRun.runUntil(() -> false);
        dialog.getContentView().findViewById(R.id.btn_plus_shop).performClick();
        AppRun.runUntil(() -> false);
        // Two Margheritas (8.50) with extra cheese (1.00).
        String total = ((TextView) dialog.getContentView().findViewById(R.id.tv_sum)).getText().toString();
        // Two units at 8.50 each plus 1.00 cheese each give 2 × 9.50 = 19.00, hence the "19"
        // prefix.
        assertTrue(total, total.startsWith("19"));
        dialog.dismiss();
        ShopRootActivity shop = (ShopRootActivity) catalog.requireActivity();
        // The presenter's cart updates asynchronously after the dismiss, so the test waits for a
        // first row with quantity 2.
        AppRun.runUntil(() -> !shop.getPresenter().getTariffItems().isEmpty() && shop.getPresenter().getTariffItems().get(0).quantity == 2);
        List<CartItem> cart = shop.getPresenter().getTariffItems();
        // Both units sit in one cart row with quantity 2 rather than in two separate rows.
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).quantity);
        TextView button = shop.findViewById(R.id.tv_button_text);
        // The cart button reads the cart string, a space and the total, so it must begin with the
        // cart string followed by " 19".
        AppRun.runUntil(() -> button.getText().toString().startsWith(shop.getString(R.string.cart) + " 19"));
        assertTrue(button.getText().toString(), button.getText().toString().startsWith(shop.getString(R.string.cart) + " 19"));
    }

    @Test
    public void cartRowOpensTheCardWithItsCountAndPlusRaisesThatRow() throws Exception {
        ShopRootActivity shop = ShopRun.openCart(app, "Pizza Corner", "Margherita");
        CartFragment cart = (CartFragment) ShopRun.current(shop);
        // A tap made too soon after the add is dropped by the click guard.
        SignIn.settle();   // past the click guard of the card's add
        ShopRun.click(cart.requireView().findViewById(R.id.rv_list), 0);
        ProductDialog[] dialog = new ProductDialog[1];
        // The card opens in the cart's child fragment manager under the tag "ProductDialog"; the
        // visible layout_count shows that it found the product already in the cart.
        AppRun.runUntil(() -> (dialog[0] = (ProductDialog) cart.getChildFragmentManager().findFragmentByTag("ProductDialog")) != null
                && ShopRun.texts(dialog[0].getContentView()).contains("Margherita")
                && dialog[0].getContentView().findViewById(R.id.layout_count).getVisibility() == View.VISIBLE);
        TextView count = dialog[0].getContentView().findViewById(R.id.tv_count);
        // The count starts at 1, the quantity that ShopRun.openCart put into the cart.
        assertEquals("1", count.getText().toString());
        dialog[0].getContentView().findViewById(R.id.btn_plus_shop).performClick();
        AppRun.runUntil(() -> "2".equals(count.getText().toString()));
        assertEquals("2", count.getText().toString());
        dialog[0].dismiss();
        // The raised count must reach the same cart row, not add a second one.
        AppRun.runUntil(() -> shop.getPresenter().getTariffItems().size() == 1 && shop.getPresenter().getTariffItems().get(0).quantity == 2);
        List<CartItem> items = shop.getPresenter().getTariffItems();
        assertEquals(1, items.size());
        assertEquals("Margherita", items.get(0).productName);
        assertEquals(2, items.get(0).quantity);
    }

    @Test
    public void productFromAnotherShopReplacesTheCart() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        // Pizza Corner's catalog opens from the shop home, and one Margherita goes into the cart.
        ProductDialog margherita = ShopRun.openProduct(ShopRun.openCatalog(ShopRun.openProvider(app, home, "Pizza Corner"), 0), "Margherita");
        margherita.getContentView().findViewById(R.id.btn_add_to_cart).performClick();
        AppRun.runUntil(() -> false);
        margherita.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the click guard of the last tap
        ShopRootActivity grocer = ShopRun.openProvider(app, home, "Green Grocer");
        // The Green Grocer screen starts with one row in its cart, the Margherita, since the cart
        // carries over between shops.
        AppRun.runUntil(() -> grocer.getPresenter().getTariffItems().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the click guard of the last tap
        ProductDialog apples = ShopRun.openProduct(ShopRun.openCatalog(grocer, 0), "Apples");
        apples.getContentView().findViewById(R.id.btn_add_to_cart).performClick();
        AppRun.runUntil(() -> false);
        apples.dismiss();
        // The closed card asks whether to clear the other shop's cart; the button that does reads Confirm.
        ConfirmationDialog question = ShopRun.question(grocer);
        // The question's title is the change-provider alert, so it is the cart-replacement
        // question and not the one for removing a last unit.
        assertEquals(grocer.getString(R.string.change_provider_alert), ((TextView) question.getContentView().findViewById(R.id.title)).getText().toString());
        assertEquals(grocer.getString(R.string.dialog_answer_confirm), ((TextView) question.getContentView().findViewById(R.id.tv_accept)).getText().toString());
        question.getContentView().findViewById(R.id.cv_accept).performClick();
        // Once confirmed, the only row left is Apples, so the old shop's item has been removed and
        // not kept next to it.
        AppRun.runUntil(() -> grocer.getPresenter().getTariffItems().size() == 1 && "Apples".equals(grocer.getPresenter().getTariffItems().get(0).productName));
        List<CartItem> cart = grocer.getPresenter().getTariffItems();
        assertEquals(1, cart.size());
        assertEquals("Apples", cart.get(0).productName);
        // The cart button follows the new cart (Apples 3.20), not the old one.
        TextView button = grocer.findViewById(R.id.tv_button_text);
        // The button must reach "3.2" (Apples at 3.20); a total still containing the Margherita
        // would fail.
        AppRun.runUntil(() -> button.getText().toString().startsWith(grocer.getString(R.string.cart) + " 3.2"));
        assertTrue(button.getText().toString(), button.getText().toString().startsWith(grocer.getString(R.string.cart) + " 3.2"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReopenedCardShowsTheSizeAndAdditiveInTheCart() throws Exception {
        // Margherita in two sizes to choose one of: 30 cm (8.50) and 40 cm (11.50).
        Map<String, Object> pizza = app.server.tenant().products.get(0);   // Margherita
        // The product's types list is changed in place, so the server serves the added size; large
        // copies the first size and then overrides its id, name and cost.
        List<Map<String, Object>> types = (List<Map<String, Object>>) pizza.get("types");
        Map<String, Object> large = new HashMap<>(types.get(0));
        large.put("id", "10012");
        large.put("name", "40 cm");
        large.put("cost", "11.50");
        types.add(large);
        // A minimum and a maximum of 1 make the sizes a single choice, which the card shows as
        // radio buttons.
        pizza.put("type_counts", Map.of("min", "1", "max", "1"));
        CatalogFragment catalog = ShopRun.openCatalog(app, "Pizza Corner", 0);
        ProductDialog dialog = ShopRun.openProduct(catalog, "Margherita");
        // Before any pick, the first size is the one checked.
        AppRun.runUntil(() -> card(dialog).startsWith("sizes [0]"));
        pickSize(dialog, 1);
        // The 40 cm size has nothing in the cart yet, so the card offers add instead of a count.
        AppRun.runUntil(() -> card(dialog).startsWith("sizes [1], count add,"));
        ShopRun.click(dialog.getContentView().findViewById(R.id.rv_additives), 0);
        dialog.getContentView().findViewById(R.id.btn_add_to_cart).performClick();
        // After the add, the count for this size reads 1.
        AppRun.runUntil(() -> card(dialog).startsWith("sizes [1], count 1,"));
        dialog.getContentView().findViewById(R.id.btn_plus_shop).performClick();
        String inCart = "sizes [1], count 2, ticked [Extra cheese]";
        // One plus step raises it to 2, with the cheese still ticked.
        AppRun.runUntil(() -> inCart.equals(card(dialog)));
        assertEquals(inCart, card(dialog));
        dialog.dismiss();
        ShopRootActivity shop = (ShopRootActivity) catalog.requireActivity();
        AppRun.runUntil(() -> shop.getPresenter().getTariffItems().size() == 1 && shop.getPresenter().getTariffItems().get(0).quantity == 2);
        // The reopen below is a tap, so the click guard must pass first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the click guard of the last tap
        // Reopened, the card shows the size, count and additive in the cart; the other size has none.
        ProductDialog again = ShopRun.openProduct(catalog, "Margherita");
        // Reopened, the card restores the 40 cm size, count 2 and cheese from the cart.
        AppRun.runUntil(() -> inCart.equals(card(again)));
        assertEquals(inCart, card(again));
        // Switching to the 30 cm size shows add, since no unit of that size is in the cart.
        pickSize(again, 0);
        AppRun.runUntil(() -> card(again).startsWith("sizes [0], count add,"));
        assertTrue(card(again), card(again).startsWith("sizes [0], count add,"));
        // Switching back brings the stored count of 2 again, so the count follows the chosen size.
        pickSize(again, 1);
        AppRun.runUntil(() -> card(again).startsWith("sizes [1], count 2,"));
        assertTrue(card(again), card(again).startsWith("sizes [1], count 2,"));
    }

    @Test
    public void aCardStoresItsPropertyOptionsUnderTheirProperty() throws Exception {
        // Margherita with the property "Diet" (id 5) and its option "Vegetarian" (id 51).
        app.server.tenant().products.get(0).put("properties",
                List.of(Map.of("name", "Diet", "property_id", "5", "property_options", List.of(Map.of("id", "51", "name", "Vegetarian")))));
        ProductDialog dialog = ShopRun.openProduct(ShopRun.openCatalog(app, "Pizza Corner", 0), "Margherita");
        // The card shows its properties once it has stored them.
        RecyclerView shown = dialog.getContentView().findViewById(R.id.rv_properties);
        // The properties list shows one row once the card has loaded and stored them.
        AppRun.runUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
        // The option is stored under its product and property, as the catalog filter looks it up, and not under its own id.
        List<ProductProperty> underOption = new ArrayList<>(), underProperty = new ArrayList<>();
        // Storing is asynchronous, so both lookups are retried; the lists are cleared on each pass
        // so that results do not pile up across tries.
        AppRun.runUntil(() -> {
            underOption.clear();
            underProperty.clear();
            // listAccents is queried with the product id 1001, first with the option's id and then
            // with the property's id.
            underOption.addAll(dialog.getPresenter().getShopRepository().shopDao.listAccents("1001", "51"));
            underProperty.addAll(dialog.getPresenter().getShopRepository().shopDao.listAccents("1001", "5"));
            // The wait ends when nothing is stored under the option's id 51 and something is
            // stored under the property's id 5.
            return underOption.isEmpty() && !underProperty.isEmpty();
        });
        assertEquals(0, underOption.size());
        // The last stored row's propertyId field holds the option's id 51, and its name is the
        // option's name.
        assertEquals("51", underProperty.get(underProperty.size() - 1).propertyId);
        assertEquals("Vegetarian", underProperty.get(underProperty.size() - 1).name);
    }

    /**
     * Clicks the radio button inside the size row at position in radiogroup_variants; position 0
     * is the first size.
     */
    private static void pickSize(ProductDialog dialog, int position) {
        ((ViewGroup) dialog.getContentView().findViewById(R.id.radiogroup_variants)).getChildAt(position).findViewById(R.id.radio).performClick();
    }

    /** The card as shown: the checked sizes, the count (add at none) and the ticked additives. */
    private static String card(ProductDialog dialog) {
        // For example, the card reads "sizes [1], count 2, ticked [Extra cheese]" with the second
        // size checked, two in the cart and cheese ticked.
        View content = dialog.getContentView();
        ViewGroup sizes = content.findViewById(R.id.radiogroup_variants);
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < sizes.getChildCount(); i++)
            if (((RadioButton) sizes.getChildAt(i).findViewById(R.id.radio)).isChecked()) checked.add(i);
        RecyclerView additives = content.findViewById(R.id.rv_additives);
        // The additives list is laid out first, since rows exist only once laid out; only those
        // children are read.
        ShopRun.layout(additives);
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < additives.getChildCount(); i++)
            if (additives.getChildAt(i).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE)
                ticked.add(((TextView) additives.getChildAt(i).findViewById(R.id.tv_additive_name)).getText().toString());
        // A visible add button means none of this choice is in the cart, so the count reads add;
        // otherwise tv_count's text is used.
        String count = content.findViewById(R.id.btn_add_to_cart).getVisibility() == View.VISIBLE ? "add"
                : ((TextView) content.findViewById(R.id.tv_count)).getText().toString();
        return "sizes " + checked + ", count " + count + ", ticked " + ticked;
    }
}
