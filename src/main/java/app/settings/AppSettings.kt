package app.settings

import app.constants.AppConstants2

/** What the app offers in its settings: map types and theme styles. */
object AppSettings {
    /** Map types (see AppConstants2.stepKinds). */
    @JvmField val mapTypes: List<Int> = AppConstants2.stepKinds.toList()

    /** Theme styles (see AppConstants2.themeStyles). */
    @JvmField val themes: List<Int> = AppConstants2.themeStyles.toList()
}
