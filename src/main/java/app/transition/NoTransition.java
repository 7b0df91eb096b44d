/*
 * Transition that does nothing, plus a factory that hands out its one shared instance for any data
 * source.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public final class NoTransition<R> implements Transition<R> {
    public static final NoTransitionFactory factory = new NoTransitionFactory<>();
    public static final NoTransition<?> instance = new NoTransition<>();

    @Override // app.transition.Transition
    public final boolean transition(Object obj, Transition.ViewAdapter viewAdapter) {
        // Returning false tells Glide to set the resource on the view itself, with no animation.
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override // app.transition.TransitionFactory
        public final Transition create(DataSource dataSource) {
            return NoTransition.instance;
        }
    }
}
