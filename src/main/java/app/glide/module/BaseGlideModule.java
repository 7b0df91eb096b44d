/*
 * Gives GlideModuleConfig subclasses an empty init and applyOptions, and inherits an empty
 * register from RegistrarBase.
 */
package app.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class BaseGlideModule extends RegistrarBase implements GlideModuleConfig {

    public void init() { }

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
    }
}
