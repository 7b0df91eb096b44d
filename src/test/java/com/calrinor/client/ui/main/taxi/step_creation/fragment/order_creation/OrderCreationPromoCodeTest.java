/*
 * Robolectric test of the promo code on the wizard's order summary. It reads the full cost from
 * the summary, then applies an unknown code and then the welcome code through the promo sheet, and
 * checks that the shown cost and the order recorded on the stub server both carry the 10%
 * discount. The promo helper opens the sheet, types the code and taps activate; it returns the
 * sheet so the caller can read its warning or wait for it to close.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.promo.PromoCodeDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.TaxiRun;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.OrderCommentFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment;
import com.calrinor.client.ui.tracking.Rider;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 18: a promo code entered on the order summary gives the discounted cost, and the order is made at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderCreationPromoCodeTest {
    /**
     * Same step-by-step tenant and GPS-enabled device as the wizard's own tests.
     */
    @Rule
    public final AppRun app = new AppRun(TaxiRun.stepByStep(), TaxiRun::device);

    @Test
    public void promoCodeDiscountsTheOrder() throws Exception {
        MainTaxiActivity main = Rider.payingCash(app);
        TaxiRun.route(main, TaxiRun.AIRPORT);
        StepOrderActivity steps = TaxiRun.steps(main);
        // No payment is picked on this step before moving on to the comment.
        TaxiRun.next(steps, PaymentFragment.class);   // after the tariff's wishes
        TaxiRun.next(steps, OrderCommentFragment.class);
        OrderCreationFragment summary = TaxiRun.next(steps, OrderCreationFragment.class);
        EditText cost = summary.requireView().findViewById(R.id.tv_order_cost);
        assertTrue(TaxiRun.settle(() -> cost.getText().length() > 0, 10_000));
        // full is the summary's cost with the text after the first space dropped.
        double full = Double.parseDouble(cost.getText().toString().split(" ")[0]);

        // An unknown code: the sheet says so and stays open; the cost stays.
        Dialog sheet = promo(steps, summary, "NOSUCHCODE");
        TextView warning = sheet.findViewById(R.id.tv_warning);
        // The warning appears only after the server has rejected the code.
        assertTrue(TaxiRun.settle(() -> warning.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(steps.getString(R.string.error_wrong_promo_code), warning.getText().toString());
        assertEquals(steps.getString(R.string.button_apply), ((TextView) sheet.findViewById(R.id.btn_activate_bonus)).getText().toString());
        assertEquals(steps.getString(R.string.enter_promo_code), String.valueOf(((EditText) sheet.findViewById(R.id.ed_coupon)).getHint()));
        // A rejected code must leave the summary's cost unchanged.
        assertEquals(full, Double.parseDouble(cost.getText().toString().split(" ")[0]), 0.001);
        // The sheet is closed so the next call opens a new one.
        sheet.dismiss();

        // The welcome code: 10% off.
        Dialog second = promo(steps, summary, " WELCOME10 ");
        // With spaces around the code, the sheet still closes, which marks the code as accepted.
        assertTrue(TaxiRun.settle(() -> !second.isShowing(), 10_000));
        // 10% off, rounded to cents: full 412.5 gives Math.round(37125.0) = 37125, which is
        // 371.25. The 0.011 tolerance allows one cent of rounding difference.
        double discounted = Math.round(full * 90) / 100.0;
        assertEquals(discounted, Double.parseDouble(cost.getText().toString().split(" ")[0]), 0.011);

        // Clears started activities, so the next one taken is the one checkout starts.
        SignIn.drain(steps);
        TaxiRun.tap(summary.requireView().findViewById(R.id.btn_checkout));
        Intent[] next = new Intent[1];
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(steps).getNextStartedActivity()) != null, 10_000));
        Map<String, Object> order = app.server.order(next[0].getStringExtra("arg_order_id"));
        // The server must record the discounted cost, not the full one.
        assertEquals(discounted, Double.parseDouble((String) order.get("summary_cost")), 0.011);
    }

    /** Taps the promo row, types the code in the sheet it opens and activates it. */
    private static Dialog promo(StepOrderActivity steps, OrderCreationFragment summary, String code) throws InterruptedException {
        // Opens the promo sheet from the summary's promo row.
        TaxiRun.tap(summary.requireView().findViewById(R.id.tv_promo_code));
        // Gives the sheet 300 ms to be added under the "PromoCodeDialog" tag.
        TaxiRun.settle(() -> false, 300);
        PromoCodeDialog dialog = (PromoCodeDialog) steps.getSupportFragmentManager().findFragmentByTag("PromoCodeDialog");
        Dialog sheet = dialog.requireDialog();
        ((EditText) sheet.findViewById(R.id.ed_coupon)).setText(code);
        // Activation goes through TaxiRun.tap, so the click guard has reset even on the second
        // call.
        TaxiRun.tap(sheet.findViewById(R.id.btn_activate_bonus));
        return sheet;
    }
}
