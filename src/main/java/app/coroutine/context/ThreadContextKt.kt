/*
 * Saves and restores thread state for the ThreadContextElement entries of a coroutine context.
 * getThreadLocalState folds the context into a summary, prepareThreadContext applies each element
 * to the current thread and returns what must be undone, and restoreThreadContext takes that
 * returned value back to undo it. The returned value is a marker when there are no elements, a
 * snapshot of every element with its previous value when there are several, or the single
 * element's previous value. Each restore must follow a prepare on the same context.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

private val noThreadElements: ThreadMarker = ThreadMarker("NO_THREAD_ELEMENTS")

// Folds to 0 when there is no element, to the element itself when there is exactly one, else to the count.
private val countUpdater: (Any?, CoroutineContext.Element) -> Any? = { oldState, element ->
    if (element is ThreadContextElement<*>) {
        // An element as oldState means one was already seen, so 1 stands in and a second element
        // yields 2.
        val count = oldState as? Int ?: 1
        if (count == 0) element else count + 1
    } else {
        oldState
    }
}

private val findElementFn: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found, element ->
    found ?: if (element is ThreadContextElement<*>) element else null
}

private val collectElementFn: (ThreadContextSnapshot, CoroutineContext.Element) -> ThreadContextSnapshot = { snapshot, element ->
    if (element is ThreadContextElement<*>) {
        // Each previous value is stored at the same index as its element so restore can pair them.
        val restored = element.updateThreadContext(snapshot.context)
        snapshot.values[snapshot.index] = restored
        snapshot.elements[snapshot.index] = element as ThreadContextElement<Any?>
        snapshot.index++
    }
    snapshot
}

internal fun getThreadLocalState(context: CoroutineContext): Any =
    context.fold(0, countUpdater)!!

internal fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState makes the summary get computed here.
    val state = oldState ?: getThreadLocalState(context)
    when {
        state == 0 -> return noThreadElements
        state is Int -> {
            // Here state is the element count, which the snapshot is created with.
            val snapshot = ThreadContextSnapshot(context, state)
            return context.fold(snapshot, collectElementFn)
        }
        else -> return (state as ThreadContextElement<*>).updateThreadContext(context)
    }
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> return
        oldState is ThreadContextSnapshot -> {
            val snapshot = oldState
            // Restore in reverse order of update.
            for (i in snapshot.elements.indices.reversed()) {
                snapshot.elements[i]!!.restoreThreadContext(context, snapshot.values[i])
            }
        }
        else -> {
            // For a single element only its previous value was kept, so the element is found again
            // by folding.
            val element = context.fold(null, findElementFn) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}
