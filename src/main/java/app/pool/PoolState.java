package app.pool;

/**
 * Tells whether a pooled object has been handed back to its pool, so use after release is caught.
 */
public abstract class PoolState {

    public abstract void throwIfReleased();

    public static final class StateHolder extends PoolState {
        public volatile boolean isReleased;

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
