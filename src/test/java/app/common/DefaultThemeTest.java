package app.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calrinor.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The saved theme falls back to the number 2132017170: it must name the app's default theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultThemeTest {
    @Test
    public void fallbackThemeNumberIsTheDefaultTheme() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.style.AppThemeDef, 2132017170);
        assertEquals("AppThemeDef", context.getResources().getResourceEntryName(2132017170));
    }
}
