package app.dialog2

/** The app's screen base under the name ReferralActivity uses. */
typealias AddressShopSelectionView = BaseActivity
