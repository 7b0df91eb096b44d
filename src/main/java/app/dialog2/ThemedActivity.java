/*
 * Base activity that applies the theme id stored in PrefsStore and exposes theme colours that are
 * resolved once through lazy attribute lookups. The constructors only build the lazies; Koin and
 * attribute lookups run on the first getter call. onCreate records the theme string, sets the
 * theme before super.onCreate and styles the system bars from the content background. onResume
 * compares the recorded string with the current preference and recreates the activity when they
 * differ.
 */
package app.dialog2;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import moxy.MvpAppCompatActivity;
import com.calrinor.client.ui.other.welcome.WelcomeActivity;
import com.calrinor.client.ui.tracking.TrackingActivity;
import viewutil.AlertHelper;
import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import app.common.PrefsStore;
import androidx.core.view.WindowInsetsControllerCompat;

public abstract class ThemedActivity extends MvpAppCompatActivity {
    public final Lazy accentBgLazy;
    public final Lazy contentBgLazy;
    public final Lazy prefsLazy;
    /**
     * Theme preference string applied by this instance; it is empty until onCreate and is compared
     * in onResume to detect a changed preference.
     */
    public String currentTheme;
    public final Lazy shopFirstScreenLazy;
    public final Lazy contentTextLazy;
    public final Lazy contentStrokeLazy;
    public final Lazy contentStroke2Lazy;

    public ThemedActivity() {
        super();
        currentTheme = "";
        // Each lazy only captures this, so the PrefsStore lookup and attribute resolution happen
        // on first use, not during construction.
        prefsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PrefsLookupFirst(this, null, null));
        shopFirstScreenLazy = (Lazy)LazyKt.lazy(new ShopFirstScreenLazy(this));
        accentBgLazy = (Lazy)LazyKt.lazy(new AccentBgAttrLazy(this));
        contentTextLazy = (Lazy)LazyKt.lazy(new ContentTextAttrLazy(this));
        contentStrokeLazy = (Lazy)LazyKt.lazy(new ContentStrokeAttrLazy(this));
        contentStroke2Lazy = (Lazy)LazyKt.lazy(new ContentStroke2AttrLazy(this));
        contentBgLazy = (Lazy)LazyKt.lazy(new ContentBgAttrLazy(this));
        new LinkedHashMap();
    }

    /**
     * Same setup as the no-argument constructor, but the layout id goes to the superclass and
     * PrefsStore comes through PrefsLookupSecond.
     */
    public ThemedActivity(final int contentLayoutId) {
        super(contentLayoutId);
        currentTheme = "";
        prefsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PrefsLookupSecond(this, null, null));
        shopFirstScreenLazy = (Lazy)LazyKt.lazy(new ShopFirstScreenLazy(this));
        accentBgLazy = (Lazy)LazyKt.lazy(new AccentBgAttrLazy(this));
        contentTextLazy = (Lazy)LazyKt.lazy(new ContentTextAttrLazy(this));
        contentStrokeLazy = (Lazy)LazyKt.lazy(new ContentStrokeAttrLazy(this));
        contentStroke2Lazy = (Lazy)LazyKt.lazy(new ContentStroke2AttrLazy(this));
        contentBgLazy = (Lazy)LazyKt.lazy(new ContentBgAttrLazy(this));
        new LinkedHashMap();
    }

    public final int getAccentBg() {
        // The first call triggers the attribute lookup; later calls unbox the cached value.
        return ((Number)accentBgLazy.getValue()).intValue();
    }

    public final int getContentBg() {
        return ((Number)contentBgLazy.getValue()).intValue();
    }

    public final PrefsStore getPrefs() {
        return (PrefsStore)prefsLazy.getValue();
    }

    public final int getContentText() {
        return ((Number)contentTextLazy.getValue()).intValue();
    }

    public final int getContentStroke() {
        return ((Number)contentStrokeLazy.getValue()).intValue();
    }

    public final boolean isShopFirstScreen() {
        // The lazy holds a boxed Boolean computed once, so later preference changes are not
        // reflected in this instance.
        return (Boolean)shopFirstScreenLazy.getValue();
    }

    @Override
    public final Resources.Theme getTheme() {
        // Every call applies the stored style on top of the base theme with force true, so its
        // attributes override the existing ones. parseInt throws NumberFormatException unless the
        // preference string holds a decimal resource id.
        final Object super1 = super.getTheme();
        Intrinsics.checkNotNullExpressionValue(super1, "super.getTheme()");
        ((Resources.Theme)super1).applyStyle(Integer.parseInt(this.getPrefs().getTheme()), true);
        return (Resources.Theme)super1;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // Recorded before the theme is set so that onResume can later detect a changed preference.
        this.currentTheme = this.getPrefs().getTheme();
        // setTheme runs before super.onCreate so that views created from then on use the selected
        // style.
        this.setTheme(Integer.parseInt(this.getPrefs().getTheme()));
        super.onCreate(bundle);
        // WelcomeActivity keeps the default system bar appearance.
        if (!(this instanceof WelcomeActivity)) {
            // Light system bar icons unless the content background is dark
            boolean lightStatusBars = true;
            final WindowInsetsControllerCompat windowStyler = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
            if (AlertHelper.INSTANCE.isDarkColor(this.getContentBg())) {
                lightStatusBars = false;
            }
            // Passing true requests the light-bar appearance, which draws dark icons. It is chosen
            // when the content background is not dark.
            windowStyler.setAppearanceLightStatusBars(lightStatusBars);
            // TrackingActivity gets only the status bar appearance; its navigation bar appearance
            // and status bar colour stay unchanged.
            if (!(this instanceof TrackingActivity)) {
                final WindowInsetsControllerCompat windowStyler2 = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
                // XOR with true negates the dark check, applying the same rule to the navigation
                // bar as to the status bar.
                windowStyler2.setAppearanceLightNavigationBars(AlertHelper.INSTANCE.isDarkColor(this.getContentBg()) ^ true);
                // The status bar colour follows the content background only from API 23, where
                // light status bar icons are available.
                if (Build.VERSION.SDK_INT >= 23) {
                    this.getWindow().setStatusBarColor(this.getContentBg());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreate when the theme preference changed meanwhile
        if (Intrinsics.areEqual(this.currentTheme, this.getPrefs().getTheme()) ^ true) {
            // Updated before recreate(); the recreated instance reads the preference again in its
            // own onCreate.
            this.currentTheme = this.getPrefs().getTheme();
            this.recreate();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like Back, and returning true marks the event as handled.
        this.onBackPressed();
        return true;
    }
}
