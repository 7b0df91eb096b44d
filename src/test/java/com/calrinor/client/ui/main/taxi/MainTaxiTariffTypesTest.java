/*
 * Robolectric tests pick tariffs in the main screen's carousel and check where each tariff type
 * leads. A link tariff opens its web page in a child sheet, and a shop tariff starts the shop on
 * its provider list. A quantity tariff opens the units sheet and then orders, while a two-point
 * tariff with one address is refused with a toast. tenant() extends TaxiRun's tenant with a link
 * tariff copied from tariff "2" and then marks tariff "2" as two_points. pick(), row() and cost()
 * force a layout of the carousel so its rows can be found by name, tapped and read.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.sheet.TariffLinkDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.Rebuilt;
import com.calrinor.client.R;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.providers.ProviderListFragment;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import profile.QuantitySelectionDialog;
import stubserver.Tenant;

/**
 * Job 13: each tariff type goes where the main screen's Order button sends it (link, shop,
 * quantity), a two-point tariff with one address says so, and the selected tariff shows its price.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiTariffTypesTest {
    /**
     * This is the URL the Charter tariff carries; its web view must load exactly this address.
     */
    private static final String CHARTER = "https://riverton.example/charter";

    /**
     * The rule uses the tenant built by tenant() below rather than TaxiRun's plain one.
     */
    @Rule
    public final AppRun app = new AppRun(tenant(), TaxiRun::device);

    /** The taxi tenant with a link tariff (Charter) and a Comfort that needs two points. */
    private static Tenant tenant() {
        Tenant tenant = TaxiRun.tenant();
        // The copy is taken before tariff "2" gets two_points, so Charter keeps the original
        // address count.
        Map<String, Object> link = new LinkedHashMap<>(tenant.tariff("2"));
        // The copied fields are overwritten with a new id and name, the LINK type in both type
        // keys, and the link's text and URL.
        link.putAll(Map.of("tariff_id", "8", "tariff_name", "Charter", "tariff_type", "LINK", "type", "LINK",
                "car_class_id", 6, "position_id", 6, "tariff_link", "Charter", "tariff_link_url", CHARTER));
        tenant.tariffs.add(link);
        tenant.tariff("2").put("address_count", "two_points");
        return tenant;
    }

    @Test
    public void selectedTariffShowsItsPriceWithoutANullFullPrice() throws Exception {
        MainTaxiActivity main = TaxiRun.openMain(app);
        RecyclerView tariffs = main.findViewById(R.id.rv_tariff);
        // The default selected tariff's price is read first, then awaited on the Economy row.
        String price = TaxiRun.selected(main).predvPrice;
        assertTrue(TaxiRun.settle(() -> cost(tariffs, "Economy").contains(price), 5000));
        assertEquals(price, TaxiRun.selected(main).summaryCostNoDiscount);   // no promo: the full price is the price
        assertFalse(cost(tariffs, "Economy"), cost(tariffs, "Economy").contains("null"));
        pick(main, "Comfort");   // once costed, the picked tariff keeps its frame and shows its price
        assertTrue(TaxiRun.settle(() -> !cost(tariffs, "Comfort").isEmpty(), 5000));
        // A non-null background on the row's inner layout is the frame the picked tariff keeps.
        assertNotNull(row(tariffs, "Comfort").findViewById(R.id.layout).getBackground());
    }

    @Test
    public void linkTariffOpensItsPage() throws Exception {
        MainTaxiActivity main = TaxiRun.openMain(app);
        pick(main, "Charter");   // a link tariff acts as soon as it is picked
        TariffLinkDialog page = child(main, TariffLinkDialog.class);
        assertNotNull(page);
        WebView web = page.getContentView().findViewById(R.id.web_view);
        assertEquals(CHARTER, shadowOf(web).getLastLoadedUrl());
        // While the link tariff is selected, the Order button reads the navigation_drawer_open
        // string instead.
        assertEquals(main.getString(R.string.navigation_drawer_open), ((TextView) main.findViewById(R.id.action_button)).getText().toString());
        // Rebuilt by the framework after a rotation, the sheet opens the same page.
        TariffLinkDialog again = Rebuilt.of(page);
        again.show(TaxiRun.screen(main).getChildFragmentManager(), "restored");
        // The recreated sheet must load the charter page again, so the link survives recreation.
        assertTrue(AppRun.runUntil(() -> again.getDialog() != null && CHARTER.equals(shadowOf((WebView) again.getContentView().findViewById(R.id.web_view)).getLastLoadedUrl())));
    }

    @Test
    public void shopTariffOpensTheShopOnItsProviders() throws Exception {
        MainTaxiActivity main = TaxiRun.openMain(app);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Intents left from opening were drained just above, so the next one read is the shop's.
        pick(main, "Delivery");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShopRootActivity.class.getName(), next.getComponent().getClassName());
        // The shop is started with the shop_screen_caller extra set to shop_screen_caller_map.
        assertEquals("shop_screen_caller_map", next.getStringExtra("shop_screen_caller"));
        ShopRootActivity shop = (ShopRootActivity) app.open(next);
        // The shop container's child fragment manager hosts the navigation; its primary navigation
        // fragment is the first screen shown.
        Fragment first = shop.getSupportFragmentManager().findFragmentById(R.id.shop_container).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(first), first instanceof ProviderListFragment);
        ProviderListFragment providers = (ProviderListFragment) first;
        assertTrue(AppRun.runUntil(() -> !providers.getProvidersAdapter().getCurrentList().isEmpty()));
        // The provider list is filled from the server's get_providers call.
        assertTrue(app.server.calls().contains("get_providers"));
    }

    @Test
    public void quantityTariffOrdersTheChosenUnits() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        pick(main, "Movers");
        TaxiRun.tap(main.findViewById(R.id.action_button));
        // The wait covers both the fragment being added and its Dialog being created, before the
        // sheet's views are read.
        assertTrue(AppRun.runUntil(() -> dialog(main) != null && dialog(main).getDialog() != null));
        View sheet = dialog(main).requireDialog().getWindow().getDecorView();
        EditText units = sheet.findViewById(R.id.ed_quantity);

        units.setText("");   // no quantity: the sheet says so and orders nothing
        TaxiRun.tap(sheet.findViewById(R.id.cv_continue));
        assertEquals(main.getString(R.string.error_wrong_selected_quantity), String.valueOf(units.getError()));
        // The refused Continue sends no create_order call to the server.
        assertFalse(app.server.calls().contains("create_order"));

        units.setText("3");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Earlier intents were drained just above, so the intent awaited next is the tracking
        // start for this order.
        TaxiRun.tap(sheet.findViewById(R.id.cv_continue));
        Intent[] next = new Intent[1];
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        assertEquals(TrackingActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, Object> order = app.server.order(next[0].getStringExtra("arg_order_id"));
        assertEquals("Movers", ((Map<?, ?>) order.get("tariff")).get("name"));
        assertEquals(10 + 3 * 15, Double.parseDouble((String) order.get("summary_cost")), 0.001);   // minimum plus 3 hours at 15
    }

    @Test
    public void twoPointTariffWithOneAddressAsksForTheSecond() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        pick(main, "Comfort");
        // The toast shadow is reset so the latest toast can only come from this tap.
        ShadowToast.reset();
        TaxiRun.tap(main.findViewById(R.id.action_button));
        assertEquals(main.getString(R.string.error_required_at_least_two_points), ShadowToast.getTextOfLatestToast());
        // The one-second pause gives any order request time to reach the server before its absence
        // is checked.
        TaxiRun.settle(() -> false, 1000);
        assertFalse(app.server.calls().contains("create_order"));
    }

    /** Taps the tariff's row in the carousel and waits until it is the selected one. */
    private static void pick(MainTaxiActivity main, String name) throws InterruptedException {
        RecyclerView tariffs = main.findViewById(R.id.rv_tariff);
        // Rows may appear only after the tariffs load, hence the 10 s wait for the named row.
        assertTrue("no row " + name, TaxiRun.settle(() -> row(tariffs, name) != null, 10_000));
        TaxiRun.tap(row(tariffs, name));
        assertTrue(TaxiRun.settle(() -> name.equals(TaxiRun.selected(main).name), 5000));
        // An extra half second lets the screen react to the new selection before the caller acts
        // on it.
        TaxiRun.settle(() -> false, 500);
    }

    /** The laid-out row of the carousel named so, or null. */
    private static View row(RecyclerView tariffs, String name) {
        // An exact 1080 by 4000 layout gives the carousel room to attach its rows, so they can be
        // found by their name text.
        tariffs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tariffs.layout(0, 0, 1080, 4000);
        for (int i = 0; i < tariffs.getChildCount(); i++)
            if (name.equals(((TextView) tariffs.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) return tariffs.getChildAt(i);
        // Returning null instead of failing lets callers poll with settle until the row shows.
        return null;
    }

    /** The price line of the tariff's row. */
    private static String cost(RecyclerView tariffs, String name) {
        View row = row(tariffs, name);
        // An absent row reads as empty text, so polling lambdas can call cost() before the row
        // exists.
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_cost)).getText().toString();
    }

    private static QuantitySelectionDialog dialog(MainTaxiActivity main) {
        // Only an added QuantitySelectionDialog counts, so one already removed is passed over.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof QuantitySelectionDialog && f.isAdded()) return (QuantitySelectionDialog) f;
        return null;
    }

    private static <T extends Fragment> T child(MainTaxiActivity main, Class<T> type) {
        // The search covers the screen fragment's child manager, where the link sheet is shown,
        // not the activity's manager.
        for (Fragment f : TaxiRun.screen(main).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
