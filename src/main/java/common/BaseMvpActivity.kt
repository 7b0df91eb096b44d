package common

/** The app's screen base under the name its subclasses here use. */
typealias BaseMvpActivity = app.dialog2.BaseActivity
