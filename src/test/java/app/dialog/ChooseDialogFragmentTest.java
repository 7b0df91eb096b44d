/*
 * Drives the guest's profile page through the running app: it launches from the splash to the main
 * screen, taps the drawer header, follows the started intent into LoginActivity and waits for
 * LoginProfileFragment. Each test then opens the choose dialog from a profile row, taps a labelled
 * row and Save, and checks the shown label and the stored cart. For the language it also checks
 * the saved preference, the app locale and the attempted process exit.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.PrefsStore;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.login.profile.LoginProfileFragment;

import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 5: a guest's profile screen switches the map provider and the language, and both are kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseDialogFragmentTest {
    /**
     * The rule starts the stub server for the demo tenant before each test and stops it and Koin
     * after; being non-static, each test gets its own.
     */
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void guestSwitchesTheMapProvider() throws Exception {
        LoginProfileFragment profile = openGuestProfile();
        TextView map = profile.requireView().findViewById(R.id.tv_map);
        // Records which provider is current now, so the test switches to the other one whichever
        // was saved before.
        boolean onGoogle = profile.getString(R.string.map_google).contentEquals(map.getText());

        ChooseDialogFragment chooser = open(profile, R.id.ll_map);
        assertEquals(profile.getString(R.string.select_map), ((TextView) chooser.getContentView().findViewById(R.id.title_choose)).getText().toString());
        // The dialog's list must mark exactly the row whose label equals the one the profile page
        // shows.
        for (app.choice.Selectable item : chooser.getChooseList())
            assertEquals("only the current provider is checked", map.getText().toString().equals(item.getLabel()), item.isSelected());
        String other = profile.getString(onGoogle ? R.string.map_yandex : R.string.map_google);
        choose(chooser, other);

        assertEquals(other, map.getText().toString());
        // The expected cart status follows the direction of the switch: 3 after moving from Google
        // to Yandex, 1 after moving to Google.
        assertEquals(onGoogle ? 3 : 1, SignIn.profiles().getCart().status);
    }

    @Test
    public void guestSwitchesTheLanguageAndTheAppRestarts() throws Exception {
        LoginProfileFragment profile = openGuestProfile();
        ChooseDialogFragment chooser = open(profile, R.id.ll_language);
        // Two languages are offered; the second row is taken as Russian and checked as "ru" below.
        assertEquals(2, chooser.getChooseList().size());
        String russian = chooser.getChooseList().get(1).getLabel();

        // The app stops its process to restart in the new language; the test only sees the attempt.
        SecurityManager previous = System.getSecurityManager();
        // Every permission check passes, so this manager can be installed and later replaced; only
        // exit is refused, turning the app's attempt to stop the process into an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        SecurityException exit = null;
        try {
            choose(chooser, russian);
        } catch (SecurityException e) {
            exit = e;
        } finally {
            // Restored in finally so later tests in this JVM run without the exit block even if
            // choose fails.
            System.setSecurityManager(previous);
        }
        // Read before the reset on the next line, which would otherwise erase the locale the app
        // set.
        LocaleListCompat chosen = AppCompatDelegate.getApplicationLocales();
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());   // for the next test in this process
        assertNotNull("the app restarts", exit);
        assertEquals("ru", new PrefsStore(RuntimeEnvironment.getApplication()).getString("lang"));
        assertEquals("ru", SignIn.profiles().getCart().language);
        assertEquals("ru", chosen.get(0).getLanguage());
    }

    /** The guest opens the drawer header of the main screen: the login screen's profile page. */
    private LoginProfileFragment openGuestProfile() throws Exception {
        // launch returns the intent the splash started; open builds that screen, lets it load and
        // saves its picture.
        Activity main = app.open(app.launch());
        SignIn.tap(main.findViewById(R.id.header));
        Intent toLogin;
        // The main screen may have started other screens first; the loop drains started intents
        // until one targets LoginActivity, or the queue is empty and toLogin is null.
        do toLogin = shadowOf(main).getNextStartedActivity();   // past the screens the main screen asked for itself
        while (toLogin != null && (toLogin.getComponent() == null || !toLogin.getComponent().getClassName().equals(LoginActivity.class.getName())));
        assertNotNull("the drawer header opens the login screen", toLogin);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // A one-element array lets the lambda store the fragment it found so it can be returned
        // after the wait.
        Fragment[] shown = new Fragment[1];
        // Waits until the nav host's primary fragment is the profile page and its view exists,
        // since the test looks up views in it next.
        assertTrue("guest profile page", AppRun.runUntil(() -> (shown[0] = login.getNavHostFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment()) instanceof LoginProfileFragment && shown[0].getView() != null));
        return (LoginProfileFragment) shown[0];
    }

    private static ChooseDialogFragment open(LoginProfileFragment profile, int row) throws Exception {
        SignIn.tap(profile.requireView().findViewById(row));
        // The tap's handler runs on the looper, so the wait idles it until both the fragment and
        // its Dialog exist.
        AppRun.runUntil(() -> profile.getColourDialog() != null && profile.getColourDialog().getDialog() != null);
        return profile.getColourDialog();
    }

    /** Taps the row reading the label, then Save. */
    private static void choose(ChooseDialogFragment chooser, String label) {
        RecyclerView list = chooser.getContentView().findViewById(R.id.rv_choose);
        // RecyclerView creates no child rows until it is measured and laid out; 720×1280 px is the
        // configured 360×640 dp screen at xhdpi's factor of two.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = null;
        // Scans only the attached rows; if several read the label, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) if (reads(list.getChildAt(i), label)) row = list.getChildAt(i);
        assertNotNull("no row " + label, row);
        row.performClick();
        chooser.getContentView().findViewById(R.id.btn_save).performClick();
    }

    /**
     * Depth-first search: true when the view, or any descendant, is a TextView whose text equals
     * the given string exactly.
     */
    private static boolean reads(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (reads(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
