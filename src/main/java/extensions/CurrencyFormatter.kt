/*
 * Gives Java callers static names for the shared currency-sign and address helpers; the four
 * currency forms return currencySymbol(currency) and ignore the context.
 */
package extensions

import android.content.Context
import app.address.BaseAddress
import format.currencySymbol

/** Currency signs ("RUB" gives "₽") and address lines for the screens. */
object CurrencyFormatter {
    @JvmStatic fun format(context: Context?, currency: String?): String = currencySymbol(currency)
    @JvmStatic fun getSymbol(context: Context?, currency: String?): String = currencySymbol(currency)
    @JvmStatic fun getCurrencySymbol(context: Context?, currency: String?): String = currencySymbol(currency)
    @JvmStatic fun formatCurrency(context: Context?, currency: String?): String = currencySymbol(currency)
    /**
     * Unlike the currency forms, passes the context on to format.formatAddress.
     */
    @JvmStatic fun formatAddress(context: Context?, address: BaseAddress?): String = format.formatAddress(context, address)
}
