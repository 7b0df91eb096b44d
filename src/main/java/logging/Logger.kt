/*
 * Forwards every call with its arguments to Logger2, under the tag Client: log writes at info
 * level, d and debug at debug level, e and error at error level.
 */
package logging

/** Short name of [Logger2] used by some classes. */
object Logger {
    @JvmStatic fun log(message: String?, vararg args: Any?) = Logger2.log(message, *args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = Logger2.d(message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = Logger2.debug(message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Logger2.e(message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = Logger2.error(message, *args)
}
