package app.subtitle

/** Keeps released objects for reuse, at most [maxSize] of them. */
class ObjectPool(private val maxSize: Int) {
    val lock = Any()
    val items = arrayOfNulls<PoolObject>(maxSize + 1)
    var size = 0

    fun trim() {
        while (size > maxSize) items[--size] = null
    }
}

interface PoolObject {
    fun clear()
}
