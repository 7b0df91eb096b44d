package app.crashlytics

import android.util.Log
import java.util.concurrent.atomic.AtomicReference

/** Holds the native crash component once it is available. */
class CrashlyticsHolder {
    val native = AtomicReference<NativeComponent?>()
}

interface NativeComponent

object CrashlyticsLogger {
    val logger = this

    fun log(message: String) {
        Log.d("FirebaseCrashlytics", message)
    }
}
