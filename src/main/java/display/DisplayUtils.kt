package display

import android.content.Context
import android.graphics.drawable.Drawable
import app.address.BaseAddress
import app.model.Profile
import format.currencySymbol
import format.getPaymentIcon
import format.getPaymentTypeName

/** Payment labels and icons, address lines, drawables and currency signs for order rows. */
object DisplayUtils {
    /** The payment's name; the last argument is the caller's default-argument mask. */
    @JvmStatic fun paymentLabel(context: Context?, paymentType: String?, profile: Profile?, mask: Int): String =
        getPaymentTypeName(context, paymentType, profile)

    fun paymentIcon(context: Context, paymentType: String?): Drawable? = getPaymentIcon(context, paymentType)

    /** The address line; the last argument is the caller's default-argument mask. */
    @JvmStatic fun formatAddress(context: Context?, address: BaseAddress?, mask: Int): String = format.formatAddress(context, address)

    @JvmStatic fun getDrawable(context: Context?, res: Int): Drawable? = extensions.getDrawableCompat(context, res)

    @JvmStatic fun currencySymbol(context: Context?, currency: String?): String = format.currencySymbol(currency)
}
