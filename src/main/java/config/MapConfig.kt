package config

import app.constants.AppConstants2

/** The map providers the app offers (1 Google, 3 Yandex, 4 2GIS tiles). */
object MapConfig {
    @JvmField
    val enabledMapTypes: IntArray = AppConstants2.stepKinds
}
