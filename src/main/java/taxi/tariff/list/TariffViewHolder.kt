/*
 * Binds one tariff card in a list: its name, an icon loaded with Glide, and a price line. bind
 * reads the item as a Tariff. "TYPE_FAKE" shows a skeleton and skips the selection styling, and
 * types in TYPES hide the cost. The price text comes from predvPrice plus the listener's currency,
 * with an optional "~" prefix. When that price differs from summaryCostNoDiscount, a selected row
 * also shows the undiscounted cost, small and struck through. setListener installs the listener
 * that supplies the currency and the approximate flag and receives clicks.
 */
package taxi.tariff.list

import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.address.CostInfo
import app.tariff.Tariff
import com.calrinor.client.R
import extensions.getDrawableCompat as getDrawable
import extensions.getColorFromAttr as getThemeColor
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import com.bumptech.glide.Glide as CenterPreferLoader

class TariffViewHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

    /**
     * Resolved once per holder from the theme. Selected rows use textColor2 and unselected rows
     * use strokeColor6.
     */
    private val textColor2 = itemView.context.getThemeColor(R.attr.content_text)
    private val strokeColor6 = itemView.context.getThemeColor(R.attr.content_stroke)
    private val textSizeMedium = itemView.resources.getDimensionPixelSize(R.dimen.font_size_medium)

    /**
     * When null, clicks do nothing and the currency and approximate flag come out as null.
     */
    @JvmField var listener: TariffSelectionListener? = null

    companion object {
        // Tariff types that show no cost
        @JvmField
        val TYPES = arrayOf(
            "TYPE_SHOP",
            "TYPE_LINK",
            "TYPE_QUANTITATIVE",
            "TYPE_BOAT"
        )
    }

    init {
        // The drawable is configured but never attached to a view
        val d = CircularProgressDrawable(itemView.context)
        d.setColorSchemeColors(itemView.context.getThemeColor(R.attr.accent_bg))
        d.strokeWidth = 5f
        d.centerRadius = 30f
    }

    private val textSizeSmall = itemView.resources.getDimensionPixelSize(R.dimen.font_size_small)

    init {
        itemView.resources.getDimensionPixelSize(R.dimen.font_size_medium)
    }

    override fun bind(item: CostInfo) {
        // Throws ClassCastException if the item is not a Tariff.
        val t = item as Tariff
        itemView.findViewById<View>(R.id.skeleton).isVisible = t.tariffType == "TYPE_FAKE"
        val fakeTariff = t.tariffType == "TYPE_FAKE"
        if (!fakeTariff) {
            itemView.findViewById<View>(R.id.tv_name).setBackground(null)
            val infoIcon = itemView.findViewById<ImageView>(R.id.iv_info)
            // INVISIBLE keeps the icon's space, so selecting a row does not shift its layout.
            infoIcon.visibility = if (t.isSelected) View.VISIBLE else View.INVISIBLE
            if (t.isSelected) {
                itemView.findViewById<View>(R.id.layout).background =
                    getDrawable(itemView.context, R.drawable.frame)
                itemView.findViewById<TextView>(R.id.tv_name).setTypeface(null, Typeface.BOLD)
                itemView.findViewById<TextView>(R.id.tv_name).setTextColor(textColor2)
                itemView.findViewById<TextView>(R.id.tv_cost).setTypeface(Typeface.DEFAULT_BOLD)
                itemView.findViewById<TextView>(R.id.tv_cost).setTextColor(textColor2)
            } else {
                itemView.findViewById<View>(R.id.layout).background = null
                itemView.findViewById<TextView>(R.id.tv_name).setTypeface(null, Typeface.NORMAL)
                itemView.findViewById<TextView>(R.id.tv_name).setTextColor(strokeColor6)
                itemView.findViewById<TextView>(R.id.tv_cost).setTypeface(null, Typeface.NORMAL)
                itemView.findViewById<TextView>(R.id.tv_cost).setTextColor(strokeColor6)
            }
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = t.name
        // A fake row gets placeholder_tariff, an empty tariffIcon gets placeholder, and anything
        // else is parsed as a URI for Glide.
        val iconLoad: Any? = if (fakeTariff) getDrawable(itemView.context, R.drawable.placeholder_tariff) else if (t.tariffIcon.isEmpty()) getDrawable(itemView.context, R.drawable.placeholder) else Uri.parse(t.tariffIcon)
        CenterPreferLoader.with(itemView.context)
            .load(iconLoad)
            .placeholder(R.drawable.placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_logo))
        // A null predvPrice is treated as no price.
        val sumPrice: String = t.predvPrice ?: ""
        var cost: CharSequence = ""
        val showCost = !TYPES.contains(t.tariffType)
        itemView.findViewById<TextView>(R.id.tv_cost).visibility = if (showCost) View.VISIBLE else View.GONE
        // The cost skeleton appears only for disabled tariffs that would otherwise show a cost.
        itemView.findViewById<TextView>(R.id.tv_cost_skeleton).visibility = if (t.isDisabled && showCost) View.VISIBLE else View.GONE
        // Worked cases: a normal tariff without a price has newLine true, so the name gets one
        // centered line; a TYPES tariff has newLine false and gets two centered lines; a tariff
        // with a price gets one top-aligned line.
        val newLine = showCost && sumPrice.length == 0 && !fakeTariff
        val predvShow = sumPrice.length != 0 || fakeTariff
        if (TYPES.contains(t.tariffType) || !predvShow) {
            itemView.findViewById<TextView>(R.id.tv_name).minLines = if (newLine) 1 else 2
            itemView.findViewById<TextView>(R.id.tv_name).maxLines = if (newLine) 1 else 2
            itemView.findViewById<TextView>(R.id.tv_name).gravity = Gravity.CENTER
        } else {
            itemView.findViewById<TextView>(R.id.tv_name).minLines = 1
            itemView.findViewById<TextView>(R.id.tv_name).maxLines = 1
            itemView.findViewById<TextView>(R.id.tv_name).gravity = Gravity.TOP
            itemView.findViewById<TextView>(R.id.tv_cost).gravity = Gravity.TOP
        }
        // For TYPES tariffs tv_cost is GONE and its text is left untouched.
        if (!TYPES.contains(t.tariffType)) {
            if (sumPrice.length > 0) {
                var costFmt = itemView.context.getString(R.string.tariff_predv_price_prefix, sumPrice, listener?.getCurrency())
                val costStringFmtBase = itemView.context.getString(R.string.tariff_predv_price, sumPrice, listener?.getCurrency())
                // This applies when isApproximate is false or no listener is set. costFmt becomes
                // "~ " plus the base text for non-promo tariffs and " " plus the base text for
                // promo tariffs.
                if (listener?.isApproximate() != true) {
                    val prefix = if (t.isPromo) "" else "~"
                    costFmt = "$prefix $costStringFmtBase"
                }
                // There are three outcomes: no discount keeps costFmt as it is; a selected row
                // appends the undiscounted cost; any other row shows only the base text, without a
                // prefix.
                val spPrice: SpannableString = if (sumPrice == t.summaryCostNoDiscount) {
                     SpannableString(costFmt)
                }
                else if (t.isSelected) {
                    // Full price without discount is appended small and struck through
                    val costNoDiscount = SpannableString(
                        "$costFmt ${t.summaryCostNoDiscount}${listener?.getCurrency()}"
                    )
                    // Both spans start at costFmt.length + 1, which skips the separating space so
                    // only the appended old price is made small and struck through.
                    costNoDiscount.setSpan(
                        AbsoluteSizeSpan(textSizeSmall),
                        costFmt.length + 1,
                        costNoDiscount.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    costNoDiscount.setSpan(
                        StrikethroughSpan(),
                        costFmt.length + 1,
                        costNoDiscount.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                     costNoDiscount
                } else {
                    SpannableString(costStringFmtBase)

                }
                // Medium size covers the whole text when there is no discount. Otherwise it covers
                // the whole costFmt on a selected row, and on any other row the first
                // "$sumPrice currency" characters, for example 7 for "500 USD".
                val priceLength = if (sumPrice == t.summaryCostNoDiscount)
                        spPrice.length
                    else if (t.isSelected) costFmt.length
                    else "$sumPrice ${listener?.getCurrency()}".length

                spPrice.setSpan(
                    AbsoluteSizeSpan(textSizeMedium),
                    0,
                    priceLength,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                cost = spPrice
            }
            // When there is no price, `cost` is still empty here, so any text left from an earlier
            // binding is cleared.
            itemView.findViewById<TextView>(R.id.tv_cost).text = cost
        }
        // The listener is read when the click happens, so a listener set after bind still receives
        // it.
        itemView.setOnClickListener { this@TariffViewHolder.listener?.onTariffClicked(t) }
    }

    interface TariffSelectionListener : ItemClickListener {
        fun onTariffClicked(t: Tariff)
        fun isApproximate(): Boolean
        fun getCurrency(): String
    }

    override fun setListener(listener: Any) {
        // Throws ClassCastException unless the object implements TariffSelectionListener.
        this.listener = listener as TariffSelectionListener
    }
}
