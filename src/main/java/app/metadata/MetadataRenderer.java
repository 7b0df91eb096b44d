/*
 * Turns metadata samples from the stream into MetadataEntries for a listener. onStreamChanged
 * picks the decoder. render reads one sample at a time into a single shared buffer, decodes it,
 * and flattens nested entries with decodeMetadata. At most one batch waits in pendingMetadata, and
 * it is delivered once the playback position reaches its time, through a Handler on the given
 * Looper when there is one. onPositionReset and onDisabled drop the waiting batch.
 */
package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.metadata.MetadataEntries.MetadataEntry;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Рендерер, читает и декодирует метаданные из медийного потока. */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public final DecoderInputBuffer buffer;
    public final DecoderProvider decoderFactory;
    public final MetadataListener output;
    public final Handler outputHandler;
    public boolean inputStreamEnded;
    /**
     * Set by onStreamChanged and cleared by onDisabled. render uses it without a check, so a
     * stream must be set before any sample is read.
     */
    public MetadataDecoderFactory decoder;
    public boolean outputStreamEnded;
    public MetadataEntries pendingMetadata;
    public long pendingMetadataTimeUs;
    public long subsampleOffsetUs;

    public MetadataRenderer(MetadataListener output, Looper looper) {
        this(output, looper, DecoderProvider.DEFAULT);
    }

    public MetadataRenderer(MetadataListener output, Looper looper, DecoderProvider decoderFactory) {
        super(5);
        this.output = Objects.requireNonNull(output);
        this.outputHandler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = Objects.requireNonNull(decoderFactory);
        this.buffer = new DecoderInputBuffer();
        // This is the same value pendingMetadataTimeUs returns to whenever the waiting batch is
        // dropped or delivered.
        this.pendingMetadataTimeUs = -9223372036854775807L;
    }

    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.pendingMetadataTimeUs = -9223372036854775807L;
        this.decoder = null;
    }

    @Override
    public final boolean isEnded() {
        return this.outputStreamEnded;
    }

    @Override
    public final int supportsFormat(Format format) {
        if (this.decoderFactory.supports(format)) {
            // Returns 4 when the format has no crypto type and 2 when it has one. Returns 0 when
            // the provider does not support the format.
            return (format.exoMediaCryptoType == null ? 4 : 2) | 0 | 0;
        }
        return 0;
    }

    @Override
    public final void onPositionReset(long j, boolean z) {
        this.pendingMetadata = null;
        this.pendingMetadataTimeUs = -9223372036854775807L;
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
    }

    @Override
    public final void onStreamChanged(Format[] formats, long j, long j2) {
        this.decoder = this.decoderFactory.getDecoder(formats[0]);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final void render(long j, long j2) {
        boolean z = true;
        while (z) {
            // A new sample is read only while input remains and nothing is waiting, which keeps at
            // most one batch held.
            if (!this.inputStreamEnded && this.pendingMetadata == null) {
                this.buffer.clear();
                FormatHolder formatHolder = getFormatHolder();
                int result = readSource(formatHolder, this.buffer, 0);
                // When readSource returns -4, the buffer is either end of stream or a sample to
                // decode. When it returns -5, the new format's subsample offset is taken from
                // formatHolder instead.
                if (result == -4) {
                    if (this.buffer.isEndOfStream()) {
                        this.inputStreamEnded = true;
                    } else {
                        this.buffer.timeUs = this.subsampleOffsetUs;
                        this.buffer.flip();
                        MetadataEntries createDecoder = this.decoder.createDecoder(this.buffer);
                        if (createDecoder != null) {
                            ArrayList<MetadataEntry> arrayList = new ArrayList<>(createDecoder.entries.length);
                            decodeMetadata(createDecoder, arrayList);
                            // If flattening leaves no entries, nothing becomes pending, and the
                            // check below ends this render call.
                            if (!arrayList.isEmpty()) {
                                this.pendingMetadata = new MetadataEntries(arrayList);
                                this.pendingMetadataTimeUs = ((com.google.android.exoplayer2.decoder.DecoderInputBuffer) this.buffer).timeUs;
                            }
                        }
                    }
                } else if (result == -5) {
                    this.subsampleOffsetUs = Objects.requireNonNull(formatHolder.format).subsampleOffsetUs;
                }
            }
            MetadataEntries metadataEntries = this.pendingMetadata;
            // Example: a batch timed 5000000 with j at 4000000 stays pending and ends the loop. At
            // j 5000000 it is delivered, and the loop runs again to read the next sample.
            if (metadataEntries == null || this.pendingMetadataTimeUs > j) {
                z = false;
            } else {
                Handler handler = this.outputHandler;
                if (handler != null) {
                    // Posting moves delivery to the Looper's thread, where handleMessage passes
                    // the batch on to the listener.
                    handler.obtainMessage(0, metadataEntries).sendToTarget();
                } else {
                    this.output.onMetadata(metadataEntries);
                }
                this.pendingMetadata = null;
                this.pendingMetadataTimeUs = -9223372036854775807L;
                z = true;
            }
            // Output ends only after input has ended and the last waiting batch has gone out.
            if (this.inputStreamEnded && this.pendingMetadata == null) {
                this.outputStreamEnded = true;
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 0) {
            this.output.onMetadata((MetadataEntries) message.obj);
            return true;
        }
        // render only ever posts what 0, so any other message is rejected.
        throw new IllegalStateException();
    }

    /** Раскрывает вложенные метаданные, которые сами нужно декодировать, остальные элементы добавляет в список. */
    public final void decodeMetadata(MetadataEntries metadataEntries, List<MetadataEntry> list) {
        int i = 0;
        while (true) {
            MetadataEntry[] metadataEntryArr = metadataEntries.entries;
            if (i >= metadataEntryArr.length) {
                return;
            }
            Format format = metadataEntryArr[i].getFormat();
            // An entry with no Format, or with one the provider cannot decode, is kept as it is.
            if (format == null || !this.decoderFactory.supports(format)) {
                list.add(metadataEntries.entries[i]);
            } else {
                MetadataDecoderFactory wrappedDecoder = this.decoderFactory.getDecoder(format);
                byte[] data = Objects.requireNonNull(metadataEntries.entries[i].getData());
                // The renderer's shared buffer is overwritten here, so the caller must be finished
                // with the sample it held.
                this.buffer.clear();
                this.buffer.ensureSpaceForWrite(data.length);
                this.buffer.data.put(data);
                this.buffer.flip();
                MetadataEntries createDecoder = wrappedDecoder.createDecoder(this.buffer);
                if (createDecoder != null) {
                    // Recursion appends the inner decode's entries in place of the wrapper. For
                    // example, a wrapper that decodes to two plain entries adds those two, and a
                    // null result adds nothing.
                    decodeMetadata(createDecoder, list);
                }
            }
            i++;
        }
    }
}
