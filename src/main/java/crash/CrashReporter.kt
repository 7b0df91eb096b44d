package crash

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports non-fatal problems: every message and throwable goes to logcat (tag "CrashReporter")
 * and, when Firebase has been set up in this process, to Crashlytics too.
 */
class CrashReporter private constructor() {

    private val crashlytics: FirebaseCrashlytics?
        get() = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null // FirebaseApp not initialised
        } catch (e: NullPointerException) {
            null
        }

    /** Adds a line to the report of the next crash. */
    fun log(message: String?) {
        val text = message ?: "null"
        Log.i(TAG, text)
        crashlytics?.log(text)
    }

    /** Records a non-fatal throwable. */
    fun recordException(throwable: Throwable?) {
        if (throwable == null) return
        Log.e(TAG, "non-fatal", throwable)
        crashlytics?.recordException(throwable)
    }

    fun report(throwable: Throwable?) = recordException(throwable)
    fun record(throwable: Throwable?) = recordException(throwable)
    fun logException(throwable: Throwable?) = recordException(throwable)
    fun logError(throwable: Throwable?) = recordException(throwable)
    fun logWarning(message: String?) = log(message)

    companion object {
        private const val TAG = "CrashReporter"
        private val instance = CrashReporter()

        @JvmStatic fun getInstance(): CrashReporter = instance
        @JvmStatic fun get(): CrashReporter = instance
        @JvmStatic fun instance(): CrashReporter = instance
    }
}
