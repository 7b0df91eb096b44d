/*
 * Tests the shop home screen that ShopRun.home opens for the tenant from ShopRun.tenant("1"). It
 * covers the content list, the story preview ring and viewer, a stored default address and the
 * warning shown for a city the shop does not deliver to. Tests that need other data edit the
 * tenant on app.server or the preferences before opening home, so the screen loads the edited
 * data. Content is read from the main content adapter's current list of CostInfo items, and server
 * requests from app.server.calls().
 */
package com.calrinor.client.ui.main.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.CostInfo;
import app.common.PrefsStore;
import app.order5.OrderRepository;
import app.catalog.Provider;
import app.catalog.Specialization;
import app.model.StoryItem;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.shop.ShopRun;
import com.melmetor.mistoryview.MelmeTorView;
import com.melmetor.mistoryview.ui.activity.MelmeTorDisplayActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 42: the shop home, opened from the splash when the tenant's first screen is the shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainProviderActivityTest {
    /**
     * Tenant "1" from ShopRun; the zone-warning test merges in tenant "2"'s settings over it.
     */
    @Rule
    public final AppRun app = new AppRun(ShopRun.tenant("1"));

    @Test
    public void shopHomeShowsAddressStoriesSpecializationsAndProviders() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        assertEquals("Riverton", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        // One list mixes every kind of home item, so each kind is counted by its class.
        List<CostInfo> items = home.getMainContentAdapter().getCurrentList();
        assertEquals(2, items.stream().filter(i -> i instanceof StoryItem).count());
        assertEquals(2, items.stream().filter(i -> i instanceof Specialization).count());
        // Providers are compared in list order.
        assertEquals(List.of("Pizza Corner", "Green Grocer"),
                items.stream().filter(i -> i instanceof Provider).map(i -> ((Provider) i).name).toList());
        // containsAll checks only that each request was made, not their order or any other calls.
        assertTrue(app.server.calls().containsAll(List.of("get_story_list", "get_news", "get_specializations", "get_providers")));
        assertTrue(ShopRun.texts(home).toString(), ShopRun.texts(home).contains("Pizza Corner"));
        // With no provider of its own, the drawer offers no Favourites: they belong to one provider.
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.tv_menu_favorites).getVisibility() == View.GONE));
    }

    @Test
    public void storyRingShowsTheStoryPreview() throws Exception {
        // A one-pixel PNG as a data address, which the image loader reads without a network.
        for (Map<String, Object> story : app.server.tenant().stories)
            story.put("logo", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
        // Opened after the stories are edited, so the list loads the data logos.
        MainProviderActivity home = ShopRun.home(app);
        RecyclerView list = home.findViewById(R.id.rv_content);
        // Lays the list out on each poll so the story row can bind, then waits until the ring
        // holds the image loader's overlay bitmap.
        assertTrue(AppRun.runUntil(() -> {
            ShopRun.layout(list);
            MelmeTorView ring = list.findViewById(R.id.msvStory);
            return ring != null && ring.getOverlayBitmap() != null;
        }));
    }

    /** The story viewer, rebuilt on the second story (a rotation, a restored process), shows it; a tap back goes to the first. */
    @Test
    public void storyViewerKeepsItsStoryWhenRebuilt() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        List<CostInfo> items = home.getMainContentAdapter().getCurrentList();
        // Clicks the adapter position of the second StoryItem; get() throws if fewer than two
        // stories are listed.
        ShopRun.click(home.findViewById(R.id.rv_content), items.indexOf(items.stream().filter(i -> i instanceof StoryItem).skip(1).findFirst().get()));
        Intent viewer = shadowOf(home).getNextStartedActivity();
        ActivityController<MelmeTorDisplayActivity> shown = Robolectric.buildActivity(MelmeTorDisplayActivity.class, viewer).setup();
        // The shown page's title must be the second story's.
        assertTrue(AppRun.runUntil(() -> "Meet the couriers".equals(title(shown.get()))));
        Bundle saved = new Bundle();
        shown.saveInstanceState(saved);
        // A new viewer built from the same intent plus the saved bundle covers the
        // restored-process path.
        ActivityController<MelmeTorDisplayActivity> restored = Robolectric.buildActivity(MelmeTorDisplayActivity.class, viewer).setup(saved);
        assertTrue(AppRun.runUntil(() -> "Meet the couriers".equals(title(restored.get()))));
        // recreate covers the configuration-change path on the first viewer.
        shown.recreate();
        assertTrue(AppRun.runUntil(() -> "Meet the couriers".equals(title(shown.get()))));
        View image = page(shown.get()).requireView().findViewById(R.id.ivMelmeTorImage);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));   // on its left third
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // A tap on the image's left edge goes back to page 0.
        assertTrue(AppRun.runUntil(() -> ((ViewPager2) shown.get().findViewById(R.id.vp_story)).getCurrentItem() == 0));
    }

    private static Fragment page(MelmeTorDisplayActivity viewer) {
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which equals the
        // position by default.
        return viewer.getSupportFragmentManager().findFragmentByTag("f" + ((ViewPager2) viewer.findViewById(R.id.vp_story)).getCurrentItem());
    }

    private static String title(MelmeTorDisplayActivity viewer) {
        Fragment page = page(viewer);
        // Returns null until the page fragment and its view exist, so runUntil keeps polling
        // instead of throwing.
        return page == null || page.getView() == null ? null : ((TextView) page.requireView().findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void savedDefaultAddressIsKeptAsTheOrdersAddress() throws Exception {
        // Written before home opens, so the screen starts from a filled default address in city 1.
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        prefs.putString("PREF_DEFAULT_CITY_ID", "1");
        prefs.putString("PREF_DEFAULT_LAT", "52.3702");
        prefs.putString("PREF_DEFAULT_LON", "4.8952");
        prefs.putString("PREF_DEFAULT_ADDRESS_LABEL", "Main Street 1");
        prefs.putBoolean("PREF_DEFAULT_ADDRESS_IS_FILLED", true);
        MainProviderActivity home = ShopRun.home(app);
        OrderRepository orders = KoinJavaComponent.get(OrderRepository.class);
        // The address shows up among the items of the presenter's current order, found by its
        // label.
        assertTrue(AppRun.runUntil(() -> orders.getOrderItems(home.getPresenter().getOrder().id).stream().anyMatch(a -> "Main Street 1".equals(a.label))));
    }

    @Test
    public void cityWithoutShopDeliveryShowsTheZoneWarning() throws Exception {
        app.server.tenant().settings.putAll(ShopRun.tenant("2").settings);   // the shop delivers in the other city only
        MainProviderActivity home = ShopRun.home(app);
        // The warning text is compared through its resource, and the content list stays empty.
        assertTrue(ShopRun.texts(home).contains(home.getString(R.string.address_is_not_in_delivery_zone)));
        assertTrue(home.getMainContentAdapter().getCurrentList().isEmpty());
    }
}
