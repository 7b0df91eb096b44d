package com.calrinor.client.ui.main.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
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
    @Rule
    public final AppRun app = new AppRun(ShopRun.tenant("1"));

    @Test
    public void shopHomeShowsAddressStoriesSpecializationsAndProviders() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        assertEquals("Riverton", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        List<CostInfo> items = home.getMainContentAdapter().getCurrentList();
        assertEquals(2, items.stream().filter(i -> i instanceof StoryItem).count());
        assertEquals(2, items.stream().filter(i -> i instanceof Specialization).count());
        assertEquals(List.of("Pizza Corner", "Green Grocer"),
                items.stream().filter(i -> i instanceof Provider).map(i -> ((Provider) i).name).toList());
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
        MainProviderActivity home = ShopRun.home(app);
        RecyclerView list = home.findViewById(R.id.rv_content);
        assertTrue(AppRun.runUntil(() -> {
            ShopRun.layout(list);
            MelmeTorView ring = list.findViewById(R.id.msvStory);
            return ring != null && ring.getOverlayBitmap() != null;
        }));
    }

    @Test
    public void savedDefaultAddressIsKeptAsTheOrdersAddress() throws Exception {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        prefs.putString("PREF_DEFAULT_CITY_ID", "1");
        prefs.putString("PREF_DEFAULT_LAT", "52.3702");
        prefs.putString("PREF_DEFAULT_LON", "4.8952");
        prefs.putString("PREF_DEFAULT_ADDRESS_LABEL", "Main Street 1");
        prefs.putBoolean("PREF_DEFAULT_ADDRESS_IS_FILLED", true);
        MainProviderActivity home = ShopRun.home(app);
        OrderRepository orders = KoinJavaComponent.get(OrderRepository.class);
        assertTrue(AppRun.runUntil(() -> orders.getOrderItems(home.getPresenter().getOrder().id).stream().anyMatch(a -> "Main Street 1".equals(a.label))));
    }

    @Test
    public void cityWithoutShopDeliveryShowsTheZoneWarning() throws Exception {
        app.server.tenant().settings.putAll(ShopRun.tenant("2").settings);   // the shop delivers in the other city only
        MainProviderActivity home = ShopRun.home(app);
        assertTrue(ShopRun.texts(home).contains(home.getString(R.string.address_is_not_in_delivery_zone)));
        assertTrue(home.getMainContentAdapter().getCurrentList().isEmpty());
    }
}
