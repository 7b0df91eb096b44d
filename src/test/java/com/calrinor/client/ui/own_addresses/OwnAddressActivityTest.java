/*
 * Follows one saved address through its life: added from the map, edited, then deleted, checking
 * both the stub server's own_addresses list and the list screen. The list activity is kept in an
 * ActivityController so it can be cycled from pause back to resume, which makes it reload after
 * each edit screen closes. Adding goes through the toolbar menu, the autocomplete picker dialog,
 * its first row, and the map screen started for a result, whose result is fed in by hand with
 * picked(). Edit screens are built from the intents the list records as started.
 */
package com.calrinor.client.ui.own_addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import address.autocomplete.AutocompleteDialog;
import app.model.Address;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/** Job 33: saved addresses added from the map, edited and deleted, on the server and on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OwnAddressActivityTest {
    private static final String PHONE = "79035550505";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void addressIsAddedFromTheMapEditedAndDeleted() throws Exception {
        SignIn.as(app, PHONE);
        ActivityController<OwnAddressActivity> controller = Robolectric.buildActivity(OwnAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OwnAddressActivity.class)).setup();
        OwnAddressActivity list = controller.get();
        // The first load must have reached the server before the toolbar menu is used.
        assertTrue(AppRun.runUntil(() -> app.server.calls().contains("get_client_own_addresses")));

        // "+" opens the picker; "on the map" opens the map, which returns the point picked there.
        AppRun.runUntil(() -> ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add_address) != null);
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add_address, 0);
        // The picker is a DialogFragment shown asynchronously, so both the fragment and its dialog
        // must exist before its rows are read.
        AppRun.runUntil(() -> picker(list) != null && picker(list).getDialog() != null);
        RecyclerView rows = picker(list).getDialog().findViewById(R.id.rv_addresses);
        assertTrue(AppRun.runUntil(() -> rows.getChildCount() > 0));
        SignIn.tap(rows.getChildAt(0));   // "on the map" comes first
        // The map is started for a result, so its intent is read from
        // getNextStartedActivityForResult rather than from the plain started-activity queue.
        Intent toMap = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        // The result carries picked() under the key selected_address, as the map returns a chosen
        // point.
        shadowOf(list).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("selected_address", picked()));
        assertTrue(AppRun.runUntil(() -> SignIn.shows(list, "12 Harbour Street")));
        // The server entry nests the address as a map under address, with type beside it; an
        // address added from the map is saved as type other.
        Map<?, ?> saved = (Map<?, ?>) ownAddresses().get(0).get("address");
        assertEquals("12 Harbour Street", saved.get("label"));
        assertEquals("other", ownAddresses().get(0).get("type"));

        // A row opens its edit screen; saving sends the name and details.
        SignIn.tapText(list, "12 Harbour Street");
        // The edit screen is built from the intent the row tap started, so it opens with that
        // row's address.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("12 Harbour Street", ((EditText) edit.findViewById(R.id.ed_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Gym");
        ((EditText) edit.findViewById(R.id.ed_apt)).setText("4");
        ((EditText) edit.findViewById(R.id.ed_porch)).setText("2");
        ((EditText) edit.findViewById(R.id.ed_floor)).setText("3");
        ((EditText) edit.findViewById(R.id.ed_intercom)).setText("42");
        SignIn.tap(edit.findViewById(R.id.cv_save));
        // The server record is read only after the edit screen finishes from save.
        assertTrue(AppRun.runUntil(edit::isFinishing));
        saved = (Map<?, ?>) ownAddresses().get(0).get("address");
        assertEquals("Gym", saved.get("comment"));
        assertEquals("12 Harbour Street", saved.get("label"));
        // The four detail fields are compared as strings in the order apartment, porch, floor,
        // intercom, matching the four values typed above.
        assertEquals(List.of("4", "2", "3", "42"), List.of(saved.get("apt"), saved.get("porch"), saved.get("floor"), saved.get("intercom")));
        // Cycles the list through pause, stop, restart, start and resume, as on returning from the
        // edit screen; the reload on that path makes the new name appear.
        controller.pause().stop().restart().start().resume();   // back on the list, which reloads
        assertTrue(AppRun.runUntil(() -> SignIn.shows(list, "Gym")));

        // The edit screen's delete removes it.
        SignIn.tapText(list, "Gym");
        AddressEditActivity again = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppRun.runUntil(() -> ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_remove_address) != null);
        ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_remove_address, 0);
        assertTrue(AppRun.runUntil(again::isFinishing));
        // Delete leaves the server list empty once the edit screen has finished.
        assertTrue(ownAddresses().isEmpty());
        controller.pause().stop().restart().start().resume();
        assertTrue(AppRun.runUntil(() -> !SignIn.shows(list, "Gym")));
    }

    /** What MapActivity hands back for a point on Harbour Street. */
    private static Address picked() {
        // Only the last string, 12 Harbour Street, is checked later, as the saved label and as the
        // row shown.
        return new Address("Riverton", "Harbour Street", "12", "", "", "52.3712", "4.8931", "12 Harbour Street");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> ownAddresses() {
        // Unchecked cast: the server record holds own_addresses as a list of maps, one per saved
        // address, read here through get(0).
        return (List<Map<String, Object>>) app.server.client(PHONE).get("own_addresses");
    }

    /**
     * Returns the first attached AutocompleteDialog, or null while none is attached; callers poll
     * on that null.
     */
    private static DialogFragment picker(OwnAddressActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof AutocompleteDialog) return (DialogFragment) f;
        return null;
    }
}
