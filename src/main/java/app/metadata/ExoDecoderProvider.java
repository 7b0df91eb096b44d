/*
 * Adapts ExoPlayer's default metadata decoder factory to this package's DecoderProvider:
 * getDecoder returns a function that copies each buffer into an ExoPlayer input buffer, decodes it
 * and wraps every decoded entry in an ExoMetadataEntry.
 */
package app.metadata;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Decodes through ExoPlayer's default metadata decoders and wraps their entries. */
final class ExoDecoderProvider implements DecoderProvider {

    @Override
    public boolean supports(Format format) {
        return com.google.android.exoplayer2.metadata.MetadataDecoderFactory.DEFAULT.supportsFormat(format);
    }

    @Override
    public MetadataDecoderFactory getDecoder(Format format) {
        // One decoder is created per getDecoder call and reused by every call of the returned
        // function.
        MetadataDecoder decoder = com.google.android.exoplayer2.metadata.MetadataDecoderFactory.DEFAULT.createDecoder(format);
        return buffer -> {
            // A buffer without data fails here with NullPointerException.
            ByteBuffer data = Objects.requireNonNull(buffer.data);
            MetadataInputBuffer input = new MetadataInputBuffer();
            input.ensureSpaceForWrite(data.remaining());
            // duplicate reads through a separate position, so the caller's buffer is left unread;
            // flip then makes the copied bytes readable from the start.
            input.data.put(data.duplicate());
            input.flip();
            // MetadataRenderer keeps the subsample offset in the buffer's own timeUs.
            input.subsampleOffsetUs = buffer.timeUs;
            if (buffer.isDecodeOnly()) {
                input.addFlag(C.BUFFER_FLAG_DECODE_ONLY);
            }
            Metadata metadata = decoder.decode(input);
            // No decoded metadata gives null, not an empty MetadataEntries.
            if (metadata == null) {
                return null;
            }
            List<MetadataEntries.MetadataEntry> entries = new ArrayList<>(metadata.length());
            for (int i = 0; i < metadata.length(); i++) {
                entries.add(new ExoMetadataEntry(metadata.get(i)));
            }
            return new MetadataEntries(entries);
        };
    }
}
