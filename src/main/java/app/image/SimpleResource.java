/*
 * Wraps a single non-null value as a Glide resource that owns nothing to release: recycle does
 * nothing and size is always reported as one, whatever the value's real memory cost.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

public class SimpleResource<T> implements Resource<T> {

    public final T value;

    public SimpleResource(T value) {
        this.value = Objects.requireNonNull(value, "Argument must not be null");
    }

    @Override
    public final void recycle() {
        // 空实现
    }

    @NonNull
    @Override
    public final Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

}
