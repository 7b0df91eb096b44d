package app.inject

/** Hands out a component once it has been set up. */
interface ComponentProvider {
    fun get(): Any?
}

class CrashlyticsSetup {
    interface CrashlyticsCallback {
        fun onCrashlyticsAvailable(provider: ComponentProvider)
    }
}
