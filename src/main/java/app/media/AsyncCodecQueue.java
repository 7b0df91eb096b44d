/*
 * Moves MediaCodec input-buffer queueing onto a handler thread: callers fill a pooled parameter
 * object and post it, and MediaCodecHandler makes the codec call and returns the object to the
 * pool. Errors raised on that thread are kept in pendingError and rethrown on the caller's next
 * queue or release call. The handler field is not set by the constructor, so it must be assigned
 * before any call that posts a message.
 */
package app.media;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import casing.TextCase;

import com.google.android.exoplayer2.decoder.CryptoInfo;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import util.BlockingCondition;
import util.DeviceInfo;

public final class AsyncCodecQueue {
    /**
     * Static and touched from both the caller and the handler thread, so every access locks the
     * deque itself.
     */
    public static final ArrayDeque<QueuedBufferParams> messagePool = new ArrayDeque<>();
    public static final Object cryptoLock = new Object();
    public MediaCodecHandler handler;
    public final MediaCodec codec;
    public final boolean needsLock;
    public final BlockingCondition openingCondition;
    public final AtomicReference<RuntimeException> pendingError;
    public boolean started;
    public final HandlerThread thread;

    /**
     * Posts a marker message and blocks until the handler thread has processed it.
     */
    public final void flush() throws InterruptedException {
        // The condition must be closed before the marker is posted: the handler opens it on
        // message 2, and because messages run in order, waking here means every message posted
        // earlier has been processed.
        BlockingCondition condition = this.openingCondition;
        synchronized (condition) {
            condition.isOpen = false;
        }
        Handler handler = this.handler;
        int i = DeviceInfo.SDK_INT;
        handler.obtainMessage(2).sendToTarget();
        BlockingCondition condition2 = this.openingCondition;
        synchronized (condition2) {
            while (!condition2.isOpen) {
                condition2.wait();
            }
        }
    }

    public static int[] resolveArray(int[] iArr, int[] iArr2) {
        // A null source leaves the destination as is; a null or shorter destination gets a new
        // copy; otherwise the source is copied in place, so a length 3 source into a length 5
        // array overwrites its first three entries and returns that array.
        if (iArr == null) {
            return iArr2;
        }
        if (iArr2 == null || iArr2.length < iArr.length) {
            return Arrays.copyOf(iArr, iArr.length);
        }
        System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        return iArr2;
    }

    public AsyncCodecQueue(MediaCodec mediaCodec, HandlerThread handlerThread, boolean z) {
        BlockingCondition conditionVariable = new BlockingCondition();
        this.codec = mediaCodec;
        this.thread = handlerThread;
        this.openingCondition = conditionVariable;
        this.pendingError = new AtomicReference<>();
        boolean z2 = true;
        // needsLock is true when the caller asks for it or the lower-cased manufacturer name
        // contains either of the two listed names; it makes the handler serialize secure queueing
        // on the static cryptoLock.
        if (!z) {
            String lowerInvariant = TextCase.toLowerInvariant(DeviceInfo.MANUFACTURER);
            if (!lowerInvariant.contains("samsung") && !lowerInvariant.contains("motorola")) {
                z2 = false;
            }
        }
        this.needsLock = z2;
    }

    public final void release() {
        // Drops every message not yet handled, waits through flush for the one in progress, then
        // throws any stored error. An interrupt during the wait restores the thread's interrupt
        // flag and surfaces as IllegalStateException.
        if (this.started) {
            try {
                Handler handler = this.handler;
                int i = DeviceInfo.SDK_INT;
                handler.removeCallbacksAndMessages(null);
                flush();
                throwPendingError();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public final void queueSecureInputBuffer(int i, CryptoInfo encryptionInfo, long j) {
        // An error left by an earlier queued buffer is thrown here before anything new is posted.
        throwPendingError();
        QueuedBufferParams obtainParams = obtainParams();
        obtainParams.bufferIndex = i;
        obtainParams.offset = 0;
        obtainParams.size = 0;
        obtainParams.presentationTime = j;
        obtainParams.flags = 0;
        MediaCodec.CryptoInfo cryptoInfo = obtainParams.cryptoInfo;
        Objects.requireNonNull(encryptionInfo);
        cryptoInfo.numSubSamples = encryptionInfo.numSubSamples;
        // The count arrays may reuse the pooled cryptoInfo's own arrays through resolveArray,
        // while key and iv are always copied into new arrays.
        cryptoInfo.numBytesOfClearData = resolveArray(encryptionInfo.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
        cryptoInfo.numBytesOfEncryptedData = resolveArray(encryptionInfo.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
        byte[] bArr = encryptionInfo.key;
        Objects.requireNonNull(bArr);
        cryptoInfo.key = Arrays.copyOf(bArr, bArr.length);
        byte[] bArr2 = encryptionInfo.iv;
        Objects.requireNonNull(bArr2);
        cryptoInfo.iv = Arrays.copyOf(bArr2, bArr2.length);
        cryptoInfo.mode = encryptionInfo.mode;
        // MediaCodec.CryptoInfo.Pattern exists only from API 24, so older devices skip setPattern.
        if (DeviceInfo.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(encryptionInfo.encryptedBlocks, encryptionInfo.clearBlocks));
        }
        this.handler.obtainMessage(1, obtainParams).sendToTarget();
    }

    public final void throwPendingError() {
        // getAndSet clears the slot, so each stored error is thrown only once.
        RuntimeException andSet = this.pendingError.getAndSet(null);
        if (andSet != null) {
            throw andSet;
        }
    }

    public static final class QueuedBufferParams {
        public int size;
        public int bufferIndex;
        public long presentationTime;
        public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
        public int offset;
        public int flags;
    }

    public final void setPendingError(RuntimeException runtimeException) {
        this.pendingError.set(runtimeException);
    }

    public static QueuedBufferParams obtainParams() {
        ArrayDeque<QueuedBufferParams> arrayDeque = messagePool;
        synchronized (arrayDeque) {
            if (arrayDeque.isEmpty()) {
                return new QueuedBufferParams();
            }
            return arrayDeque.removeFirst();
        }
    }
}
