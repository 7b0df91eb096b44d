/*
 * Robolectric tests that start the app against a stub tenant whose first screen is the shop, reach
 * the shop home and follow it into ShopRootActivity. One test opens the first specialization,
 * waits for its two providers and narrows them with a chip. Another stops the stub server before
 * that same step and collects any uncaught exception instead of letting it end the run. The third
 * opens a named provider, checks the sections it shows and then its info dialog. Waits go through
 * AppRun.runUntil, and started activities are opened by hand through app.open.
 */
package com.calrinor.client.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.address.CostInfo;
import app.catalog.Provider;
import app.catalog.Specialization;
import app.ui.providerinfo.ProviderInfoDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.base.recyclerview.wrapper.LinearLayoutManagerWrapper;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.shop.providers.ProviderListFragment;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 43: from the shop home to the providers by specialization, and a provider's info sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopRootActivityTest {
    /**
     * Each test gets an AppRun built from ShopRun.tenant("1"): the demo tenant with FIRST_SCREEN
     * set to the shop and one route, city "1" on tariff "4", so the splash leads to the
     * MainProviderActivity that ShopRun.home expects.
     */
    @Rule
    public final AppRun app = new AppRun(ShopRun.tenant("1"));

    @Test
    public void specializationListsItsProvidersAndInfoShowsTheProvider() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        List<CostInfo> items = home.getMainContentAdapter().getCurrentList();
        // Index of the first Specialization in the home list; with none, get() throws
        // NoSuchElementException and the test fails here rather than clicking a wrong row.
        int food = items.indexOf(items.stream().filter(i -> i instanceof Specialization).findFirst().get());
        ShopRun.click((RecyclerView) home.findViewById(R.id.rv_content), food);
        // Under Robolectric the click only records the started intent, so the test opens the next
        // activity itself with app.open.
        Intent next = shadowOf(home).getNextStartedActivity();
        ShopRootActivity shop = (ShopRootActivity) app.open(next);
        // ShopRun.current returns the primary navigation fragment of the shop_container host,
        // which must already be the provider list for this cast to hold.
        ProviderListFragment list = (ProviderListFragment) ShopRun.current(shop);
        AppRun.runUntil(() -> list.getProvidersAdapter().getCurrentList().size() == 2);
        assertEquals(2, list.getProvidersAdapter().getCurrentList().size());

        // The "Groceries" chip leaves the grocer only.
        RecyclerView chips = list.requireView().findViewById(R.id.rv_specialization);
        // Laid out at 720 by 1280 so the chips have view holders; findViewHolderForAdapterPosition
        // returns null for a position that was never bound.
        ShopRun.layout(chips);
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.runUntil(() -> list.getProvidersAdapter().getCurrentList().size() == 1);
        assertEquals("Green Grocer", ((Provider) list.getProvidersAdapter().getCurrentList().get(0)).name);
        assertTrue(chips.getLayoutManager() instanceof LinearLayoutManagerWrapper);   // the chip centring needs it
    }

    @Test
    public void specializationOpenedOfflineDoesNotCrash() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        List<CostInfo> items = home.getMainContentAdapter().getCurrentList();
        int food = items.indexOf(items.stream().filter(i -> i instanceof Specialization).findFirst().get());
        // Copy-on-write because the handler adds from whichever thread dies while the test thread
        // reads the list.
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));   // what would end the app
        try {
            app.server.stop();   // the network is gone when the providers open
            ShopRun.click((RecyclerView) home.findViewById(R.id.rv_content), food);
            app.open(shadowOf(home).getNextStartedActivity());
            // Waits for a first recorded crash; with none, the wait ends without one and the empty
            // list passes the next check.
            AppRun.runUntil(() -> !crashes.isEmpty());
            // List.of() equals any empty list, so a failure prints every collected throwable.
            assertEquals(List.of(), crashes);
        } finally {
            // Restores the process-wide handler so later tests do not have their crashes swallowed
            // into this list.
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }

    @Test
    public void providerOpensItsSectionsAndInfoSheet() throws Exception {
        // Opens the launcher, clicks the last home item that is a Provider named "Pizza Corner"
        // and waits until the shop shows a fragment.
        ShopRootActivity shop = ShopRun.openProvider(app, "Pizza Corner");
        Fragment sections = ShopRun.current(shop);
        // Compared by simple name, so the test needs no reference to that fragment's class.
        assertEquals("ShopSectionsFragment", sections.getClass().getSimpleName());
        AppRun.runUntil(() -> ShopRun.texts(sections.requireView()).contains("Drinks"));
        assertTrue(ShopRun.texts(sections.requireView()).containsAll(List.of("Pizza", "Drinks")));

        shop.showProviderFragment();
        // The condition never holds, so the wait lasts as long as runUntil keeps polling, which
        // gives posted work time to run before the fragments are read.
        AppRun.runUntil(() -> false);
        ProviderInfoDialog info = (ProviderInfoDialog) shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProviderInfoDialog).findFirst().get();
        assertTrue(ShopRun.texts(info.getContentView()).containsAll(List.of("Pizza Corner", "Pizza Corner in Riverton")));
    }
}
