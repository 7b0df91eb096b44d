/*
 * Passes an already-decoded Drawable through Glide's decoder step by wrapping it in a
 * SimpleDrawableResource.
 */
package drawable.wrapper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class DrawableDecoder implements ResourceDecoder {

    @Override
    public final boolean handles(Object target, Options options) {
        // The cast throws ClassCastException for a non-Drawable source, and any Drawable is
        // accepted.
        Drawable drawable = (Drawable) target;
        return true;
    }

    @Override
    public final Resource decode(Object drawable, int width, int height, Options options) {
        Drawable drawable2 = (Drawable) drawable;
        // A null source gives null rather than a resource.
        return drawable2 != null ? new SimpleDrawableResource(drawable2) : null;
    }
}
