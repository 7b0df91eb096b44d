package app.media;

import android.media.MediaCodec;

import java.util.Objects;

import video.VideoRenderer;

/**
 * One class serves both adapter types. kind decides which cast owner must pass, so a mismatched
 * kind throws ClassCastException.
 */
public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    // 0 when the owner is an AsyncCodecAdapter, otherwise a SyncCodecAdapter
    public final int kind;
    public final Object owner;
    public final CodecAdapter.FrameListener callback;

    public FrameRenderedListener(Object owner, CodecAdapter.FrameListener listener, int i) {
        this.kind = i;
        this.owner = owner;
        this.callback = listener;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (this.kind) {
            case 0:
                AsyncCodecAdapter asyncAdapter = (AsyncCodecAdapter) this.owner;
                CodecAdapter.FrameListener listener = this.callback;
                // A null owner fails here, before the callback runs.
                Objects.requireNonNull(asyncAdapter);
                ((VideoRenderer.FrameRenderedCallback) listener).onRendered(presentationTimeUs);
                return;
            default:
                SyncCodecAdapter syncAdapter = (SyncCodecAdapter) this.owner;
                CodecAdapter.FrameListener listener2 = this.callback;
                Objects.requireNonNull(syncAdapter);
                ((VideoRenderer.FrameRenderedCallback) listener2).onRendered(presentationTimeUs);
                return;
        }
    }
}
