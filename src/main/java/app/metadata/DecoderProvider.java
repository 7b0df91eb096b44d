package app.metadata;

import com.google.android.exoplayer2.Format;

/** Chooses the decoder for a metadata format. */
public interface DecoderProvider {
    /** Covers the formats ExoPlayer's own metadata decoders read (ID3, EMSG, SCTE-35, ICY, ...). */
    DecoderProvider DEFAULT = new ExoDecoderProvider();

    boolean supports(Format format);

    MetadataDecoderFactory getDecoder(Format format);
}
