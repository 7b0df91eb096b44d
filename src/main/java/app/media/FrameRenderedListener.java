/*
 * Adapts the platform frame-rendered callback to the library's adapter callback, reporting the
 * owner as the adapter that rendered the frame.
 */
package app.media;

import android.media.MediaCodec;

import java.util.Objects;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    // 0 when the owner is an AsyncCodecAdapter, otherwise a SyncCodecAdapter
    public final int kind;
    public final Object owner;
    public final MediaCodecAdapter.OnFrameRenderedListener callback;

    public FrameRenderedListener(Object owner, MediaCodecAdapter.OnFrameRenderedListener listener, int i) {
        this.kind = i;
        this.owner = owner;
        this.callback = listener;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        // Both kinds cast the owner to MediaCodecAdapter and pass the timestamps through
        // unchanged; a null owner throws NullPointerException before the callback runs, and an
        // owner of another type fails the cast.
        switch (this.kind) {
            case 0:
                MediaCodecAdapter asyncAdapter = (MediaCodecAdapter) this.owner;
                MediaCodecAdapter.OnFrameRenderedListener listener = this.callback;
                Objects.requireNonNull(asyncAdapter);
                listener.onFrameRendered(asyncAdapter, presentationTimeUs, nanoTime);
                return;
            default:
                MediaCodecAdapter syncAdapter = (MediaCodecAdapter) this.owner;
                MediaCodecAdapter.OnFrameRenderedListener listener2 = this.callback;
                Objects.requireNonNull(syncAdapter);
                listener2.onFrameRendered(syncAdapter, presentationTimeUs, nanoTime);
                return;
        }
    }
}
