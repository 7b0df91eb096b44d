/*
 * Runs on the handler thread and carries out the messages AsyncCodecQueue posts: queueing a plain
 * or a secure input buffer on the codec, or opening the condition a flush is waiting on.
 */
package app.media;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.media.AsyncCodecQueue.QueuedBufferParams;

import java.util.ArrayDeque;
import java.util.Objects;

public final class MediaCodecHandler extends Handler {
    public final AsyncCodecQueue wrapper;

    public MediaCodecHandler(AsyncCodecQueue asynchronousMediaCodecBufferEnqueuer, Looper looper) {
        super(looper);
        this.wrapper = asynchronousMediaCodecBufferEnqueuer;
    }

    @Override
    public final void handleMessage(Message message) {
        AsyncCodecQueue asynchronousMediaCodecBufferEnqueuer = this.wrapper;
        Objects.requireNonNull(asynchronousMediaCodecBufferEnqueuer);
        int what = message.what;
        QueuedBufferParams queuedBufferParams;
        // Codec failures are not thrown on this thread; they are stored for the caller, which
        // rethrows them on its next queue or release call.
        if (what == 0) {
            queuedBufferParams = (QueuedBufferParams) message.obj;
            try {
                asynchronousMediaCodecBufferEnqueuer.codec.queueInputBuffer(queuedBufferParams.bufferIndex, queuedBufferParams.offset, queuedBufferParams.size, queuedBufferParams.presentationTime, queuedBufferParams.flags);
            } catch (RuntimeException e) {
                asynchronousMediaCodecBufferEnqueuer.setPendingError(e);
            }
        } else if (what == 1) {
            queuedBufferParams = (QueuedBufferParams) message.obj;
            int bufferIndex = queuedBufferParams.bufferIndex;
            int offset = queuedBufferParams.offset;
            MediaCodec.CryptoInfo cryptoInfo = queuedBufferParams.cryptoInfo;
            long presentationTime = queuedBufferParams.presentationTime;
            int flags = queuedBufferParams.flags;
            try {
                // cryptoLock is static, so when needsLock is set, secure queueing is serialized
                // across all instances, not just this one.
                if (asynchronousMediaCodecBufferEnqueuer.needsLock) {
                    synchronized (AsyncCodecQueue.cryptoLock) {
                        asynchronousMediaCodecBufferEnqueuer.codec.queueSecureInputBuffer(bufferIndex, offset, cryptoInfo, presentationTime, flags);
                    }
                } else {
                    asynchronousMediaCodecBufferEnqueuer.codec.queueSecureInputBuffer(bufferIndex, offset, cryptoInfo, presentationTime, flags);
                }
            } catch (RuntimeException e) {
                asynchronousMediaCodecBufferEnqueuer.setPendingError(e);
            }
        } else if (what == 2) {
            // Opening the condition wakes the thread blocked in flush.
            asynchronousMediaCodecBufferEnqueuer.openingCondition.open();
            queuedBufferParams = null;
        } else {
            asynchronousMediaCodecBufferEnqueuer.setPendingError(new IllegalStateException(String.valueOf(message.what)));
            queuedBufferParams = null;
        }
        // Return the processed parameters to the shared pool for reuse
        if (queuedBufferParams != null) {
            // Only buffer messages put an object back; a returned object keeps its cryptoInfo
            // arrays, which resolveArray can reuse for the next secure buffer.
            ArrayDeque<QueuedBufferParams> arrayDeque = AsyncCodecQueue.messagePool;
            synchronized (arrayDeque) {
                arrayDeque.add(queuedBufferParams);
            }
        }
    }
}
