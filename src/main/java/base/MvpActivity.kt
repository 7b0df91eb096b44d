package base

/** The app's screen base under the name its subclasses here use. */
typealias MvpActivity = app.dialog2.BaseActivity
