/*
 * Wraps a non-null object as a Glide cache key: equality and hash follow the wrapped value, and
 * the disk-cache digest is fed the bytes of the value's toString in Key.CHARSET.
 */
package app.key;

import com.bumptech.glide.load.Key;

import android.support.v4.media.a_2;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object value;

    public ObjectKey(Object object) {
        Objects.requireNonNull(object, "Argument must not be null");
        this.value = object;
    }

    @Override
    public final String toString() {
        StringBuilder builder = a_2.l("ObjectKey{object=");
        builder.append(this.value);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two values with equal toString but unequal equals give the same disk digest, yet stay
        // distinct as in-memory keys.
        messageDigest.update(this.value.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ObjectKey && this.value.equals(((ObjectKey) o).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
