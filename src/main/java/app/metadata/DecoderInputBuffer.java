package app.metadata;

/** Буфер, хранящий входные данные для {@code MetadataDecoder}. */
public final class DecoderInputBuffer extends com.google.android.exoplayer2.decoder.DecoderInputBuffer {
    /**
     * MetadataRenderer sets this to the current subsample offset before decoding.
     */
    public long timeUs;

    public DecoderInputBuffer() {
        super(1);
    }
}
