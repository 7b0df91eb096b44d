package app.media;

import android.os.HandlerThread;

import com.google.android.exoplayer2.C;
import com.google.common.base.Supplier;

public final class HandlerThreadSupplier implements Supplier {
    // 0 creates the async adapter thread, any other value the queueing thread
    public final int kind;
    public final int index;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Each call returns a new HandlerThread that is not yet started. The index goes
                // into the name so threads of different instances can be told apart.
                return new HandlerThread(threadName(this.index, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(threadName(this.index, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }

    // The prefix followed by the track type the codec serves, as ExoPlayer names its codec threads.
    static String threadName(int trackType, String prefix) {
        StringBuilder label = new StringBuilder(prefix);
        if (trackType == C.TRACK_TYPE_AUDIO) {
            label.append("Audio");
        } else if (trackType == C.TRACK_TYPE_VIDEO) {
            label.append("Video");
        } else {
            label.append("Unknown(").append(trackType).append(")");
        }
        return label.toString();
    }

    public HandlerThreadSupplier(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }
}
