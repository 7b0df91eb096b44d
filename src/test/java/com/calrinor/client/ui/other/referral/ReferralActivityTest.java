/*
 * Checks the referral screen for a signed-in demo client. It waits for the code field to fill,
 * compares it with the referral_code on the server record, and checks that the referrals list
 * became [1] and that the tenant's referral text is shown. It then waits for the presenter's promo
 * text, taps invite and unwraps the chooser intent to read the shared text. Last, it taps copy and
 * compares the clipboard's first item with the shown code.
 */
package com.calrinor.client.ui.other.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 35: the referral text, the client's code, the share link, and the programme activated. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReferralActivityTest {
    private static final String PHONE = "79035550404";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void showsTheCodeActivatesTheProgrammeAndSharesTheLink() throws Exception {
        SignIn.as(app, PHONE);
        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralActivity.class)).setup().get();
        TextView code = referral.findViewById(R.id.ed_promo);
        assertTrue(AppRun.runUntil(() -> code.getText().length() > 0));
        assertEquals(app.server.client(PHONE).get("referral_code"), code.getText().toString());
        // List.of(1) is compared with equals, so the server record must hold a list with exactly
        // one element, the integer 1.
        assertEquals(List.of(1), app.server.client(PHONE).get("referrals"));
        assertEquals("Join me on Riverton Rides with my code", ((TextView) referral.findViewById(R.id.tv_text)).getText().toString());

        // Invite is tapped only after this wait, so the shared text already carries the store link
        // that is checked below.
        assertTrue(AppRun.runUntil(() -> referral.getPresenter().getPromo().length() > 0));   // the store link
        SignIn.tap(referral.findViewById(R.id.btn_invite));
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        // The started activity is a chooser, and the real send intent rides in its EXTRA_INTENT
        // extra, so the text is read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Your friend gets 5.00 in bonuses"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.calrinor.client"));

        SignIn.tap(referral.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clipboard item 0 must equal the shown code, not the share text.
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
