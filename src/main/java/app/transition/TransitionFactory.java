package app.transition;

import app.load.DataSource;

/**
 * Builds a transition for each load, so a factory can vary the animation by data source.
 */
public interface TransitionFactory<R> {
    Transition create(DataSource dataSource);
}
