package util

/** dp to px (see extensions.dpToPx). */
object Dimensions {
    @JvmStatic fun dpToPx(dp: Int): Int = extensions.dpToPx(dp)
}

/** dp to px (see extensions.dpToPx). */
object DimensionUtils {
    @JvmStatic fun dpToPx(dp: Int): Int = extensions.dpToPx(dp)
}

/** Lists read while listeners may change them. */
object CollectionUtils {
    /** A copy to iterate over. */
    @JvmStatic fun <T> snapshot(items: Collection<T>): ArrayList<T> = ArrayList(items)
}
