/*
 * Checks the main taxi screen's tariffs and the price for a route, then ordering with that price.
 * The test reads the filtered tariffs and the first address, sets the airport as the destination
 * and waits for the selected tariff to be costed. A guest's order tap leads to login; after
 * signing in with cash payment, the tap starts tracking. The order the server stored must carry
 * Economy, two addresses and the shown price.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.model.Profile;
import app.profile.api.ClientApi;
import app.tariff.Tariff;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the main taxi screen shows the tariffs priced for the route and orders a taxi. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiJobTest {
    @Rule
    public final AppRun app = new AppRun(TaxiRun.tenant(), TaxiRun::device);

    @Test
    public void ordersATaxiWithATariffPricedForTheRoute() throws Exception {
        MainTaxiActivity main = TaxiRun.openMain(app);
        MainFragment screen = TaxiRun.screen(main);
        List<String> names = new ArrayList<>();
        for (Tariff t : screen.getPresenter().getFilteredTariffs()) names.add(t.name);
        // The filtered tariffs in their shown order.
        assertEquals(List.of("Economy", "Comfort", "Your price", "Delivery", "Boats", "Movers"), names);
        // The start address comes from the device position set up by the rule.
        assertEquals("Main Street, 1", screen.addresses.get(0).label);

        screen.application(TaxiRun.AIRPORT, 1);   // the destination picked in the address dialog
        // Before the route, the price is the tariff's minimum, "3"; any other value means the
        // route has been costed.
        assertTrue(TaxiRun.settle(() -> !"3".equals(TaxiRun.selected(main).predvPrice), 10_000));
        String price = TaxiRun.selected(main).predvPrice;   // Economy: 1.20 per road km, above its 3.00 minimum
        TextView headerView = main.findViewById(R.id.tv_bg_tariff_cost);   // costing stores the price before the screen shows it
        // The wait's result is ignored, because the assertion below reports the header text if the
        // wait fails.
        TaxiRun.settle(() -> headerView.getText().toString().startsWith("~ " + price + " "), 10_000);
        String header = headerView.getText().toString();
        assertTrue(header, header.startsWith("~ " + price + " "));   // the sheet's header shows the same price

        TaxiRun.tap(main.findViewById(R.id.action_button));   // a guest is sent to log in first
        // A guest's tap opens login and shows the auth-required toast instead of ordering.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.auth_required), ShadowToast.getTextOfLatestToast());

        Rider.login(app, Rider.PHONE);
        ClientApi profiles = Rider.koin(ClientApi.class);
        Profile profile = profiles.getProfile();
        profile.paymentType = "CASH";   // as the payment sheet stores the client's choice
        profiles.saveProfile(profile);
        TaxiRun.back();
        TaxiRun.tap(main.findViewById(R.id.action_button));
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand back the started intent.
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        assertEquals(TrackingActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, Object> order = app.server.order(next[0].getStringExtra("arg_order_id"));
        assertEquals("Economy", ((Map<?, ?>) order.get("tariff")).get("name"));
        // Two addresses: the start and the airport; the message adds the server's calls to help
        // diagnose a failure.
        assertEquals(order.get("address") + " " + app.server.calls(), 2, ((List<?>) order.get("address")).size());
        // The prices are compared as parsed numbers within 0.001, so "12" and "12.0" match.
        assertEquals(Double.parseDouble(price), Double.parseDouble((String) order.get("summary_cost")), 0.001);
    }
}
