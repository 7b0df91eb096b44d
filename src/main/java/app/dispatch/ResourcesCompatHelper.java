package app.dispatch;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * Colours and drawables of a resource id in a theme, as androidx ResourcesCompat loads them.
 */
public final class ResourcesCompatHelper {

    /** A TypedValue per thread, reused while resolving resources. */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    private ResourcesCompatHelper() {
    }

    /** The colour of a colour resource in the theme. */
    public static int a(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, id, theme);
    }

    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }

    public static final class ResourcesLoader {
        private ResourcesLoader() {
        }

        public static Drawable loadDrawable(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
