package app.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * A module that adjusts Glide's options before Glide is built.
 */
public interface GlideModuleConfig {
    void applyOptions(Context context, GlideBuilder builder);
}
