package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.catalog.Product
import app.model.Profile
import com.calrinor.client.R
import extensions.getColorFromAttr
import extensions.getDrawableCompat
import format.currencySymbol
import format.getPaymentTypeName

/** Shop card helpers: sizes, colours, currency, badges, measure units and payment names. */
object BusinessUtils {
    @JvmStatic fun dp(value: Int): Int = extensions.dpToPx(value)
    @JvmStatic fun colorFromAttr(context: Context, attr: Int): Int = getColorFromAttr(context, attr)
    @JvmStatic fun drawableFor(context: Context?, res: Int): Drawable? = getDrawableCompat(context, res)
    @JvmStatic fun currencySymbol(context: Context?, currency: String?): String = format.currencySymbol(currency)
    @JvmStatic fun getCurrencySymbol(context: Context?, currency: String?): String = currencySymbol(currency)

    /** The icon of a special badge: a percent sign for discount badges, a generic one otherwise. */
    @JvmStatic fun badgeDrawableRes(badgeName: String?): Int =
        if (badgeName.orEmpty().contains("%") || badgeName.orEmpty().contains("discount", ignoreCase = true))
            R.drawable.percentage_discount
        else R.drawable.other_discount

    @JvmStatic fun getBadgeDrawableRes(badgeName: String?): Int = badgeDrawableRes(badgeName)

    /** The text on a product's badge: the badge's own name. */
    @JvmStatic fun discountLabel(context: Context?, product: Product): String = product.badge?.badgeName.orEmpty()
    @JvmStatic fun getBadgeName(context: Context?, product: Product): String = discountLabel(context, product)

    /**
     * The unit text after a product's amount. The app has no unit texts of its own yet, so every
     * measure ("gram", "kg", "liter", ...) gets the empty text.
     */
    @JvmStatic fun getMeasureStringRes(measure: String?): Int = R.string.empty_string
    @JvmStatic fun typeDescriptionRes(measure: String?): Int = getMeasureStringRes(measure)

    /** The payment type's name, with the card / company of [profile] when [detailed]. */
    @JvmStatic fun getPaymentTypeName(context: Context?, paymentType: String?, detailed: Boolean, profile: Profile?): String =
        getPaymentTypeName(context, paymentType, if (detailed) profile else null)
}
