/*
 * Concrete Glide resource for any Drawable that reports the drawable's runtime class and an
 * estimated size.
 */
package drawable.wrapper;

import android.graphics.drawable.Drawable;

public final class SimpleDrawableResource extends DrawableWrapper<Drawable> {

    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public final void recycle() {
    }

    // Estimated as 4 bytes per pixel, at least 1.
    @Override
    public final int getSize() {
        // For example, 100 by 50 gives 20000, and a zero or negative product falls back to 1.
        return Math.max(1, (this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight()) * 4);
    }
}
