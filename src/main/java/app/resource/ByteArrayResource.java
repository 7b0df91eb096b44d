/*
 * Wraps a byte array as a Glide Resource so Glide can query its class, size and contents.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Null input throws NullPointerException with this message, so bytes is never null
        // afterwards.
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final byte[] get() {
        // Returns the stored array itself, so changes a caller makes are visible to every holder.
        return this.bytes;
    }

    @Override
    public final int getSize() {
        // Array length in bytes, which Glide uses when accounting for memory.
        return this.bytes.length;
    }

    @Override
    public final void recycle() {
    }
}
