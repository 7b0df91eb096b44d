package delegate

import androidx.appcompat.app.AppCompatDelegate

/**
 * AppCompatDelegate's process-wide state. Reading [sharedState] initialises AppCompatDelegate's
 * class (and its static state) before the app changes any of its flags.
 */
object AppDelegate {
    /** The default night mode AppCompatDelegate holds for the whole process. */
    @JvmStatic
    val sharedState: Int
        get() = AppCompatDelegate.getDefaultNightMode()
}
