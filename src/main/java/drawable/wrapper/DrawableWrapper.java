/*
 * Base Glide resource that holds a non-null Drawable. get hands out a copy from the drawable's
 * ConstantState when there is one, and initialize pre-uploads the bitmap behind bitmap and GIF
 * drawables.
 */
package drawable.wrapper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.Objects;

public abstract class DrawableWrapper<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableWrapper(T t) {
        // Rejects null with a NullPointerException, so drawable is never null after construction.
        Objects.requireNonNull(t, "Argument must not be null");
        this.drawable = t;
    }

    // Hands out a fresh copy when the drawable supports it, so callers don't share state.
    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // A drawable without a ConstantState is returned as is, so every caller gets that one
        // instance.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        Drawable drawable = this.drawable;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (!(drawable instanceof GifDrawable)) {
            return;
        } else {
            bitmap = ((GifDrawable) drawable).getFirstFrame();
        }

        bitmap.prepareToDraw();
    }
}
