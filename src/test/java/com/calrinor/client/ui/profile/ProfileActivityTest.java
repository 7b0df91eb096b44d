/*
 * Exercises the profile hub, its edit dialog, logout and account deletion against the stub server
 * for one demo client. Each test signs in, then opens ProfileActivity either from the main
 * screen's header tap or from profileIntent(), through open(), which waits until rows are drawn
 * and the loading overlay hides. Edits go through the fragment tagged ProfileEditDialog and are
 * checked on the server record, on the hub's name line and in the stored cart. The helpers stored,
 * touch and confirmDelete put values on the server directly, deliver a real touch, and confirm the
 * delete dialog.
 */
package com.calrinor.client.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.model.Profile;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.orders.OrdersActivity;
import com.calrinor.client.ui.own_addresses.OwnAddressActivity;
import com.calrinor.client.ui.payment.PaymentActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Tenant;

/** Jobs 8 to 11: the profile hub, editing the profile, logging out and deleting the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileActivityTest {
    /**
     * Shared by sign-in and every server lookup in this class; the hub shows it with a leading
     * plus.
     */
    private static final String PHONE = "79035550101";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void hubShowsTheClientAndItsRowsOpenTheirScreens() throws Exception {
        SignIn.as(app, PHONE);
        Activity main = app.open(app.launch());
        // The header tap starts the profile screen, whose intent is then built into an activity by
        // open.
        SignIn.tap(main.findViewById(R.id.header));
        Intent toProfile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        ProfileActivity profile = open(toProfile);

        assertEquals("+" + PHONE, ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        // Each of these six row titles must appear on the hub.
        for (int row : new int[] {R.string.menu_my_orders_title, R.string.menu_my_addresses_title, R.string.payment_type,
                R.string.choose_map, R.string.logout_profile, R.string.delete_profile}) {
            assertTrue(profile.getString(row), SignIn.shows(profile, profile.getString(row)));
        }
        // The drawn rows hold their texts inside their padding, so none is cut off on the left.
        AppRun.save(profile);
        // The left edge of each title must be at or past its parent's left padding, so no text
        // sits inside the padding.
        for (int row : new int[] {R.string.choose_language, R.string.choose_map}) {
            View title = SignIn.find(profile.getWindow().getDecorView(), profile.getString(row));
            assertTrue(profile.getString(row), title.getLeft() >= ((View) title.getParent()).getPaddingLeft());
        }
        // openRow taps the row and returns the class name of the activity it started.
        assertEquals(OrdersActivity.class.getName(), openRow(profile, R.string.menu_my_orders_title));
        assertEquals(OwnAddressActivity.class.getName(), openRow(profile, R.string.menu_my_addresses_title));
        assertEquals(PaymentActivity.class.getName(), openRow(profile, R.string.payment_type));
    }

    @Test
    public void editSendsTheNewValuesAndAnEmptyRequiredNameIsMarked() throws Exception {
        SignIn.as(app, PHONE);
        ProfileActivity profile = open(profileIntent());
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        // The edit dialog appears asynchronously and is found by its fragment tag.
        AppRun.runUntil(() -> editDialog(profile) != null);
        Dialog dialog = editDialog(profile).getDialog();

        // The tenant requires the name ([name]): saving without one marks the field and sends nothing.
        ((EditText) dialog.findViewById(R.id.et_name)).setText("");
        // Save is found by its button_save text here, not by id.
        SignIn.tap(SignIn.find(dialog.getWindow().getDecorView(), profile.getString(R.string.button_save)));
        assertNotNull(((EditText) dialog.findViewById(R.id.et_name)).getError());
        // An empty name on the server shows that the refused save sent nothing.
        assertEquals("", app.server.client(PHONE).get("name"));

        ((EditText) dialog.findViewById(R.id.et_name)).setText("Maria");
        ((EditText) dialog.findViewById(R.id.et_surname)).setText("Lind");
        ((EditText) dialog.findViewById(R.id.et_email)).setText("maria@example.org");
        // A tap on the birthday opens its picker; the field takes no typing.
        touch(dialog.findViewById(R.id.et_birthday));
        // A real touch, not a click, opens the picker; the wait ends when the latest dialog is a
        // DatePickerDialog.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        // The field must not take focus, so no typing reaches it.
        assertFalse(dialog.findViewById(R.id.et_birthday).isFocused());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 6 is July: the server gets 1988-07-14 and the
        // field shows 14.07.1988.
        picker.updateDate(1988, 6, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.tap(dialog.findViewById(R.id.btn_save));
        // The save is asynchronous, so the wait is on the name and the other fields are read after
        // it.
        assertTrue(AppRun.runUntil(() -> "Maria".equals(app.server.client(PHONE).get("name"))));
        Map<String, Object> client = app.server.client(PHONE);
        assertEquals("Lind", client.get("surname"));
        assertEquals("maria@example.org", client.get("email"));
        assertEquals("1988-07-14", client.get("birth"));
        assertTrue(AppRun.runUntil(() -> "Maria Lind".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString())));
        // The stored cart takes the new name as well as the server.
        assertEquals("Maria", SignIn.profiles().getCart().name);

        // A second edit that changes only the surname keeps the birthday the dialog shows.
        DialogFragment first = editDialog(profile);
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        // The new dialog must be a different fragment from first, or the wait would end at once on
        // the old one.
        AppRun.runUntil(() -> editDialog(profile) != first && editDialog(profile) != null && editDialog(profile).getDialog() != null);
        Dialog again = editDialog(profile).getDialog();
        // The reopened dialog shows the saved birthday as day.month.year.
        assertEquals("14.07.1988", ((TextView) again.findViewById(R.id.et_birthday)).getText().toString());
        ((EditText) again.findViewById(R.id.et_surname)).setText("Berg");
        // A future birthday is refused: the field, what Save sends and the editor keep 14.07.1988.
        Calendar future = Calendar.getInstance();
        // Five months ahead is in the future whatever today is, so the picker's choice must be
        // refused.
        future.add(Calendar.MONTH, 5);
        SignIn.tap(again.findViewById(R.id.et_birthday));
        DatePickerDialog later = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like the picker's month, so it passes straight through.
        later.updateDate(future.get(Calendar.YEAR), future.get(Calendar.MONTH), future.get(Calendar.DAY_OF_MONTH));
        later.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused date leaves the field as it was.
        assertEquals("14.07.1988", ((TextView) again.findViewById(R.id.et_birthday)).getText().toString());
        SignIn.tap(again.findViewById(R.id.btn_save));
        assertTrue(AppRun.runUntil(() -> "Berg".equals(app.server.client(PHONE).get("surname"))));
        // The earlier date is what Save sent, because the field kept it.
        assertEquals("1988-07-14", app.server.client(PHONE).get("birth"));
        assertTrue(AppRun.runUntil(() -> "Maria Berg".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString())));
        DialogFragment second = editDialog(profile);
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        // A third opening must still show the kept birthday, so the editor loads it from what was
        // saved.
        assertTrue(AppRun.runUntil(() -> editDialog(profile) != second && editDialog(profile) != null && editDialog(profile).getDialog() != null
                && "14.07.1988".equals(((TextView) editDialog(profile).getDialog().findViewById(R.id.et_birthday)).getText().toString())));
    }

    @Test
    public void aClientWithNoBirthdayWhoEditsOnlyTheNameSendsNoBirthday() throws Exception {
        SignIn.as(app, PHONE);
        Activity main = app.open(app.launch());
        SignIn.tap(main.findViewById(R.id.header));
        ProfileActivity profile = open(shadowOf(main).getNextStartedActivity());
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        AppRun.runUntil(() -> editDialog(profile) != null && editDialog(profile).getDialog() != null);
        Dialog dialog = editDialog(profile).getDialog();
        // This client has no birthday yet, so the field starts empty.
        assertEquals("", ((TextView) dialog.findViewById(R.id.et_birthday)).getText().toString());
        // The blank fields say what each takes.
        assertEquals("Name", ((EditText) dialog.findViewById(R.id.et_name)).getHint().toString());
        assertEquals("Surname", ((EditText) dialog.findViewById(R.id.et_surname)).getHint().toString());
        // The email and birthday hints sit on their TextInputLayout wrappers, while name and
        // surname carry theirs on the EditText itself.
        assertEquals("E-mail", ((TextInputLayout) dialog.findViewById(R.id.l_email)).getHint().toString());
        assertEquals("Birthday", ((TextInputLayout) dialog.findViewById(R.id.l_birthday)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Maria");
        SignIn.tap(dialog.findViewById(R.id.btn_save));
        assertTrue(AppRun.runUntil(() -> "Maria".equals(app.server.client(PHONE).get("name"))));
        // Saving with the field still empty leaves birth as an empty string on the server, so no
        // date is made up.
        assertEquals("", app.server.client(PHONE).get("birth"));
    }

    @Test
    public void editingTheSurnameWithEmailAndBirthdayHiddenKeepsTheStoredOnes() throws Exception {
        // The setting is changed on the tenant before sign-in, so the dialog shows only name and
        // surname.
        app.server.tenant().settings.put("SHOWING_PROFILE_FIELDS", "[name,last_name]");
        SignIn.as(app, PHONE);
        // Email and birthday reach the server record here, by a direct request, before the screen
        // loads.
        stored("name=Maria&surname=Lind&email=maria%40example.org&birthday=1988-07-14");
        ProfileActivity profile = open(profileIntent());
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        AppRun.runUntil(() -> editDialog(profile) != null && editDialog(profile).getDialog() != null);
        Dialog dialog = editDialog(profile).getDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.l_email).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.l_birthday).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_surname)).setText("Berg");
        SignIn.tap(dialog.findViewById(R.id.btn_save));
        // After a surname-only save the hidden email and birthday must remain as stored, not
        // cleared.
        assertTrue(AppRun.runUntil(() -> "Berg".equals(app.server.client(PHONE).get("surname"))));
        assertEquals("maria@example.org", app.server.client(PHONE).get("email"));
        assertEquals("1988-07-14", app.server.client(PHONE).get("birth"));
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        SignIn.as(app, PHONE);
        ProfileActivity profile = open(profileIntent());
        SignIn.tapText(profile, profile.getString(R.string.logout_profile));
        // Logout starts the login screen and finishes the hub at once.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        SignIn.drain(profile);
        // Polled, since the stored profiles are cleared only after the tap returns.
        assertTrue(AppRun.runUntil(() -> SignIn.profiles().getItems().isEmpty()));
        Profile guest = SignIn.profiles().getCart();
        assertFalse(guest.authorized);
        // The guest cart left behind has empty client id and phone and is not authorized.
        assertEquals("", guest.clientId);
        assertEquals("", guest.phone);

        // The drawer of the main screen shows the guest again.
        Activity main = app.open(app.launch());
        // For a guest the drawer header's name falls back to the generic profile title.
        assertEquals(main.getString(R.string.profile), ((TextView) main.findViewById(R.id.header).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void deleteAccountAfterConfirmationRemovesTheClient() throws Exception {
        SignIn.as(app, PHONE);
        ProfileActivity profile = open(profileIntent());
        confirmDelete(profile);
        // Success finishes the hub and starts the main taxi screen; the server then has no record
        // for the phone and the cart is no longer authorized.
        assertTrue(AppRun.runUntil(profile::isFinishing));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainTaxiActivity.class.getName(), next.getComponent().getClassName());
        assertNull(app.server.client(PHONE));
        assertFalse(SignIn.profiles().getCart().authorized);
    }

    @Test
    public void deleteFailureShowsItsMessage() throws Exception {
        SignIn.as(app, PHONE);
        ProfileActivity profile = open(profileIntent());
        // The server is stopped before confirming, so the delete request cannot succeed.
        app.server.stop();   // offline: the server can't be reached
        confirmDelete(profile);
        String failure = profile.getString(R.string.error_while_account_delete);
        assertTrue(AppRun.runUntil(() -> SignIn.shows(profile, failure)));
        // On failure the hub stays open and the client stays signed in.
        assertFalse(profile.isFinishing());
        assertTrue(SignIn.profiles().getCart().authorized);
    }

    private static void confirmDelete(ProfileActivity profile) throws InterruptedException {
        SignIn.tapText(profile, profile.getString(R.string.delete_profile));
        AppRun.runUntil(() -> profile.deleteDialog != null && profile.deleteDialog.getDialog() != null);
        // The dialog's tv_accept reads cancel and tv_reject reads confirm, so confirming goes
        // through cv_reject.
        assertEquals(profile.getString(R.string.dialog_answer_cancel), ((TextView) profile.deleteDialog.getDialog().findViewById(R.id.tv_accept)).getText().toString());
        assertEquals(profile.getString(R.string.dialog_answer_confirm), ((TextView) profile.deleteDialog.getDialog().findViewById(R.id.tv_reject)).getText().toString());
        SignIn.tap(profile.deleteDialog.getDialog().findViewById(R.id.cv_reject));   // the confirming button
    }

    /** What the client saved earlier on another device: a profile update sent straight to the server. */
    private void stored(String form) throws Exception {
        // Posts a form-encoded profile update to the stub server's update_client_profile with the
        // phone in the query and a fixed signature header.
        HttpURLConnection post = (HttpURLConnection) new URL(app.server.url() + "/update_client_profile?phone=" + PHONE).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("signature", "signed");
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The test goes on only after a 200 response.
        assertEquals(200, post.getResponseCode());
    }

    /** A finger on the view, as on the screen. */
    private static void touch(View view) {
        SignIn.settle();
        // Both events share the down time now; the up event comes 50 ms later, at point (1, 1)
        // inside the view, with no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static DialogFragment editDialog(ProfileActivity profile) {
        // Null until the edit dialog has been added under this tag.
        return (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ProfileEditDialog");
    }

    private static String openRow(ProfileActivity profile, int title) {
        SignIn.tapText(profile, profile.getString(title));
        // getNextStartedActivity takes the intent off the queue, so each call sees the activity
        // its own tap started.
        return shadowOf(profile).getNextStartedActivity().getComponent().getClassName();
    }

    /** The drawer header's intent for a signed-in client (ProfileClickListener). */
    static Intent profileIntent() {
        // Package-private and static, so other tests in the package can open the hub the same way.
        return new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("arg_no_authorization_profile", true).putExtra("arg_is_back_to_main", false)
                .putExtra("arg_allow_back_action", true);
    }

    static ProfileActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start and resume, so the screen starts loading at once.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclreview_profile);
        AppRun.runUntil(() -> rows.getChildCount() > 0);
        View state = profile.findViewById(R.id.fullscreen_dialog);
        // Drawn rows alone are not enough: the full-screen overlay must also be hidden before the
        // profile is returned.
        AppRun.runUntil(() -> state.getVisibility() != View.VISIBLE);   // the profile is loaded
        return profile;
    }
}
