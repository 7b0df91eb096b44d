/*
 * Pools subtitle input and output buffers and releases queued inputs for decoding in timestamp
 * order once playback reaches them. A caller takes an input with dequeueInputBuffer, fills it, and
 * hands it back with queueInputBuffer. That call stamps a sequence number on the input and pushes
 * it onto a priority queue. dequeueOutputBuffer then takes, in order, each queued input whose time
 * is at or before positionUs and passes it to the subclass's decode. When isReadyForOutput says
 * so, it wraps createOutput in a free output buffer. flush returns every queued and pending input
 * to the pool.
 */
package app.media.decoder;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import ae.v1_2;

import app.callback.CallbackDispatcher;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.util.Util;

public abstract class AbstractDecoder implements SubtitleDecoder {

    public final ArrayDeque<SequencedInputBuffer> availableInputs;
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputs;
    public final PriorityQueue<SequencedInputBuffer> queuedInputs;

    public SequencedInputBuffer pendingInput;
    public long nextSequence;
    public long positionUs;

    /**
     * Ten input buffers and two output buffers are created up front; dequeueInputBuffer and
     * dequeueOutputBuffer return null once the matching pool is empty.
     */
    public AbstractDecoder() {
        availableInputs = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputs.add(new SequencedInputBuffer());
        }
        availableOutputs = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            availableOutputs.add(new OutputBuffer(new CallbackDispatcher(this, 28)));
        }
        queuedInputs = new PriorityQueue<>();
    }

    // Ordered with end-of-stream buffers last, then by time, then by queue order
    public static final class SequencedInputBuffer extends SubtitleInputBuffer implements Comparable<SequencedInputBuffer> {
        /**
         * Assigned from nextSequence when queued, so two inputs with the same timeUs come out in
         * the order they were queued.
         */
        public long sequence;

        @Override
        public int compareTo(SequencedInputBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            } else {
                // Example: equal end-of-stream flags, timeUs 100 on both, and sequences 3 and 5
                // give delta -2 and so -1, placing the earlier-queued buffer first.
                long delta = timeUs - other.timeUs;
                if (delta == 0) {
                    delta = sequence - other.sequence;
                    if (delta == 0) return 0;
                }
                return delta > 0 ? 1 : -1;
            }
        }
    }

    public static final class OutputBuffer extends SubtitleOutputBuffer {
        public com.google.android.exoplayer2.decoder.OutputBuffer.Owner<OutputBuffer> releaser;

        public OutputBuffer(com.google.android.exoplayer2.decoder.OutputBuffer.Owner<OutputBuffer> releaser) {
            this.releaser = releaser;
        }

        @Override
        public final void release() {
            releaser.releaseOutputBuffer(this);
        }
    }

    @Override
    public final void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final SubtitleInputBuffer dequeueInputBuffer() {
        v1_2.l(pendingInput == null);
        SequencedInputBuffer inputBuffer = null;

        if (!availableInputs.isEmpty()) {
            inputBuffer = availableInputs.pollFirst();
            // Remembered so that queueInputBuffer can check it is getting this buffer back and
            // flush can reclaim it if it is never queued.
            pendingInput = inputBuffer;
        }

        return inputBuffer;
    }

    @Override
    public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
        SubtitleInputBuffer buffer = (SubtitleInputBuffer) inputBuffer;
        v1_2.j(buffer == pendingInput);

        SequencedInputBuffer input = (SequencedInputBuffer) buffer;
        // Decode-only inputs go straight back to the pool without a sequence number and are never
        // decoded.
        if (input.isDecodeOnly()) {
            releaseInput(input);
        } else {
            input.sequence = nextSequence++;
            queuedInputs.add(input);
        }
        // Clearing this lets the next dequeueInputBuffer hand out another buffer.
        pendingInput = null;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        // Checked first so every path below that polls availableOutputs has a buffer to take.
        if (availableOutputs.isEmpty()) return null;

        while (!queuedInputs.isEmpty()) {
            SequencedInputBuffer inputBuffer = queuedInputs.peek();
            int i = Util.SDK_INT;
            // The queue head has the earliest due time, so once it is later than positionUs
            // nothing behind it is taken either. Example: with positionUs 5000 and inputs at 1000,
            // 3000 and 7000, the 1000 input is handled, then 3000 if 1000 gave no output, and 7000
            // stays queued.
            if (inputBuffer.timeUs > positionUs) break;

            inputBuffer = queuedInputs.poll();
            // An end-of-stream input is not decoded; it is released and a flagged output buffer is
            // returned.
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = availableOutputs.pollFirst();
                outputBuffer.addFlag(4);
                releaseInput(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);

            if (isReadyForOutput()) {
                Subtitle output = createOutput();
                SubtitleOutputBuffer outputBuffer = availableOutputs.pollFirst();
                // The output is stamped with the input's time, and the input is released only
                // after decode and createOutput have used it.
                outputBuffer.setContent(inputBuffer.timeUs, output, Long.MAX_VALUE);
                releaseInput(inputBuffer);
                return outputBuffer;
            } else {
                // Inputs that do not complete an output still go back to the pool, and the loop
                // moves on to the next due input.
                releaseInput(inputBuffer);
            }
        }
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public void flush() {
        // Resetting nextSequence is sound because the queue is emptied below, so old and new
        // sequence numbers are never compared.
        nextSequence = 0;
        positionUs = 0;
        while (!queuedInputs.isEmpty()) {
            releaseInput(queuedInputs.poll());
        }
        // A buffer handed out but never queued is reclaimed too, so every input that was handed
        // out returns to the pool.
        if (pendingInput != null) {
            releaseInput(pendingInput);
            pendingInput = null;
        }
    }

    public final void releaseInput(SequencedInputBuffer inputBuffer) {
        // Cleared before reuse so a recycled buffer carries no data or flags from its last use.
        inputBuffer.clear();
        availableInputs.add(inputBuffer);
    }

    public abstract boolean isReadyForOutput();

    public abstract Subtitle createOutput();

    public abstract void decode(SubtitleInputBuffer inputBuffer);

}
