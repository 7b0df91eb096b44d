package base

/** The app's screen base under the name its subclasses here use. */
typealias AddressShopSelectionView = app.dialog2.BaseActivity
