package startup

import android.content.Context
import timber.log.Timber

/** Process-wide set-up ClientApp runs once before Koin starts. */
object StartupInitializer {
    /** Plants the log tree that Timber calls (the splash's reports among them) write through. */
    @JvmStatic
    fun initialize(context: Context) {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
