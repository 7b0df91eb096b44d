/*
 * Typed TransitionOptions for Drawable loads; it adds no settings of its own.
 */
package drawable.wrapper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class DrawableOptions extends TransitionOptions<DrawableOptions, Drawable> {
}
