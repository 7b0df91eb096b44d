package com.calrinor.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import app.common.PrefsStore;
import app.tariff.Tariff;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.TaxiRun;
import com.calrinor.client.ui.other.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/**
 * The start: ClientApp (from the manifest) and SplashActivity from the launcher intent, against the
 * backend stand-in. Each screen reached is saved as target/start/NN-Name.png; this class is also the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Rule
    public final AppRun app = new AppRun(tenant()).withWelcome();

    private static Tenant tenant() {
        Tenant tenant = Tenant.demo();
        tenant.settings.put("INITIAL_REVIEW", Map.of("photo", List.of("slide-1.png", "slide-2.png")));
        tenant.settings.put("AUTO_FIND_FIRST_ADDRESS", "0");   // the main screen opens on the tariffs
        return tenant;
    }

    @Test
    public void firstRunShowsTheWelcomeSlidesThenTheMainScreen() throws Exception {
        Intent next = app.launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("slide-1.png,slide-2.png", prefs().getString("INITIAL_PHOTOS"));
        app.open(next);
    }

    @Test
    public void returningClientGoesStraightToTheMainScreen() throws Exception {
        prefs().putBoolean("INITIAL_WAS_SHOWN", true);   // a returning client
        TaxiRun.device();   // whose phone lets the app use its GPS
        Intent next = app.launch();
        assertEquals(MainTaxiActivity.class.getName(), next.getComponent().getClassName());
        Activity main = TaxiRun.locate((MainTaxiActivity) app.open(next));
        AppRun.save(main);
        List<String> tariffs = new ArrayList<>();
        for (Tariff t : TaxiRun.screen(main).getPresenter().getFilteredTariffs()) tariffs.add(t.name);
        assertEquals(List.of("Economy", "Comfort", "Your price", "Delivery", "Boats", "Movers"), tariffs);
    }

    private PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }
}
