/*
 * Base for metadata decoders: createDecoder checks the input buffer, returns null for decode-only
 * buffers, and hands every other buffer and its data to the subclass's decode.
 */
package app.metadata;

import ae.v1_2;

import java.nio.ByteBuffer;
import java.util.Objects;

/** Базовый класс для декодеров метаданных. */
public abstract class MetadataDecoder implements MetadataDecoderFactory {
    @Override
    public final MetadataEntries createDecoder(DecoderInputBuffer decoderInputBuffer) {
        ByteBuffer data = Objects.requireNonNull(decoderInputBuffer.data);
        // v1_2.j receives whether the data starts at position 0 of a backing array with offset 0.
        v1_2.j(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        if (decoderInputBuffer.isDecodeOnly()) {
            return null;
        }
        return decode(decoderInputBuffer, data);
    }

    public abstract MetadataEntries decode(DecoderInputBuffer decoderInputBuffer, ByteBuffer byteBuffer);
}
