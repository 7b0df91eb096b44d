/*
 * Checks PrefsStore's defaults on an empty store, then writes flags and strings through one
 * instance and reads them through a second one built on the same application. Flags are stored as
 * strings, so getFlag on a value written by putString counts as on only when that value is "1".
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server's switches are kept as "1"/"0" strings; the app reads them back as flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsStoreTest {
    @Test
    public void flagsAndStringsSurviveANewStore() {
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());
        assertFalse("a switch never saved is off", store.getFlag("DISPLAY_NEWS"));
        assertEquals("", store.getString2("TIPS_VALUES"));
        // The theme falls back to the number that DefaultThemeTest ties to the app's default
        // theme.
        assertEquals("2132017170", store.getTheme());

        store.putFlag("DISPLAY_NEWS", true);
        store.putFlag("DISPLAY_TRIPS", false);
        store.putString("TIPS_VALUES", "5,10");
        store.putString("SHOW_CALL_BUTTON", "yes");

        // A new instance over the same application, so these reads show the values were persisted
        // rather than held by the first store.
        PrefsStore again = new PrefsStore(RuntimeEnvironment.getApplication());
        assertTrue(again.getFlag("DISPLAY_NEWS"));
        assertFalse(again.getFlag("DISPLAY_TRIPS"));
        assertFalse("only \"1\" is on", again.getFlag("SHOW_CALL_BUTTON"));
        assertEquals("5,10", again.getString2("TIPS_VALUES"));
    }
}
