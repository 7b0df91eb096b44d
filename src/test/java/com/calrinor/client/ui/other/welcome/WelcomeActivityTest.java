/*
 * Runs a first launch with the welcome slides enabled and follows control from the splash screen
 * to the slides and back. The tenant's INITIAL_REVIEW setting lists two slide images, and the
 * splash, built as task root, must next start the welcome screen. The welcome screen is built from
 * that intent and paged with Next; on the last slide Skip is hidden and Next reads as the start
 * answer, and a second Next finishes it with RESULT_OK. Only when that result is handed back to
 * the splash is INITIAL_WAS_SHOWN set and the main taxi screen started.
 */
package com.calrinor.client.ui.other.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.common.PrefsStore;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.splash.SplashActivity;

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

/** Job 3: a first run shows the tenant's slides; closing them is remembered and the app goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeActivityTest {
    @Rule
    public final AppRun app = new AppRun(tenant()).withWelcome();

    private static Tenant tenant() {
        Tenant tenant = Tenant.demo();
        // Two file names give the pager two pages, which the item count check and the two clicks
        // of Next rely on.
        tenant.settings.put("INITIAL_REVIEW", Map.of("photo", List.of("slide-1.png", "slide-2.png")));
        return tenant;
    }

    @Test
    public void slidesPageOnThenCloseAndTheSplashGoesOn() throws Exception {
        // The splash is kept here (not through AppRun.launch) so the slides' result reaches it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher);
        shadowOf(splash.get()).setIsTaskRoot(true);
        splash.setup();
        Intent slides = AppRun.awaitNext(splash.get());
        assertEquals(WelcomeActivity.class.getName(), slides.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, slides).setup().get();
        // The main looper is drained so the pager's adapter and pages exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_skip).getVisibility());
        AppRun.save(welcome);

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(welcome.getString(R.string.dialog_answer_start), next.getText().toString());
        assertEquals("the last slide hides skip", View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        // Still false on the last slide: paging alone does not record that the slides were seen.
        assertTrue(!new PrefsStore(welcome).getBoolean("INITIAL_WAS_SHOWN"));

        next.performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());

        // The two activities are built separately, so the welcome screen's result is handed to the
        // splash by hand, with the very intent the splash started.
        shadowOf(splash.get()).receiveResult(slides, Activity.RESULT_OK, null);
        assertTrue(new PrefsStore(welcome).getBoolean("INITIAL_WAS_SHOWN"));
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainTaxiActivity.class.getName(), main.getComponent().getClassName());
    }
}
