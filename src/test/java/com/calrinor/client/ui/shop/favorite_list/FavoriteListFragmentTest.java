package com.calrinor.client.ui.shop.favorite_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.product.view.ProductDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.ShopRun;
import com.calrinor.client.ui.tracking.Rider;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 47: a signed-in client marks a product as favourite, finds it under Favourites, counts it into the cart from its row and removes it there; a guest cannot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteListFragmentTest {
    @Rule
    public final AppRun app = new AppRun(ShopRun.pizzaCornerHome());

    @Test
    public void aFavouriteIsListedAndRemoved() throws Exception {
        // The shop home of one provider: its Favourites lists that provider's products.
        MainProviderActivity home = ShopRun.home(app);

        // A guest's tap is refused.
        ProductDialog dialog = product(home, "Pepperoni");
        SignIn.tap(dialog.getContentView().findViewById(R.id.iv_favorite));
        assertTrue(AppRun.runUntil(() -> SignIn.shows(dialog.getContentView().getRootView(), home.getString(R.string.error_auth_required))));
        assertFalse(app.server.calls().contains("set_product_favorite"));
        dialog.dismiss();
        SignIn.settle();

        Rider.login(app, Rider.PHONE);
        ProductDialog signedIn = product(home, "Pepperoni");
        SignIn.tap(signedIn.getContentView().findViewById(R.id.iv_favorite));
        assertTrue(AppRun.runUntil(() -> favorites().contains("1002")));
        signedIn.dismiss();
        SignIn.settle();

        // Favourites are those of the provider's point serving the home's address; the search row's heart opens them.
        assertEquals("111", home.getPresenter().getOrder().providerAddressId);
        RecyclerView content = home.findViewById(R.id.rv_content);
        ShopRun.layout(content);
        SignIn.tap(content.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_favorite));
        ShopRootActivity shop = (ShopRootActivity) app.open(shadowOf(home).getNextStartedActivity());
        AppRun.runUntil(() -> ShopRun.current(shop) instanceof FavoriteListFragment);
        FavoriteListFragment favourites = (FavoriteListFragment) ShopRun.current(shop);
        RecyclerView list = favourites.requireView().findViewById(R.id.rv_favorites);
        assertTrue(AppRun.runUntil(() -> {
            ShopRun.layout(list);
            return ShopRun.texts(list).contains("Pepperoni");
        }));
        assertEquals(1, favourites.getAdapter().snapshot().stream().filter(p -> p instanceof app.catalog.Product).count());

        // Its row adds it to the cart, and + and - count as in the catalog (8.00 each); the last unit goes once confirmed (this sheet's Confirm is tv_reject).
        ShopRun.tap(list, 0, R.id.btn_add);
        ShopRun.counts(shop, list, 0, 1, 8);
        ShopRun.tap(list, 0, R.id.btn_plus);
        ShopRun.tap(list, 0, R.id.btn_plus);
        ShopRun.counts(shop, list, 0, 3, 8);
        ShopRun.tap(list, 0, R.id.btn_minus);
        ShopRun.counts(shop, list, 0, 2, 8);
        ShopRun.tap(list, 0, R.id.btn_minus);
        ShopRun.tap(list, 0, R.id.btn_minus);
        ShopRun.question(shop).getContentView().findViewById(R.id.cv_reject).performClick();
        ShopRun.counts(shop, list, 0, 0, 8);

        // Opened from the list, the product is taken off the favourites.
        ShopRun.click(list, 0);
        ProductDialog fromList = null;
        for (Fragment f : favourites.getChildFragmentManager().getFragments())
            if (f instanceof ProductDialog) fromList = (ProductDialog) f;
        ProductDialog card = fromList;
        AppRun.runUntil(() -> ShopRun.texts(card.getContentView()).contains("Pepperoni"));
        SignIn.tap(card.getContentView().findViewById(R.id.iv_favorite));
        assertTrue(AppRun.runUntil(() -> favorites().isEmpty()));

        // On this one-provider home the drawer offers Favourites too, and they open that provider's list.
        View row = home.findViewById(R.id.tv_menu_favorites);
        assertEquals(View.VISIBLE, row.getVisibility());
        SignIn.tap(row);
        ShopRootActivity fromDrawer = (ShopRootActivity) app.open(shadowOf(home).getNextStartedActivity());
        assertTrue(AppRun.runUntil(() -> ShopRun.current(fromDrawer) instanceof FavoriteListFragment));
    }

    /** Taps the named product on the shop home and returns its card once loaded. */
    private static ProductDialog product(MainProviderActivity home, String name) throws Exception {
        RecyclerView content = home.findViewById(R.id.rv_content);
        int[] at = {-1};
        AppRun.runUntil(() -> {
            List<app.address.CostInfo> items = home.getMainContentAdapter().getCurrentList();
            for (int i = 0; i < items.size(); i++)
                if (items.get(i) instanceof app.catalog.Product && ((app.catalog.Product) items.get(i)).getName().equals(name)) at[0] = i;
            return at[0] >= 0;
        });
        assertTrue(name + " not on the home", at[0] >= 0);
        ShopRun.click(content, at[0]);
        ProductDialog[] dialog = new ProductDialog[1];
        AppRun.runUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof ProductDialog && !f.isRemoving()) dialog[0] = (ProductDialog) f;
            return dialog[0] != null && ShopRun.texts(dialog[0].getContentView()).contains(name);
        });
        return dialog[0];
    }

    private List<?> favorites() {
        return (List<?>) app.server.client(Rider.PHONE).get("favorites");
    }
}
