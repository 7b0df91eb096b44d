@file:JvmName("Text")

package util

/** Ids kept as one comma-separated string ("1,2, 3") as a list ["1", "2", "3"]; blanks dropped. */
fun String?.splitIds(): List<String> =
    this?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

/** Runs [block] when this is null; returns this. */
fun <T> T?.ifNull(block: () -> Unit): T? {
    if (this == null) block()
    return this
}
