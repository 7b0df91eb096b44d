/*
 * Runs one end-to-end route scenario on the main taxi screen under Robolectric at a fixed
 * 360x640dp screen. A signed-in client with one saved address picks a destination by search, adds
 * a saved stop and a map-picked stop, then reorders and deletes stops in the stops sheet. Each
 * step acts through views and waits with TaxiRun.settle until the route block's text or
 * screen.addresses shows the change. The map step also passes MapActivity's result back to the
 * main activity by hand. The helpers find the open search dialog, collect address labels and match
 * rows by their visible text.
 */
package address.autocomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.address2.AddressSelectionDialog;
import app.client.repository.ClientRepository;
import app.model.Address;
import app.model.Profile;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.TaxiRun;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.map.MapActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 12: on the main screen the route's points are picked by search, from the saved addresses
 * and on the map, each showing in the route block; the stops are then reordered and one removed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutocompleteDialogTest {
    private static final String PHONE = "79035550707";
    /**
     * The rule gives each test the app with its tenant setup and the fake server whose recorded
     * calls the search step checks.
     */
    @Rule
    public final AppRun app = new AppRun(TaxiRun.tenant());

    @Test
    public void searchSavedAndMapPointsMakeTheRouteWhoseStopsAreReordered() throws Exception {
        // Sign-in comes first because the saved address below is stored for this client.
        Profile client = SignIn.as(app, PHONE);
        // The last constructor argument is the label the route lists later; the comment is the
        // text its row shows among the saved addresses.
        Address studio = new Address("Riverton", "Museum Lane", "2", "", "", "52.36", "4.8852", "City Museum");
        studio.comment = "Studio";
        studio.type = "other";
        ClientRepository tenantRepository = KoinJavaComponent.get(ClientRepository.class);
        // runBlocking runs the repository's suspend save to completion, so the address exists
        // before the main screen loads. The lambda passes the coroutine continuation on by hand,
        // as Java must.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> tenantRepository.saveAddress(client, studio, "", (kotlin.coroutines.Continuation) cont));
        TaxiRun.device();
        MainTaxiActivity main = TaxiRun.openMain(app);
        MainFragment screen = TaxiRun.screen(main);
        TextView destination = screen.requireView().findViewById(R.id.tv_add_address);

        // The destination row opens the search; text that matches nothing lists no address.
        AutocompleteDialog search = open(screen, destination);
        ((EditText) search.getContentView().findViewById(R.id.et_search)).setText("zzz");
        RecyclerView rows = search.getContentView().findViewById(R.id.rv_addresses);
        // The first settle waits for the autocomplete request to reach the server. The second
        // never holds, so it only lets 700 ms pass for results to arrive before checking that
        // nothing matched.
        TaxiRun.settle(() -> app.server.calls().contains("v1/autocomplete"), 5000);
        TaxiRun.settle(() -> false, 700);
        // A query that matches nothing must not list the address the next query finds.
        assertNull(row(rows, "Canal Road"));
        ((EditText) search.getContentView().findViewById(R.id.et_search)).setText("canal 7");
        // settle returns whether its condition held within the limit, so a timeout fails here with
        // the server's calls in the message.
        assertTrue("no address found; calls " + app.server.calls(), TaxiRun.settle(() -> row(rows, "Canal Road, 7") != null, 10_000));
        SignIn.tap(row(rows, "Canal Road, 7"));
        // While the route has one stop, the route block starts with that stop's address.
        assertTrue("route block: " + destination.getText(), TaxiRun.settle(() -> destination.getText().toString().startsWith("Canal Road, 7"), 5000));

        // "+" adds a stop: the search opens on the saved addresses.
        AutocompleteDialog saved = open(screen, screen.requireView().findViewById(R.id.ic_add_address));
        RecyclerView savedRows = saved.getContentView().findViewById(R.id.rv_addresses);
        assertTrue(TaxiRun.settle(() -> row(savedRows, "Studio") != null, 10_000));
        SignIn.tap(row(savedRows, "Studio"));
        // With more than one stop the route block shows a count instead of an address.
        assertTrue(destination.getText().toString(), TaxiRun.settle(() -> destination.getText().toString().startsWith("2 stops"), 5000));

        // Another stop, picked on the map: the map opens, is moved to Harbour Lane, and the point is chosen.
        AutocompleteDialog onMap = open(screen, screen.requireView().findViewById(R.id.ic_add_address));
        RecyclerView mapRows = onMap.getContentView().findViewById(R.id.rv_addresses);
        String selectOnMap = main.getString(R.string.select_on_map);
        assertTrue(TaxiRun.settle(() -> row(mapRows, selectOnMap) != null, 10_000));
        SignIn.drain(main);
        SignIn.tap(row(mapRows, selectOnMap));
        // The map is started for a result; the test checks the target is MapActivity and builds
        // that activity itself from the same intent.
        Intent toMap = SignIn.nextForResult(main);
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        TaxiRun.settle(() -> false, 1000);   // the map view gets its map
        map.getMapFragment().moveCameraTo(new LatLng(52.3790, 4.9020), false);   // the client pans to the point
        TextView picked = map.findViewById(R.id.tv_selected_address);
        assertTrue("map shows " + picked.getText(), TaxiRun.settle(() -> picked.getText().toString().contains("Harbour Lane, 3"), 10_000));
        SignIn.tap(map.findViewById(R.id.btn_select));
        assertTrue(TaxiRun.settle(map::isFinishing, 10_000));
        // Robolectric does not route a result between activities built separately, so the map's
        // result intent is delivered to the main activity here.
        shadowOf(main).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        TaxiRun.back();
        assertTrue(destination.getText().toString(), TaxiRun.settle(() -> destination.getText().toString().startsWith("3 stops"), 5000));
        // The starting point comes first, then the stops in the order they were added.
        assertEquals(List.of("Main Street, 1", "Canal Road, 7", "City Museum", "Harbour Lane, 3"), labels(screen.addresses));

        // The stops sheet: Harbour Lane is dragged first, the saved address removed; closing it keeps that route.
        TaxiRun.tap(destination);
        AddressSelectionDialog[] sheet = new AddressSelectionDialog[1];
        // The sheet is found by its class-name tag, and the one-element array lets the lambda keep
        // what it found. Its dialog must exist before the adapter is used.
        assertTrue(TaxiRun.settle(() -> (sheet[0] = (AddressSelectionDialog) main.getSupportFragmentManager()
                .findFragmentByTag(AddressSelectionDialog.class.getSimpleName())) != null && sheet[0].getDialog() != null, 5000));
        AddressSelectionDialog stops = sheet[0];
        // Moves the stop at position 2 to 0, then onDragFinished commits the order as a finished
        // drag would. For example, [search stop, saved stop, map stop] becomes [map stop, search
        // stop, saved stop], and deleting the saved stop leaves the two asserted below.
        stops.adapter.onItemMove(2, 0);
        stops.adapter.onDragFinished();
        RecyclerView stopRows = stops.getContentView().findViewById(R.id.rv_addresses);
        SignIn.tap(row(stopRows, "City Museum").findViewById(R.id.iv_delete));
        // Cancelling the sheet instead of confirming it must still keep the edits already made.
        stops.getDialog().cancel();
        assertTrue(TaxiRun.settle(() -> destination.getText().toString().startsWith("2 stops"), 5000));
        assertEquals(List.of("Main Street, 1", "Harbour Lane, 3", "Canal Road, 7"), labels(screen.addresses));
        AppRun.save(main);
    }

    /** Taps the view and returns the address search it opens on the main screen. */
    private static AutocompleteDialog open(MainFragment screen, View view) throws InterruptedException {
        // Taps the view, then waits up to 5 s for the search fragment to be showing, found by its
        // class-name tag in the screen's child fragment manager.
        TaxiRun.tap(view);
        AutocompleteDialog[] shown = new AutocompleteDialog[1];
        assertTrue("no address search", TaxiRun.settle(() -> (shown[0] = (AutocompleteDialog)
                screen.getChildFragmentManager().findFragmentByTag(AutocompleteDialog.class.getSimpleName())) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing(), 5000));
        return shown[0];
    }

    private static List<String> labels(List<Address> addresses) {
        List<String> out = new ArrayList<>();
        for (Address a : addresses) out.add(a.label);
        return out;
    }

    /** The laid-out row that reads the text, or null. */
    static View row(RecyclerView list, String text) {
        // Measuring and laying out at a fixed 720x2560 px makes RecyclerView bind rows without a
        // drawn window; only rows that fit in that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // Returns the first child whose visible text contains the string, so a street name alone
        // also matches a row that adds a house number.
        for (int i = 0; i < list.getChildCount(); i++) if (reads(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    static boolean reads(View view, String text) {
        // A hidden view and everything under it never match.
        if (view.getVisibility() != View.VISIBLE) return false;
        // The match uses contains, not equals, so partial text is enough.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (reads(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
