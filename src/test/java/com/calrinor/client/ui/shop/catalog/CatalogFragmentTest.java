package com.calrinor.client.ui.shop.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.Product;
import app.dialog3.ConfirmationDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.ShopRun;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 44: a provider's section opens its catalog with prices and badges; an item's buttons add to the cart and ask before removing the last unit; its counter and the cart button follow the stored cart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogFragmentTest {
    @Rule
    public final AppRun app = new AppRun(ShopRun.tenant("1"));

    @Test
    public void sectionShowsProductsWithPricesAndBadges() throws Exception {
        CatalogFragment catalog = ShopRun.openCatalog(app, "Pizza Corner", 0);
        List<String> names = catalog.getCatalogAdapter().getCurrentList().stream()
                .filter(i -> i instanceof Product).map(i -> ((Product) i).getName()).toList();
        assertTrue(names.toString(), names.containsAll(List.of("Margherita", "Pepperoni")));
        RecyclerView products = catalog.requireView().findViewById(R.id.rv_products);
        ShopRun.layout(products);
        List<String> shown = ShopRun.texts(products);
        assertTrue(shown.toString(), shown.contains("Sale"));
        assertTrue(app.server.calls().contains("get_provider_items"));

        // A product without options goes to the cart from its item; the item's minus then asks
        // before removing the last unit, and the button that removes it reads Confirm.
        ShopRootActivity shop = (ShopRootActivity) catalog.requireActivity();
        List<app.address.CostInfo> items = catalog.getCatalogAdapter().getCurrentList();
        int at = 0;
        while (!(items.get(at) instanceof Product && ((Product) items.get(at)).getName().equals("Pepperoni"))) at++;
        products.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.btn_add).performClick();
        ShopRun.counts(shop, products, at, 1, 8);
        ShopRun.tap(products, at, R.id.btn_plus);
        ShopRun.tap(products, at, R.id.btn_plus);
        ShopRun.counts(shop, products, at, 3, 8);
        // Opened again, the catalog shows the stored count.
        shop.onBackPressed();
        AppRun.runUntil(() -> !(ShopRun.current(shop) instanceof CatalogFragment));
        catalog = ShopRun.openCatalog(shop, 0);
        products = catalog.requireView().findViewById(R.id.rv_products);
        ShopRun.counts(shop, products, at, 3, 8);
        ShopRun.tap(products, at, R.id.btn_minus);
        ShopRun.counts(shop, products, at, 2, 8);
        ShopRun.tap(products, at, R.id.btn_minus);
        ShopRun.counts(shop, products, at, 1, 8);
        ShopRun.tap(products, at, R.id.btn_minus);
        ConfirmationDialog question = ShopRun.question(shop);
        assertEquals(shop.getString(R.string.dialog_answer_confirm), ((TextView) question.getContentView().findViewById(R.id.tv_accept)).getText().toString());
        question.getContentView().findViewById(R.id.cv_accept).performClick();
        ShopRun.counts(shop, products, at, 0, 8);
    }
}
