package com.calrinor.client.ui.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.model.Profile;
import app.profile.api.ClientApi;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.code.LoginCodeFragment;
import com.calrinor.client.ui.login.phone.LoginPhoneFragment;
import com.calrinor.client.ui.view.PinView;

import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives LoginActivity as a user does: phone screen, SMS code from the stand-in, code screen. */
public final class SignIn {
    private SignIn() {}

    /**
     * Starts the app from the launcher (which loads the tenant settings) and signs the phone in
     * through LoginActivity opened for a result, as the app's screens open it.
     */
    public static Profile as(AppRun app, String phone) throws Exception {
        app.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("arg_allow_back_action", true).putExtra("arg_no_authorization_profile", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        denyLocation(login);
        enterPhone(login, phone);
        awaitCodeScreen(login);
        submitCode(login, app.server.smsCode(phone));
        assertTrue("signed in", AppRun.runUntil(login::isFinishing));
        AppRun.runUntil(() -> profiles().getCart().authorized);
        drain(login);   // what login started (the location permission request) is no later screen's
        return profiles().getCart();
    }

    /** The client refuses the location the login screen asks for; the city is then the tenant's first. */
    public static void denyLocation(LoginActivity login) {
        int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
        login.onRequestPermissionsResult(5702, new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {denied, denied});
    }

    /** The next screen started for a result, past permission requests; null when none. */
    public static Intent nextForResult(android.app.Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) return next.intent;
        }
        return null;
    }

    /** Drops the screens started so far (Robolectric keeps one list for the whole app). */
    public static void drain(android.app.Activity activity) {
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    static void enterPhone(LoginActivity login, String phone) throws InterruptedException {
        assertTrue("phone screen", AppRun.runUntil(() -> current(login) instanceof LoginPhoneFragment
                && current(login).getView() != null));
        Fragment screen = current(login);
        EditText field = screen.getView().findViewById(R.id.et_phone);
        AppRun.runUntil(() -> field.getText().length() > 0);   // the country's mask is set
        field.setText("+" + phone);
        ((CheckBox) screen.getView().findViewById(R.id.checkbox)).setChecked(true);
        Button send = screen.getView().findViewById(R.id.btn_continue);
        assertTrue("continue enabled for " + field.getText(), send.isEnabled());
        tap(send);
    }

    static void awaitCodeScreen(LoginActivity login) throws InterruptedException {
        assertTrue("code screen", AppRun.runUntil(() -> current(login) instanceof LoginCodeFragment
                && current(login).getView() != null));
    }

    static void submitCode(LoginActivity login, String code) {
        Fragment screen = current(login);
        ((PinView) screen.getView().findViewById(R.id.code_view)).setValue(code);
        tap(screen.getView().findViewById(R.id.btn_continue));
    }

    public static Fragment current(LoginActivity login) {
        return login.getNavHostFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A tap once the app's shared click guard (DebouncedClickListener, 400 ms) has reset. */
    public static void tap(android.view.View view) {
        settle();
        view.performClick();
    }

    /**
     * Lets 900 ms pass. The click guard's reset is posted to the tapped view; when that screen has
     * gone (or a test before this one left it), the reset is what that time would have done.
     */
    public static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        viewutil.DebouncedClickListener.enabled = true;
    }

    /** Taps the row showing the text (the nearest clickable view around it). */
    public static void tapText(android.app.Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view reads " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        tap(view);
    }

    public static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown view of the activity (a snackbar included) reads the text. */
    public static boolean shows(android.app.Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The texts shown, for failure messages. */
    public static String texts(android.app.Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.append('[').append(((android.widget.TextView) view).getText()).append(']');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static boolean shows(android.view.View view, String text) {
        return find(view, text) != null;
    }

    public static ClientApi profiles() {
        return KoinJavaComponent.get(ClientApi.class);
    }
}
