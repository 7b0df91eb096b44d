/*
 * Runs the login screen's sign-in flows under Robolectric against the server held by the AppRun
 * rule. Each test launches the app, opens LoginActivity, refuses location, types the phone through
 * the SignIn helpers and submits the code the server keeps for that phone. The tests then check
 * the cart profile from ClientApi and the server's client record. The first test also covers a
 * wrong code and the SMS Retriever broadcast, the second covers the required-name dialog after
 * login, and the third covers the country picker's result resetting the phone field.
 */
package com.calrinor.client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Profile;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.services.broadcast.SmsBroadcastReceiver;
import com.calrinor.client.ui.other.country.CountryActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import errors.ErrorMapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 6: a guest opens login from the drawer, enters the phone, gets an SMS code and signs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginActivityTest {
    /**
     * Kept without a plus sign because SignIn.enterPhone types "+" before it, while the server's
     * smsCode and client lookups take the bare digits.
     */
    static final String PHONE = "79161234567";
    /**
     * A new rule for each test, so each test starts from the demo tenant and an empty server.
     */
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void guestSignsInWithTheSmsCodeAfterAWrongOne() throws Exception {
        // The guest starts on the main screen, and tapping the drawer header must start
        // LoginActivity; getNextStartedActivity pops that intent from Robolectric's queue.
        Activity main = app.open(app.launch());
        SignIn.tap(main.findViewById(R.id.header));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Built from the intent the main screen started, so login gets the extras the app itself
        // passes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        // Answered before any tap, so the login falls back to the tenant's first city, as the last
        // assertion checks.
        SignIn.denyLocation(login);
        SignIn.tap(login.findViewById(R.id.btn_sign_in));   // the guest profile screen's "Sign in"
        SignIn.enterPhone(login, PHONE);
        SignIn.awaitCodeScreen(login);
        // The server records the code it sends for the phone; null here means no code was
        // requested for it.
        String code = app.server.smsCode(PHONE);
        assertNotNull(code);

        // A wrong code shows its error and leaves the guest signed out.
        SignIn.submitCode(login, code.equals("111111") ? "222222" : "111111");
        // The code just submitted is 111111 unless that is the real code, in which case it is
        // 222222, so it never matches. The expected text comes from ErrorMapper's resource for
        // SMS_CODE_INVALID, the same lookup the screen uses.
        String wrongCode = login.getString(ErrorMapper.getErrorResId("SMS_CODE_INVALID"));
        // runUntil polls until the message appears anywhere in the decor view, which includes a
        // snackbar.
        assertTrue(AppRun.runUntil(() -> SignIn.shows(login, wrongCode)));
        assertFalse(SignIn.profiles().getCart().authorized);

        // The code from the SMS comes through the SMS Retriever broadcast and is submitted. The
        // retriever can't start without Play services, so the test registers the activity's receiver
        // as the retriever's success callback does.
        ContextCompat.registerReceiver(login, login.smsCodeReceiver,
                new IntentFilter(SmsBroadcastReceiver.SMS_BROADCAST_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Built as a retriever success: the SUCCESS status plus a message carrying the code after
        // the text "Your code: ".
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: " + code);
        // Idles the main looper for 900 ms and re-enables the shared click guard before the
        // broadcast submits the code.
        SignIn.settle();
        // Called directly rather than through the system; the sign-in then shows as login
        // finishing with RESULT_OK.
        new SmsBroadcastReceiver().onReceive(login, sms);
        assertTrue(AppRun.runUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        Profile profile = SignIn.profiles().getCart();
        assertTrue(profile.authorized);
        assertEquals(PHONE, profile.phone);
        // The server's client_id is turned to text with String.valueOf, because the profile keeps
        // the id as a String.
        assertEquals(String.valueOf(app.server.client(PHONE).get("client_id")), profile.clientId);
        assertEquals("1", profile.cityId);   // the tenant's first city, the location being refused
    }

    @Test
    public void requiredNameIsAskedForAfterLoginThenTheAppGoesOn() throws Exception {
        // Set before launch, because launching is what loads the tenant settings.
        app.server.tenant().settings.put("REQUIRE_FILING_PROFILE", "1");   // FILING_PROFILE_FIELDS is [name]
        app.launch();
        // Uses the same extras as SignIn.as, so the phone screen comes up without going through
        // the drawer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("arg_allow_back_action", true).putExtra("arg_no_authorization_profile", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        SignIn.denyLocation(login);
        SignIn.enterPhone(login, PHONE);
        SignIn.awaitCodeScreen(login);
        SignIn.submitCode(login, app.server.smsCode(PHONE));
        // Waits for both the fragment and its Dialog, because the fragment can be added before its
        // Dialog exists and the taps below need the Dialog's views.
        assertTrue(AppRun.runUntil(() -> editDialog(login) != null && editDialog(login).getDialog() != null));
        DialogFragment dialog = editDialog(login);
        // Not cancelable, so the user cannot close it without saving.
        assertFalse(dialog.isCancelable());

        // Saving without the name marks the field and sends nothing.
        SignIn.tap(dialog.getDialog().findViewById(R.id.btn_save));
        // A non-null error on et_name marks the empty field, and login still not finishing shows
        // the flow did not go on.
        assertNotNull(((EditText) dialog.getDialog().findViewById(R.id.et_name)).getError());
        assertFalse(login.isFinishing());

        ((EditText) dialog.getDialog().findViewById(R.id.et_name)).setText("Ivan");
        SignIn.tap(dialog.getDialog().findViewById(R.id.btn_save));
        // With a name, saving lets login finish, and the name reaches both the server record and
        // the local profile.
        assertTrue(AppRun.runUntil(login::isFinishing));
        assertEquals("Ivan", app.server.client(PHONE).get("name"));
        assertEquals("Ivan", SignIn.profiles().getCart().name);
    }

    @Test
    public void countryPickerSetsTheCountryAndItsPhoneMask() throws Exception {
        app.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("arg_allow_back_action", true).putExtra("arg_no_authorization_profile", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        SignIn.denyLocation(login);
        // The phone field gets the default country's mask text asynchronously, so a non-empty
        // field means the country has loaded.
        assertTrue(AppRun.runUntil(() -> SignIn.current(login).getView() != null
                && ((EditText) SignIn.current(login).getView().findViewById(R.id.et_phone)).getText().length() > 0));
        // Drops the starts queued so far, so the next start for a result is the one the picker tap
        // makes.
        SignIn.drain(login);
        SignIn.tap(SignIn.current(login).getView().findViewById(R.id.country_picker));
        Intent toCountries = SignIn.nextForResult(login);
        assertEquals(CountryActivity.class.getName(), toCountries.getComponent().getClassName());

        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, toCountries).setup().get();
        RecyclerView rows = countries.findViewById(R.id.rv_country);
        // Waits for at least two bound rows, because the test picks the row at index 1.
        assertTrue(AppRun.runUntil(() -> rows.getChildCount() > 1));
        // A row reads the country and its mask on two lines, as the assertion below rebuilds it.
        String row = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_country)).getText().toString();
        SignIn.tap(rows.getChildAt(1));
        assertTrue(AppRun.runUntil(countries::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        Profile profile = SignIn.profiles().getCart();
        // The picker stores the choice in the cart profile itself, before login is told about the
        // result.
        assertEquals(row, profile.country + "\n" + profile.phoneMask);

        // Robolectric does not carry the picker's finish back to a separately built login, so the
        // result is delivered by hand with a data intent that has no extras.
        shadowOf(login).receiveResult(toCountries, Activity.RESULT_OK, new Intent());
        EditText phone = SignIn.current(login).getView().findViewById(R.id.et_phone);
        // The mask's text before its first '_', with non-digits removed; a mask "+44 ____ ______"
        // gives "44". A mask without '_' would make substring throw.
        String prefix = profile.phoneMask.substring(0, profile.phoneMask.indexOf('_')).replaceAll("\\D", "");
        // Only the new code's digits may remain, so no number from the earlier country stays in
        // the field; the field text is the failure message.
        assertTrue(phone.getText().toString(), AppRun.runUntil(() -> phone.getText().toString().replaceAll("\\D", "").equals(prefix)));
    }

    /**
     * Returns the first ProfileEditDialog among login's fragments, or null before one is added,
     * which lets the polling above keep waiting.
     */
    private static DialogFragment editDialog(LoginActivity login) {
        for (androidx.fragment.app.Fragment f : login.getSupportFragmentManager().getFragments())
            if (f instanceof app.editor.ProfileEditDialog) return (DialogFragment) f;
        return null;
    }
}
