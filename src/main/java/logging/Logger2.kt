package logging

import android.util.Log

/**
 * The app's log: writes to logcat under the tag "Client". A message with arguments is a
 * String.format pattern ("Status Code: %d"); the three-argument error/debug forms take their own
 * tag first, like android.util.Log.
 */
object Logger2 {

    const val TAG = "Client"

    private fun text(message: String?, args: Array<out Any?>): String = when {
        message == null -> "null"
        args.isEmpty() -> message
        else -> try {
            String.format(message, *args)
        } catch (e: java.util.IllegalFormatException) {
            message + " " + args.contentToString()
        }
    }

    @JvmStatic fun log(message: String?, vararg args: Any?) { Log.i(TAG, text(message, args)) }
    @JvmStatic fun info(message: String?, vararg args: Any?) { Log.i(TAG, text(message, args)) }
    @JvmStatic fun d(message: String?, vararg args: Any?) { Log.d(TAG, text(message, args)) }
    @JvmStatic fun debug(message: String?, vararg args: Any?) { Log.d(TAG, text(message, args)) }
    @JvmStatic fun warn(message: String?, vararg args: Any?) { Log.w(TAG, text(message, args)) }
    @JvmStatic fun e(message: String?, vararg args: Any?) { Log.e(TAG, text(message, args)) }
    @JvmStatic fun error(message: String?, vararg args: Any?) { Log.e(TAG, text(message, args)) }

    @JvmStatic fun error(message: String?, throwable: Throwable?) { Log.e(TAG, message ?: "null", throwable) }

    /** error(tag, message, throwable), as android.util.Log.e. */
    @JvmStatic fun error(tag: String, message: String?, throwable: Throwable?) { Log.e(tag, message ?: "null", throwable) }

    /** debug(tag, pattern, argument). */
    @JvmStatic fun debug(tag: String, message: String?, arg: Any?) { Log.d(tag, text(message, arrayOf(arg))) }
}

/** Logs an error message. */
fun logError(message: String) = Logger2.error(message)
