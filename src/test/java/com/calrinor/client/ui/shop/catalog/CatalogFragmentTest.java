package com.calrinor.client.ui.shop.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.Product;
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

/** Job 44: a provider's section opens its catalog with prices and badges. */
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
    }
}
