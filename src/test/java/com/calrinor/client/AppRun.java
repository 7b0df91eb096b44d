package com.calrinor.client;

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

import com.calrinor.client.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.rules.ExternalResource;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.common.PrefsStore;
import stubserver.StubServer;
import stubserver.Tenant;

/**
 * Runs the app on this host: the device, the backend stand-in, the launcher, the looper. A test holds
 * it as {@code @Rule public final AppRun app = new AppRun(tenant)}: the server starts before each test
 * and stops after it.
 */
public final class AppRun extends ExternalResource {
    private static int shot;
    private final Tenant tenant;
    private final Runnable device;
    private boolean welcome;
    public StubServer server;

    public AppRun(Tenant tenant) {
        this(tenant, () -> { });
    }

    /** With the device prepared further (permissions, sensors) before each test. */
    public AppRun(Tenant tenant, Runnable device) {
        this.tenant = tenant;
        this.device = device;
    }

    /** Leaves the welcome slides to show on the first start (they are marked seen otherwise). */
    public AppRun withWelcome() {
        welcome = true;
        return this;
    }

    @Override
    protected void before() {
        server = StubServer.start(tenant);
        System.setProperty("client.api.url", server.url());
        System.setProperty("geo.api.url", server.geoUrl());
        // The device is online (Robolectric's default network lacks the capability) and has its id.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0b7e3c2f4e61");
        if (!welcome) new PrefsStore(RuntimeEnvironment.getApplication()).putBoolean("INITIAL_WAS_SHOWN", true);
        // The app's click guards are static flags reset by a posted task; an earlier test may have ended inside one.
        viewutil.DebouncedClickListener.enabled = true;
        viewutil.ClickGuardListener.enabled = true;
        device.run();
    }

    @Override
    protected void after() {
        server.stop();
        GlobalContextExtKt.stopKoin();   // ClientApp starts Koin again for the next test's application
    }

    /** Starts the splash from the launcher and returns the screen it opens once the server answered. */
    public Intent launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher);
        shadowOf(splash.get()).setIsTaskRoot(true);   // the launcher starts it as its task's root
        splash.setup();
        Intent next = awaitNext(splash.get());
        save(splash.get());
        if (next == null) throw new AssertionError("the splash opened no screen; server calls: " + server.calls());
        return next;
    }

    /** Opens the screen, lets it load what it asks the server for, and saves it. */
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitNext(activity);
        save(activity);
        return activity;
    }

    /** Runs the main looper while the network answers, until the activity starts another screen (or 10 s). */
    public static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper while the network answers, until the condition holds (or 10 s). */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The activity the framework built anew in place of this one (Activity.recreate), once resumed; else null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreated(T activity) {
        return (T) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a.getClass() == activity.getClass() && a != activity).findFirst().orElse(null);
    }

    /** Saves the screen as target/start/NN-Name.png. */
    public static void save(Activity activity) throws Exception {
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
