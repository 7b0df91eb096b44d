/*
 * Offers three static names for format.currencySymbol; each ignores its context, so all three
 * return the same text for one currency.
 */
package util

import android.content.Context
import format.currencySymbol

/** Currency signs: "RUB" gives "₽" (see format.currencySymbol). */
object CurrencyUtils {
    @JvmStatic fun getCurrencySymbol(context: Context?, currency: String?): String = currencySymbol(currency)
    @JvmStatic fun getStringForLocale(context: Context?, currency: String?): String = currencySymbol(currency)
    @JvmStatic fun getCurrency(context: Context?, currency: String?): String = currencySymbol(currency)
}
