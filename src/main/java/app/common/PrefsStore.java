/*
 * Reads and writes string values in the "preferences" SharedPreferences file and stores booleans
 * as the strings "1" and "0". The SharedPreferences object comes from a lazy delegate built on
 * PrefsProvider. The constructor resolves it at once to create one Editor, which every write
 * reuses and commits synchronously. Several methods are second names for the same read or write.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class PrefsStore {
    /**
     * There is one editor for the life of the object, and each put commits at once, so no separate
     * apply step is needed.
     */
    public final SharedPreferences.Editor editor;
    public final Lazy prefs$delegate;
    public static final String THEME = "theme";

    static {
        new Companion(null);
    }

    public PrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs$delegate = (Lazy) LazyKt.lazy(new PrefsProvider(context));
        SharedPreferences.Editor edit = getPrefs().edit();
        Intrinsics.checkNotNullExpressionValue(edit, "prefs.edit()");
        this.editor = edit;
    }

    public final SharedPreferences getPrefs() {
        Object value = this.prefs$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-prefs>(...)");
        return (SharedPreferences) value;
    }

    public final String getTheme() {
        // Returns the stored theme string, or the fixed default string when the key is absent.
        return String.valueOf(getPrefs().getString(THEME, "2132017170"));
    }

    public final String getString2(String key) {
        return String.valueOf(getPrefs().getString(key, ""));
    }

    public final boolean getFlag(String key) {
        // Only the exact string "1" reads as true. A missing key falls back to "0" and reads as
        // false, as does any other stored text.
        return Intrinsics.areEqual(String.valueOf(getPrefs().getString(key, "0")), "1");
    }

    public final void putString(String key, String value) {
        this.editor.putString(key, value).commit();
    }

    public final void putFlag(String key, boolean value) {
        this.editor.putString(key, value ? "1" : "0").commit();
    }

    // Names the callers use for the calls above.
    public final String getString(String key) { return getString2(key); }
    public final String readString(String key) { return getString2(key); }
    public final boolean getBoolean(String key) { return getFlag(key); }
    public final boolean isEnabled(String key) { return getFlag(key); }
    public final void putBoolean(String key, boolean value) { putFlag(key, value); }
    public final boolean contains(String key) { return getPrefs().contains(key); }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
