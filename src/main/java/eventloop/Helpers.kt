package eventloop

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Profile
import extensions.getColorFromAttr
import extensions.getDrawableCompat
import extensions.hide
import format.PriceFormatter
import format.currencySymbol
import format.getPaymentTypeName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

// Small static helpers the Java screens call under these names; each delegates to the shared
// helpers in extensions/ and format/.

/** dp and theme lookups for the product cards. */
object BuildersKt {
    @JvmStatic fun dp(value: Int): Int = extensions.dpToPx(value)
    @JvmStatic fun getDrawable(context: Context?, res: Int): Drawable? = getDrawableCompat(context, res)
    @JvmStatic fun getColorFromAttr(context: Context, attr: Int): Int = extensions.getColorFromAttr(context, attr)
}

object AppExtensions {
    /** Starts [block] in [scope]; see [g0_2.h0]. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Function2<*, *, *>, mask: Int): Job =
        @Suppress("UNCHECKED_CAST") g0_2.h0(scope, context, start, block as (Any?, Any?) -> Any?, mask)

    @JvmStatic fun toViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** The payment type's name; the last argument is the caller's default-argument mask. */
    @JvmStatic fun formatPaymentType(context: Context?, paymentType: String?, profile: Profile?, mask: Int): String =
        getPaymentTypeName(context, paymentType, profile)

    @JvmStatic fun getDrawable(context: Context?, res: Int): Drawable? = getDrawableCompat(context, res)
}

/** The main-thread dispatcher. */
object MainDispatchers {
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.Main
}

/** The shared error-text and currency helpers. */
object ResourceHelper {
    @JvmField val ERRORS: g0_2 = g0_2.e0
    @JvmField val CURRENCIES: g0_2 = g0_2.f0
}

/** The default error-text source. */
object ErrorHandler {
    @JvmField val DEFAULT: g0_2 = g0_2.e0
}

object UnitConverter {
    @JvmStatic fun dpToPx(dp: Int): Int = extensions.dpToPx(dp)
}

object ViewExtKt {
    @JvmStatic fun hide(view: View) = view.hide()
}

/** Currency signs and amounts for the quantity and bonus dialogs. */
object Formatter {
    /** The currency's sign, e.g. "RUB" gives "₽". */
    @JvmStatic fun formatPrice(context: Context?, currency: String?): String = currencySymbol(currency)

    /** An amount in the shown price form. */
    @JvmStatic fun formatAmount(value: Double): String = PriceFormatter.format(value)
}
