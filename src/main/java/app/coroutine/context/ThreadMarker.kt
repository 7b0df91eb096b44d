package app.coroutine.context

/** A named marker compared by identity (kotlinx.coroutines.internal.Symbol). */
internal class ThreadMarker(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
