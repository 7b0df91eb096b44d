/*
 * Tests the coupon screen against the demo stub server. A guest tapping the coupon entry is shown
 * an auth-required toast and sent to LoginActivity for a result. A signed-in client enters codes
 * in the promo dialog: an unknown code shows an error and leaves the server's coupons empty. A
 * valid code is listed, stored for the client, and closes the dialog. open() builds the activity
 * directly, and promoDialog() finds the dialog among its fragments.
 */
package com.calrinor.client.ui.other.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.promo.PromoCodeDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.SignIn;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Tenant;

/** Job 34: the active coupons, activating a new one, and a guest sent to log in first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponActivityTest {
    /**
     * The login number used by the signed-in test; the server's client record is looked up by it.
     */
    private static final String PHONE = "79035550303";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void guestIsSentToLogIn() throws Exception {
        app.launch();   // the splash makes the guest profile
        CouponActivity coupons = open();
        SignIn.tap(coupons.findViewById(R.id.tv_enter_coupon));
        assertEquals(coupons.getString(R.string.auth_required), ShadowToast.getTextOfLatestToast());
        // Login is started for a result, which Robolectric records on the coupon screen.
        Intent next = shadowOf(coupons).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownCodeIsRefusedAndAValidOneIsListed() throws Exception {
        SignIn.as(app, PHONE);
        CouponActivity coupons = open();
        SignIn.tap(coupons.findViewById(R.id.tv_enter_coupon));
        // Waits, without asserting, until the promo dialog exists and shows its Dialog.
        AppRun.runUntil(() -> promoDialog(coupons) != null && promoDialog(coupons).getDialog() != null);
        Dialog dialog = promoDialog(coupons).getDialog();

        ((EditText) dialog.findViewById(R.id.ed_coupon)).setText("NOSUCHCODE");
        SignIn.tap(dialog.findViewById(R.id.btn_activate_bonus));
        String notFound = coupons.getString(R.string.error_wrong_promo_code);
        // The error is looked for inside the dialog's own window, and the server must still hold
        // no coupons for the client.
        assertTrue(AppRun.runUntil(() -> SignIn.shows(dialog.getWindow().getDecorView(), notFound)));
        assertTrue(((Map<?, ?>) app.server.client(PHONE).get("coupons")).isEmpty());

        ((EditText) dialog.findViewById(R.id.ed_coupon)).setText("WELCOME10");
        SignIn.tap(dialog.findViewById(R.id.btn_activate_bonus));
        assertTrue(AppRun.runUntil(() -> SignIn.shows(coupons, "Welcome discount")));
        // The server stores the activated code as a key mapped to TRUE, and the dialog is
        // dismissed afterwards.
        assertEquals(Boolean.TRUE, ((Map<?, ?>) app.server.client(PHONE).get("coupons")).get("WELCOME10"));
        assertTrue(AppRun.runUntil(() -> promoDialog(coupons) == null));
    }

    private static DialogFragment promoDialog(CouponActivity coupons) {
        // Returns the first PromoCodeDialog in the activity's fragment manager, or null when none
        // is attached.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments())
            if (f instanceof PromoCodeDialog) return (DialogFragment) f;
        return null;
    }

    private static CouponActivity open() throws InterruptedException {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        // Waits, without asserting, until the coupon entry link is visible.
        AppRun.runUntil(() -> coupons.findViewById(R.id.tv_enter_coupon).getVisibility() == android.view.View.VISIBLE);
        return coupons;
    }
}
