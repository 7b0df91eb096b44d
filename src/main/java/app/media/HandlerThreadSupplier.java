package app.media;

import android.os.HandlerThread;

import provider.ObjectSupplier;

public final class HandlerThreadSupplier implements ObjectSupplier {
    // 0 creates the async adapter thread, any other value the queueing thread
    public final int kind;
    public final int index;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Each call returns a new HandlerThread that is not yet started. The index goes
                // into the name so threads of different instances can be told apart.
                return new HandlerThread(AsyncCodecAdapter.threadName(this.index, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(AsyncCodecAdapter.threadName(this.index, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }

    public HandlerThreadSupplier(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }
}
