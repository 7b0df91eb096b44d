package app.logging

import logging.Logger2

/** Short name of [Logger2] used by some classes. */
object AppLogger {
    @JvmStatic fun log(message: String?) = Logger2.log(message)
    @JvmStatic fun e(message: String?) = Logger2.e(message)
}
