package app.dialog2;

import app.common.PrefsStore;

/**
 * Base of the app's screens: a themed Moxy activity (ThemedActivity) that shows the layout it is
 * given, with the theme colors and the stored settings under the names the screens use.
 */
public abstract class BaseActivity extends ThemedActivity {

    public BaseActivity(final int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Main text color of the theme (content_text). */
    public final int getPrimaryColor() {
        return getContentText();
    }

    public final int primaryColor() {
        return getContentText();
    }

    /** Secondary text color of the theme (content_stroke). */
    public final int getSecondaryColor() {
        return getContentStroke();
    }

    public final int secondaryColor() {
        return getContentStroke();
    }

    /** Accent background color of the theme (accent_bg). */
    public final int getAccentColor() {
        return getAccentBg();
    }

    /** The stored settings (PrefsStore), under each name the screens read them by. */
    public final PrefsStore preferences() {
        return getPrefs();
    }

    public final PrefsStore storage() {
        return getPrefs();
    }

    public final PrefsStore featureToggles() {
        return getPrefs();
    }

    public final PrefsStore getSettings() {
        return getPrefs();
    }

    public final PrefsStore getRemoteConfig() {
        return getPrefs();
    }

    public final PrefsStore getPreferencesHelper() {
        return getPrefs();
    }

    /** Apartment, floor and intercom fields are for delivery, which the shop-first app does. */
    public final boolean isAddressDetailsEnabled() {
        return isShopFirstScreen();
    }
}
