package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import format.currencySymbol

/** Payment icons and currency signs for the order screens. */
object PaymentFormatter {
    @JvmStatic fun getPaymentIcon(context: Context, paymentType: String?): Drawable? = format.getPaymentIcon(context, paymentType)
    @JvmStatic fun getCurrencySymbol(context: Context?, currency: String?): String = currencySymbol(currency)
}
