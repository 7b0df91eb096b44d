/*
 * Wraps an androidx pool so acquire builds a new object through a factory when none is free, and
 * release passes each object through a resetter before pooling it. Objects implementing Poolable
 * have their state holder's released flag cleared on acquire and set on release, letting that
 * state track whether the object is currently handed out.
 */
package app.pool;

import android.util.Log;

import app.pool.PoolState.StateHolder;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER;

    public static interface Factory<T> {
        public T create();
    }

    public static interface Poolable {
        public PoolState getStateHolder();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            // A null here means no pooled object was free, so the factory supplies one.
            T t = (T) this.pool.acquire();
            if (t == null) {
                t = (T) this.factory.create();
                // The value 2 is Log.VERBOSE, so the message is built only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder message = android.support.v4.media.a_2.l("Created new ");
                    message.append(t.getClass());
                    Log.v("FactoryPools", message.toString());
                }
            }
            if (t instanceof Poolable) {
                ((StateHolder) ((Poolable) t).getStateHolder()).isReleased = false;
            }
            return t;
        }

        @Override
        public final boolean release(T t) {
            if (t instanceof Poolable) {
                ((StateHolder) ((Poolable) t).getStateHolder()).isReleased = true;
            }
            // The reset runs before the object is offered back. A full SynchronizedPool returns
            // false and drops it, but the flag and the reset have already been applied.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    public static interface Resetter<T> {
        public void reset(T t);
    }

    static {
        Resetter<Object> noOpResetter = new Resetter<Object>() {
            @Override
            public final void reset(Object obj) {
            }
        };
        NO_OP_RESETTER = noOpResetter;
    }

    public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
        // A SynchronizedPool makes acquire and release safe across threads; size caps how many
        // idle objects it keeps, not how many exist.
        Pools.SynchronizedPool simplePool = new Pools.SynchronizedPool<>(size);
        Resetter resetter = NO_OP_RESETTER;
        return new FactoryPool(simplePool, factory, resetter);
    }
}
