package com.calrinor.client.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.ui.main.provider.MainProviderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import stubserver.Tenant;

/** Drives the shop as a user reaches it: the splash opens the shop home when the tenant's first screen is the shop. */
public final class ShopRun {
    private ShopRun() {}

    /** The demo tenant with the shop as first screen, delivering in the given cities with tariff 4. */
    public static Tenant tenant(String... cities) {
        Tenant tenant = Tenant.demo();
        List<Object> routes = new ArrayList<>();
        for (String city : cities) routes.add(Map.of("city_id", city, "tariff_id", "4", "tariff_name", "Delivery"));
        tenant.settings.put("FIRST_SCREEN", Map.of("type_screen", "shop", "blocks", List.of(), "city", routes));
        return tenant;
    }

    /** The demo tenant whose shop home is Pizza Corner's (its seeded zone covers Riverton's centre). */
    public static Tenant pizzaCornerHome() {
        Tenant tenant = Tenant.demo();
        tenant.settings.put("FIRST_SCREEN", Map.of("type_screen", "shop", "blocks", List.of(), "city",
                List.of(Map.of("city_id", "1", "tariff_id", "4", "tariff_name", "Delivery", "provider_id", "11"))));
        return tenant;
    }

    /** From the launcher to the loaded shop home. */
    public static MainProviderActivity home(AppRun app) throws Exception {
        Intent next = app.launch();
        if (!MainProviderActivity.class.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("the splash opened " + next.getComponent());
        return (MainProviderActivity) app.open(next);
    }

    /** Lays the list out and clicks the item at the position. */
    public static void click(RecyclerView list, int position) throws InterruptedException {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.runUntil(() -> false == true);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Every text shown under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The fragment the shop's navigation shows now. */
    public static Fragment current(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(com.calrinor.client.R.id.shop_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** From the launcher through the shop home to the named provider's shop. */
    public static ShopRootActivity openProvider(AppRun app, String name) throws Exception {
        return openProvider(app, home(app), name);
    }

    /** From the shop home to the named provider's shop. */
    public static ShopRootActivity openProvider(AppRun app, MainProviderActivity home, String name) throws Exception {
        List<app.address.CostInfo> items = home.getMainContentAdapter().getCurrentList();
        int at = -1;
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof app.catalog.Provider && ((app.catalog.Provider) items.get(i)).name.equals(name)) at = i;
        click((RecyclerView) home.findViewById(com.calrinor.client.R.id.rv_content), at);
        ShopRootActivity shop = (ShopRootActivity) app.open(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        AppRun.runUntil(() -> current(shop) != null);
        return shop;
    }

    /** From the launcher to the catalog of the provider's section at the position. */
    public static com.calrinor.client.ui.shop.catalog.CatalogFragment openCatalog(AppRun app, String provider, int section) throws Exception {
        return openCatalog(openProvider(app, provider), section);
    }

    /** From the provider's shop to the catalog of its section at the position. */
    public static com.calrinor.client.ui.shop.catalog.CatalogFragment openCatalog(ShopRootActivity shop, int section) throws Exception {
        Fragment sections = current(shop);
        RecyclerView list = sections.requireView().findViewById(com.calrinor.client.R.id.rv_section);
        AppRun.runUntil(() -> list.getAdapter().getItemCount() > 0);
        click(list, section);
        for (int tries = 0; tries < 3 && !(current(shop) instanceof com.calrinor.client.ui.shop.catalog.CatalogFragment
                && ((com.calrinor.client.ui.shop.catalog.CatalogFragment) current(shop)).getCatalogAdapter().getItemCount() > 0); tries++) {
            // The tap taken by a click guard whose posted reset hasn't run yet (as AppRun resets them) is tapped again.
            if (current(shop) == sections) {
                viewutil.DebouncedClickListener.enabled = true;
                viewutil.ClickGuardListener.enabled = true;
                click(list, section);
            }
            AppRun.runUntil(() -> current(shop) instanceof com.calrinor.client.ui.shop.catalog.CatalogFragment
                    && ((com.calrinor.client.ui.shop.catalog.CatalogFragment) current(shop)).getCatalogAdapter().getItemCount() > 0);
        }
        return (com.calrinor.client.ui.shop.catalog.CatalogFragment) current(shop);
    }

    /** Clicks the named product in the catalog and returns its card once loaded. */
    public static app.product.view.ProductDialog openProduct(com.calrinor.client.ui.shop.catalog.CatalogFragment catalog, String name) throws Exception {
        List<app.address.CostInfo> items = catalog.getCatalogAdapter().getCurrentList();
        int at = -1;
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof app.catalog.Product && ((app.catalog.Product) items.get(i)).getName().equals(name)) at = i;
        click((RecyclerView) catalog.requireView().findViewById(com.calrinor.client.R.id.rv_products), at);
        app.product.view.ProductDialog[] dialog = new app.product.view.ProductDialog[1];
        AppRun.runUntil(() -> {
            for (Fragment f : catalog.getChildFragmentManager().getFragments())
                if (f instanceof app.product.view.ProductDialog) dialog[0] = (app.product.view.ProductDialog) f;
            return dialog[0] != null && texts(dialog[0].getContentView()).contains(name);
        });
        return dialog[0];
    }

    /** From the launcher through the catalog's first section: adds the named product and opens the cart. */
    public static ShopRootActivity openCart(AppRun run, String provider, String product) throws Exception {
        return openCart(run, provider, product, -1, 1);
    }

    /** The same, with the card's additive at the position ticked (none below 0) and count of the product. */
    public static ShopRootActivity openCart(AppRun run, String provider, String product, int additive, int count) throws Exception {
        com.calrinor.client.ui.shop.catalog.CatalogFragment catalog = openCatalog(run, provider, 0);
        app.product.view.ProductDialog dialog = openProduct(catalog, product);
        if (additive >= 0) click(dialog.getContentView().findViewById(com.calrinor.client.R.id.rv_additives), additive);
        dialog.getContentView().findViewById(com.calrinor.client.R.id.btn_add_to_cart).performClick();
        AppRun.runUntil(() -> false);
        for (int i = 1; i < count; i++) {
            dialog.getContentView().findViewById(com.calrinor.client.R.id.btn_plus_shop).performClick();
            AppRun.runUntil(() -> false);
        }
        dialog.dismiss();
        ShopRootActivity shop = (ShopRootActivity) catalog.requireActivity();
        AppRun.runUntil(() -> !shop.getPresenter().getTariffItems().isEmpty() && shop.getPresenter().getTariffItems().get(0).quantity == count);
        shop.findViewById(com.calrinor.client.R.id.action_button).performClick();
        AppRun.runUntil(() -> current(shop) instanceof com.calrinor.client.ui.shop.cart.CartFragment
                && texts(current(shop).requireView()).contains(product));
        return shop;
    }

    /** The shop tenant with Pizza Corner at a 5.00 minimum, delivering in a square of the given half size around (lat, lon) (points [lon, lat], as the app reads them). */
    @SuppressWarnings("unchecked")
    public static Tenant deliveringAround(double lat, double lon, double d) {
        return deliveringAround(tenant("1"), lat, lon, d);
    }

    public static Tenant deliveringAround(Tenant tenant, double lat, double lon, double d) {
        for (Map<String, Object> p : tenant.providers) {
            if (!"11".equals(p.get("id"))) continue;
            p.put("min_order_sum", "5.00");
            for (Object a : (List<?>) p.get("address"))
                for (Object polygon : (List<?>) ((Map<String, Object>) a).get("polygons")) {
                    ((Map<String, Object>) polygon).put("min_delivery_sum", "5.00");
                    ((Map<String, Object>) polygon).put("area", List.of(List.of(lon - d, lat - d), List.of(lon + d, lat - d),
                            List.of(lon + d, lat + d), List.of(lon - d, lat + d), List.of(lon - d, lat - d)));
                }
        }
        return tenant;
    }

    /** From the launcher: a Margherita in the cart, the guest signs in at the cart's Checkout, and the checkout opens. */
    public static com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity checkout(AppRun run) throws Exception {
        return checkout(run, () -> null);
    }

    /** The same, with what the client does once signed in, before the checkout opens. */
    public static com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity checkout(AppRun run, java.util.concurrent.Callable<?> signedIn) throws Exception {
        return checkout(run, -1, 1, signedIn);
    }

    /** The same, with count Margheritas and the card's additive at the position ticked (none below 0). */
    public static com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity checkout(AppRun run, int additive, int count, java.util.concurrent.Callable<?> signedIn) throws Exception {
        ShopRootActivity shop = openCart(run, "Pizza Corner", "Margherita", additive, count);
        com.calrinor.client.ui.login.SignIn.tap(shop.findViewById(com.calrinor.client.R.id.action_button));
        org.robolectric.shadows.ShadowActivity.IntentForResult login = org.robolectric.Shadows.shadowOf(shop).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(shop).getNextStartedActivity();
        com.calrinor.client.ui.tracking.Rider.login(run, com.calrinor.client.ui.tracking.Rider.PHONE);
        signedIn.call();
        org.robolectric.Shadows.shadowOf(shop).receiveResult(login.intent, Activity.RESULT_OK, null);
        com.calrinor.client.ui.login.SignIn.tap(shop.findViewById(com.calrinor.client.R.id.action_button));
        Intent next = AppRun.awaitNext(shop);
        if (next == null || !com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity.class.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("checkout opened " + next + "; calls " + run.server.calls());
        return (com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity) run.open(next);
    }

    /** Lays the list out and taps the view of the given id in the row at the position. */
    public static void tap(RecyclerView list, int position, int id) throws InterruptedException {
        com.calrinor.client.ui.login.SignIn.settle();
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        AppRun.runUntil(() -> false == true);
    }

    /** Waits until the cart holds n of the row's product, the row's counter shows n (its add button at 0) and the cart button n times the unit price. */
    public static void counts(ShopRootActivity shop, RecyclerView list, int position, int n, int unit) throws InterruptedException {
        String want = "stored " + n + ", row " + (n == 0 ? "add" : n) + ", button " + shop.getString(com.calrinor.client.R.string.cart) + (n == 0 ? "" : " " + unit * n + " ");
        String[] seen = new String[1];
        if (!AppRun.runUntil(() -> {
            layout(list);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            String name = ((TextView) row.findViewById(com.calrinor.client.R.id.tv_cat_product_name)).getText().toString();
            int stored = 0;
            for (app.catalog.CartItem item : shop.getPresenter().getTariffItems()) if (name.equals(item.productName)) stored += item.quantity;
            boolean add = row.findViewById(com.calrinor.client.R.id.cl_button).getVisibility() == View.VISIBLE;
            String count = row.findViewById(com.calrinor.client.R.id.layout_count).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(com.calrinor.client.R.id.tv_count)).getText().toString() : add ? "add" : "none";
            seen[0] = "stored " + stored + ", row " + count + ", button " + ((TextView) shop.findViewById(com.calrinor.client.R.id.tv_button_text)).getText();
            return n == 0 ? seen[0].equals(want) : seen[0].startsWith(want);
        })) throw new AssertionError("want " + want + "; seen " + seen[0]);
    }

    /** The confirmation the activity shows, once it shows one (else null). */
    public static app.dialog3.ConfirmationDialog question(FragmentActivity activity) throws InterruptedException {
        app.dialog3.ConfirmationDialog[] question = new app.dialog3.ConfirmationDialog[1];
        AppRun.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof app.dialog3.ConfirmationDialog && ((app.dialog3.ConfirmationDialog) f).getDialog() != null) question[0] = (app.dialog3.ConfirmationDialog) f;
            return question[0] != null;
        });
        return question[0];
    }
}
