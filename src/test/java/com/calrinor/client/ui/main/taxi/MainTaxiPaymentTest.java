package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.payment.PaymentActivity;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 17: the way to pay and the bonuses chosen from the main screen's payment row go into the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiPaymentTest {
    @Rule
    public final AppRun app = new AppRun(TaxiRun.tenant(), TaxiRun::device);

    @Test
    public void paysByTheChosenWayWithBonuses() throws Exception {
        MainTaxiActivity main = TaxiRun.openMain(app);
        MainFragment screen = TaxiRun.screen(main);
        Rider.login(app, Rider.PHONE);
        app.server.autoAdvance(false);
        TaxiRun.back();
        TaxiRun.route(main, TaxiRun.AIRPORT);
        TextView row = main.findViewById(R.id.tv_payment_type);

        // The personal account is empty: the server refuses the order and the screen says so.
        PaymentActivity payment = choose(main, "Personal account (0.00)");
        TaxiRun.back();
        assertEquals("Personal account", row.getText().toString());
        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.action_button));
        assertTrue(TaxiRun.settle(() -> app.server.calls().contains("create_order")
                && SignIn.shows(main, main.getString(R.string.error_internal)), 10_000));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Cash, with the welcome bonus switched on.
        payment = choose(main, "Cash");
        SignIn.tap(payment.findViewById(R.id.layout_bonus));
        assertEquals(1, SignIn.profiles().getCart().paymentBonus);
        TaxiRun.back();
        assertEquals("Cash", row.getText().toString());
        TaxiRun.tap(main.findViewById(R.id.action_button));
        Intent[] next = new Intent[1];
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        assertEquals(TrackingActivity.class.getName(), next[0].getComponent().getClassName());
        String id = next[0].getStringExtra("arg_order_id");
        Map<String, Object> order = app.server.order(id);
        assertEquals("CASH", ((Map<?, ?>) order.get("payment")).get("type"));
        // Half the cost may be paid with bonuses: all 5.00 go; the completed ride earns 5% back.
        double cost = Double.parseDouble((String) order.get("summary_cost"));
        for (int i = 0; i < 4; i++) app.server.advance(id);
        assertEquals(cost * 0.05, (Double) app.server.client(Rider.PHONE).get("bonus"), 0.011);
    }

    /** Taps the main screen's payment row and picks the row reading the text on the screen it opens. */
    private static PaymentActivity choose(MainTaxiActivity main, String text) throws Exception {
        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.tv_payment_type));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        assertTrue(SignIn.texts(payment), AppRun.runUntil(() -> SignIn.shows(payment, text)));
        SignIn.tapText(payment, text);
        return payment;
    }
}
