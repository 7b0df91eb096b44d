/*
 * Implements a coroutine context as a linked chain in which each node holds one element plus
 * everything added before it in left. Lookups walk from the newest element back toward the oldest,
 * folding runs the other way from oldest to newest, and removal rebuilds only the nodes it has to.
 * Equality is built from the private size count and per-key lookups.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext as AddressShopSelectionView
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import java.io.Serializable

internal class CombinedContext(
    private val left: AddressShopSelectionView,
    private val element: Element
) : AddressShopSelectionView, Serializable {
    /**
     * Recurses into left first, so the operation sees elements oldest first; for a chain holding A
     * then B the result is op(op(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: Function2<R, Element, R>): R {
        return operation.invoke(left.fold(initial, operation) as R, element)
    }

    /**
     * Loops instead of recursing over the chain, so the newest node holding a matching element
     * wins; the non-chain tail at the end is asked directly.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur: CombinedContext? = this
        while (true) {
            val element = cur?.element?.get(key)
            if (element != null) return element
            val next = cur?.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next?.get(key)
            }

        }
    }

    override fun minusKey(key: Key<*>): AddressShopSelectionView {
        // Keys are looked up on the element itself, so a match drops only this node and returns
        // left unchanged.
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity checks keep the existing node when nothing was removed below it, and
            // collapse to the lone element when the rest of the chain became empty.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    private val size: Int
        get() {
            // Starts at 2 to count this node's element and the final non-chain tail, then adds one
            // per further chain node; for a chain holding A, B and C the loop steps once and
            // returns 3.
            var cur = this
            var size = 2
            while (true) {
                val next = cur.left
                if (next is CombinedContext) cur = next
                else return size
                size++
            }

        }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes plus every element of this chain being found, equal, under its own key in
        // the other chain decide equality.
        if (other !is CombinedContext || other.size != size) return false
        // every element of this context must be found in the other one
        var cur = this
        while (true) {
            if (other.get(cur.element.key) != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // Once the walk leaves chain nodes, the tail is treated as a single element.
                next as Element
                return other.get(next.key) == next
            }
        }
    }

    override fun hashCode(): Int {
        // Sums the parts, so the hash is built from the whole chain through left.
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String {
        // Joins elements oldest first with commas, giving for example "[A, B]".
        return "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
    }

}
