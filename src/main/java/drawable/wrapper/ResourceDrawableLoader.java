/*
 * Loads a drawable resource through AppCompat's loader first, themed when a theme is given. It
 * falls back to ResourcesCompatHelper's loader when that path is disabled, its class is missing,
 * or the resource is not found.
 */
package drawable.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.dispatch.ResourcesCompatHelper;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

public final class ResourceDrawableLoader {

    /**
     * Shared across threads; once a NoClassDefFoundError clears it, later calls go straight to the
     * fallback.
     */
    public static volatile boolean enabled = true;

    public static Drawable loadDrawable(Context context, Context context2, int resId, Resources.Theme theme) {
        Drawable drawable;
        try {
            if (enabled) {
                // Wraps context2 in the given theme so the drawable's theme attributes resolve
                // against it.
                Context context3 = theme != null ? new ContextThemeWrapper(context2, theme) : context2;
                return AppCompatResources.getDrawable(context3, resId);
            }
        } catch (NoClassDefFoundError e) {
            // The vector loader is unavailable; stop trying it.
            enabled = false;
        } catch (IllegalStateException e2) {
            // An IllegalStateException is rethrown unless the two contexts belong to different
            // packages; in that case ContextCompat loads from context2 instead.
            if (!context.getPackageName().equals(context2.getPackageName())) {
                return ContextCompat.getDrawable(context2, resId);
            }
            throw e2;
        } catch (Resources.NotFoundException e3) {
        }
        // This fallback is also reached after a NotFoundException, and a missing theme defaults to
        // context2's own theme.
        if (theme == null) {
            theme = context2.getTheme();
        }
        Resources resources = context2.getResources();
        ThreadLocal<TypedValue> typedValueCache = ResourcesCompatHelper.typedValueCache;
        drawable = ResourcesCompatHelper.ResourcesLoader.loadDrawable(resources, resId, theme);
        return drawable;
    }
}
