package com.calrinor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.common.PrefsStore;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.other.welcome.WelcomeActivity;
import com.calrinor.client.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.koin.core.context.GlobalContextExtKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.StubServer;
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
    private StubServer server;
    private static int shot;

    @Before
    public void startServer() {
        Tenant tenant = Tenant.demo();
        tenant.settings.put("INITIAL_REVIEW", Map.of("photo", List.of("slide-1.png", "slide-2.png")));
        server = StubServer.start(tenant);
        online();
        System.setProperty("client.api.url", server.url());
        System.setProperty("geo.api.url", server.geoUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        GlobalContextExtKt.stopKoin();   // ClientApp starts Koin again for the next test's application
    }

    @Test
    public void firstRunShowsTheWelcomeSlidesThenTheMainScreen() throws Exception {
        Intent next = launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("slide-1.png,slide-2.png", prefs().getString("INITIAL_PHOTOS"));
        open(next);
    }

    @Test
    public void returningClientGoesStraightToTheMainScreen() throws Exception {
        prefs().putBoolean("INITIAL_WAS_SHOWN", true);
        Intent next = launch();
        assertEquals(MainTaxiActivity.class.getName(), next.getComponent().getClassName());
        open(next);
    }

    /** The device is online (Robolectric's default network lacks the capability) and has its id. */
    private static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        // a device always has an ANDROID_ID; the request headers are built from it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0b7e3c2f4e61");
    }

    private PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    /** Starts the splash from the launcher and returns the screen it opens once the server answered. */
    private Intent launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher);
        shadowOf(splash.get()).setIsTaskRoot(true);   // the launcher starts it as its task's root
        splash.setup();
        Intent next = awaitNext(splash.get());
        save(splash.get());
        assertNotNull("the splash opened no screen; server calls: " + server.calls(), next);
        return next;
    }

    /** Opens the screen, lets it load what it asks the server for, and saves it. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitNext(activity);
        save(activity);
    }

    /** Runs the main looper while the network answers, until the activity starts another screen (or 10 s). */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        return null;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
