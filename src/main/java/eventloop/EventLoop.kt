package eventloop

import kotlin.collections.ArrayDeque as ArrayQueue

/** Event loop.  */
abstract class EventLoop : kotlin.coroutines.CoroutineContext {
    private var count: Long = INITIAL_COUNT
    private var completionRequested: Boolean = false
    private var queue: ArrayQueue<Runnable>? = null

    val isUnconfinedEventLoopUseAvailable: Boolean
        get() = count >= useCountDelta(true)

    fun enqueue(task: Runnable) {
        // The queue is created on the first enqueue, so a loop that never gets tasks allocates
        // none.
        if (queue == null) {
            queue = ArrayQueue()
        }
        queue!!.addLast(task)
    }

    private fun useCountDelta(unconfined: Boolean): Long {
        return if (unconfined) ONE_UNCONFINED else ONE_CONFINED
    }

    fun incrementUseCount(unconfined: Boolean) {
        count += useCountDelta(unconfined)
        if (!unconfined) {
            completionRequested = true
        }
    }

    fun decrementUseCount(unconfined: Boolean) {
        count -= useCountDelta(unconfined)
        // Stay alive while uses of either kind remain.
        if (count > 0) {
            return
        }
        // No uses left: shut down if a confined use was ever registered
        if (completionRequested) {
            shutdown()
        }
    }

    /**
     * Runs the next queued task, if any. Returns `0` if a task was run, otherwise [Long.MAX_VALUE].
     */
    open fun nextTime(): Long {
        return if (!processNextTask()) Long.MAX_VALUE else 0
    }

    /**
     * Runs the next queued task in the current thread.
     * Returns `true` if a task was run.
     */
    fun processNextTask(): Boolean {
        // False when the queue was never created or is empty.
        return queue?.removeFirstOrNull()?.run() != null
    }

    open fun shutdown() {}

    companion object {
        private const val INITIAL_COUNT = 0L
        private const val ONE_CONFINED = 1L
        // Unconfined uses are counted in the upper 32 bits
        private const val ONE_UNCONFINED = 1L shl 32
    }
}
