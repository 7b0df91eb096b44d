/*
 * Picks a transition per image load. Images served from the memory cache get none; otherwise one
 * cross-fade of the configured duration is created on first use and reused.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    public DrawableTransitionFactory(int i) {
        this.duration = i;
    }

    @Override // app.transition.TransitionFactory
    public final Transition create(DataSource dataSource) {
        // Memory-cache hits appear immediately, with no animation.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.instance;
        }
        if (this.crossFade == null) {
            this.crossFade = new CrossFadeTransition(this.duration, false);
        }
        return this.crossFade;
    }

    public static final class Config {
        public final int duration;

        public Config(int i) {
            this.duration = i;
        }

        public Config() {
            // Without an argument the duration defaults to 300.
            this(300);
        }
    }

    public final int duration;
    public CrossFadeTransition crossFade;
}
