@file:JvmName("Display")

package format

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import app.address.BaseAddress
import app.model.Profile
import com.calrinor.client.R
import java.util.Currency

// Currency signs, payment type names and address lines as the screens show them.

private val CURRENCY_SIGNS = mapOf(
    "RUB" to "₽", "RUR" to "₽", "USD" to "$", "EUR" to "€", "GBP" to "£", "KZT" to "₸",
    "UAH" to "₴", "BYN" to "Br", "GEL" to "₾", "AMD" to "֏", "AZN" to "₼", "TRY" to "₺",
    "PLN" to "zł", "KGS" to "сом", "UZS" to "сўм", "TMT" to "m", "ALL" to "L", "CNY" to "¥"
)

/**
 * The sign of an ISO 4217 currency code: "RUB" -> "₽", "USD" -> "$". A code with no known sign
 * is shown as given; no code gives "".
 */
fun currencySymbol(currency: String?): String {
    val code = currency?.trim().orEmpty()
    if (code.isEmpty()) return ""
    CURRENCY_SIGNS[code.uppercase()]?.let { return it }
    return try {
        Currency.getInstance(code.uppercase()).symbol
    } catch (e: IllegalArgumentException) {
        code
    }
}

fun formatCurrency(context: Context?, currency: String?): String = currencySymbol(currency)

fun Context.currencySign(currency: String?): String = currencySymbol(currency)

/**
 * The name of a payment type ("CASH", "CARD", ...). With a profile, a card shows its masked
 * number and a corporate balance its company.
 */
fun getPaymentTypeName(context: Context?, paymentType: String?, profile: Profile? = null): String {
    val name = when (paymentType) {
        "CASH" -> "Cash"
        "CARD", "TEMP_CARD_BINDING_ON_CREATION", "TEMP_ADD_CARD" ->
            context?.getString(R.string.payment_type_card) ?: "Card"
        "CARD_TERMINAL" -> context?.getString(R.string.payment_type_terminal_delivery) ?: "Card on delivery"
        "PERSONAL_ACCOUNT" -> "Personal account"
        "CORP_BALANCE" -> "Corporate account"
        "BONUS" -> "Bonuses"
        "SBP" -> "SBP"
        null, "" -> ""
        else -> paymentType
    }
    if (profile == null) return name
    return when (paymentType) {
        "CARD" -> if (profile.pan.isNotEmpty()) "$name ${profile.pan}" else name
        "CORP_BALANCE" -> if (profile.company.isNotEmpty()) "$name ${profile.company}" else name
        else -> name
    }
}

fun Context.paymentTypeName(paymentType: String?): String = getPaymentTypeName(this, paymentType, null)

/** The icon shown beside a payment type: a card for card payments, none for the others. */
fun getPaymentIcon(context: Context, paymentType: String?): Drawable? = when (paymentType) {
    "CARD", "TEMP_CARD_BINDING_ON_CREATION", "CARD_TERMINAL", "SBP" ->
        ContextCompat.getDrawable(context, R.drawable.ic_icon_card)
    else -> null
}

/**
 * One line for an address: its label when it has no street, else "street house" followed by the
 * building (housing) and porch when present, e.g. "Oak St 5, bld. 2, porch 1". [parts] is kept
 * for the callers that pass it and selects nothing more.
 */
@JvmOverloads
fun formatAddress(context: Context?, address: BaseAddress?, parts: Int = 0): String {
    if (address == null) return ""
    val street = address.street.orEmpty().trim()
    val label = address.label.orEmpty().trim()
    if (street.isEmpty()) return label
    val sb = StringBuilder(street)
    address.house?.trim()?.takeIf { it.isNotEmpty() }?.let { sb.append(' ').append(it) }
    address.housing?.trim()?.takeIf { it.isNotEmpty() }?.let { sb.append(", bld. ").append(it) }
    address.porch?.trim()?.takeIf { it.isNotEmpty() }?.let { sb.append(", porch ").append(it) }
    return sb.toString()
}

/** The address line as a spannable, for callers that add spans to it. */
fun buildSpannedString(address: String?): SpannableString = SpannableString(address.orEmpty())

/** This address as one line (see [formatAddress]). */
fun BaseAddress?.formatAddressText(context: Context?, parts: Int = 0): String = formatAddress(context, this, parts)
