package util

/** The "current_time" value the API requests carry: the epoch time in milliseconds, as text. */
object TimeUtils {
    @JvmStatic fun currentTime(): String = System.currentTimeMillis().toString()
    @JvmStatic fun getCurrentTime(): String = currentTime()
}

/** Same as [TimeUtils.currentTime]. */
fun makeCurrentTime(): String = TimeUtils.currentTime()
