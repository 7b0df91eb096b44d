/*
 * Drives the organisation page of the profile-filling screen against the stub server for a
 * signed-in demo client. The test signs in, builds the activity, waits until both pager fragments
 * exist and the second has a view, then turns the pager to that page and fills its fields with the
 * set helper. A first save with the surname blank must mark that field and leave the server's
 * corp_name empty. A second save with the surname filled must start the main taxi screen and leave
 * all five typed values on the server record.
 */
package com.calrinor.client.ui.other.filling_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 7, organisation tab: the client fills in the company details and the app goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFillingActivityTest {
    /**
     * The stub server keeps this client's record under this number, so sign-in and every server
     * lookup in the test must use the same value.
     */
    private static final String PHONE = "79035550606";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void organisationDetailsAreSentAndAnEmptySurnameIsMarked() throws Exception {
        SignIn.as(app, PHONE);
        ProfileFillingActivity filling = Robolectric.buildActivity(ProfileFillingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileFillingActivity.class)).setup().get();
        // The second fragment's view is read only after this wait, so the lookups on page below
        // depend on it not being null.
        assertTrue(AppRun.runUntil(() -> filling.getFragmentList().size() == 2 && filling.getFragmentList().get(1).getView() != null));
        ((ViewPager) filling.findViewById(R.id.view_pager)).setCurrentItem(1);
        View page = filling.getFragmentList().get(1).getView();
        set(page, R.id.et_name, "Olga");
        set(page, R.id.et_organization_name, "Harbour Freight BV");
        set(page, R.id.et_tax_administration, "NL123456789B01");
        set(page, R.id.et_legal_address, "1 Dock Road, Riverton");

        // Both names are required: without the surname the field is marked and nothing is sent.
        SignIn.tap(filling.findViewById(R.id.btn_save_profile));
        assertNotNull(((EditText) page.findViewById(R.id.et_surname)).getError());
        // An empty corp_name here shows that the refused save sent nothing to the server.
        assertEquals("", app.server.client(PHONE).get("corp_name"));

        set(page, R.id.et_surname, "Berg");
        SignIn.tap(filling.findViewById(R.id.btn_save_profile));
        // The save is asynchronous, so the next started activity is only peeked until it appears,
        // then read on the next line.
        assertTrue(AppRun.runUntil(() -> shadowOf(filling).peekNextStartedActivity() != null));
        assertEquals(MainTaxiActivity.class.getName(), shadowOf(filling).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> client = app.server.client(PHONE);
        assertEquals("Harbour Freight BV", client.get("corp_name"));
        assertEquals("NL123456789B01", client.get("corp_inn"));
        assertEquals("1 Dock Road, Riverton", client.get("corp_address"));
        assertEquals("Olga", client.get("name"));
        assertEquals("Berg", client.get("surname"));
    }

    /**
     * Casts whatever view the id finds to EditText, so only ids of text fields on the given page
     * suit it.
     */
    private static void set(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
