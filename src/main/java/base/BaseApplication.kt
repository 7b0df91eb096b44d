package base

import android.app.Application

/** The app's Application base: ClientApp extends it. */
open class BaseApplication : Application()
