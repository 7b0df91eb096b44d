/*
 * Binds one cart entry to a row view. It builds the price text, name, count, variant and option
 * labels and picture, then wires the row's taps. Data not held on the item comes from the
 * CartActions callback, which the adapter hands in through setListener: currency, extra section
 * price, product, variant name and option label. While that callback is null, those lookups yield
 * null, zero or the disabled plus drawable. Row, remove and quantity taps go back through the same
 * callback object or a QuantityClickListener built from this holder and the item.
 */
package app.cart3

import viewutil.DebouncedClickListener
import format.PriceFormatter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calrinor.client.R
import app.address.CostInfo
import app.catalog.CartItem
import app.catalog.Product
import app.dialog2.KeyAction
import crash.CrashReporter
import extensions.hide
import extensions.getColorFromAttr as resolveColor
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class CartItemViewHolder(itemView: View) : BaseItemViewHolder<CartItem>(itemView) {

    /**
     * Supplies the lookups bind needs and receives row taps; getOptionLabel may return null, and
     * then the option label keeps whatever text and visibility it had before.
     */
    interface CartActions : ItemClickListener {
        fun getCurrency(): String
        fun canIncrease(item: CartItem): Boolean

        fun findProduct(productId: String): Product?
        fun checkAvailability(item: CartItem, after: KeyAction): Boolean
        fun removeItem(item: CartItem)
        fun getPrice(productId: String, promoCode: String, sectionId: String): Double
        fun getVariantName(productId: String, variantId: String): String
        fun getOptionLabel(parentId: String, optionId: String, sectionId: String): String?
    }
    /**
     * Resolved once per holder from the theme attribute and reused on every bind as the colour of
     * the struck-through regular price.
     */
    private val strokeColor4 = itemView.context.resolveColor(R.attr.content_stroke2)
    /**
     * Pixel size, because AbsoluteSizeSpan below is built with its default pixel unit.
     */
    private val smallFontSize = itemView.context.resources.getDimensionPixelSize(R.dimen.font_size_small)

    /**
     * Stays null until setListener runs; every use below goes through a ?. call, so a missing
     * callback leaves values blank or zero there instead of throwing.
     */
    @JvmField var actions: CartActions? = null
    /**
     * Throws ClassCastException when given a CostInfo that is not a CartItem.
     */
    override fun bind(b: CostInfo) {
        val item: CartItem = b as CartItem
        with(itemView) {
            val currency = actions?.getCurrency()
            // Extra per-unit amount added to both the discounted and the regular unit price; only
            // items with a section id get it, and all others and a null callback use 0.0.
            val price = actions?.let {
                if (item.hasSectionId()) {
                    it.getPrice(item.productId, item.promoCode!!, item.getSectionId())
                } else 0.0
            } ?: 0.0
            // Null when the item has no discounted price, which also skips the span styling below.
            val priceDisplay = item.priceWithDiscount?.let { priceWithDiscount ->
                priceWithDiscount.toDouble() + price
            }?.let {
                PriceFormatter.format(it * item.quantity) + " $currency"
            }
            // Worked example: price 10, priceWithDiscount 8, extra 2, quantity 3 gives (8+2)*3 =
            // 30 on the first line and (10+2)*3 = 36 on the second, each before formatting and
            // followed by the currency.
            val finalPriceDisplay = "${PriceFormatter.format((item.price.toDouble() + price) * item.quantity)} $currency"
            // Two lines only when a discounted price exists and differs from the regular price;
            // otherwise the regular total stands alone.
            val result = if (item.priceWithDiscount != null && item.priceWithDiscount != item.price) {
                "$priceDisplay\n$finalPriceDisplay"
            } else finalPriceDisplay
            val spannableString = SpannableString(result)
            // the regular price on the second line is shown small and struck through
            if (priceDisplay != null) {
                // Spans start right after the discounted text, so they cover the newline and the
                // regular total.
                spannableString.setSpan(AbsoluteSizeSpan(smallFontSize), priceDisplay.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableString.setSpan(StrikethroughSpan(), priceDisplay.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(strokeColor4),
                    priceDisplay.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tv_cost).text = spannableString
            findViewById<TextView>(R.id.tv_name).text = item.productName
            findViewById<TextView>(R.id.tv_count).text = item.quantity.toString()
            // Default visibility from the section id; the section branch below may change it again
            // once the variant name is known.
            findViewById<TextView>(R.id.tv_variant).isVisible = item.getSectionId() != "0"
            if (item.additiveIds.isEmpty()) {
                // Only hides here; the option label lookup further down is the only place that can
                // show it again.
                findViewById<TextView>(R.id.tv_option).hide()
            }
            findViewById<ImageButton>(R.id.btn_plus).background = null
            findViewById<ImageButton>(R.id.btn_minus).background = null

            // A null callback makes the when fall to else, so the plus button shows the disabled
            // drawable.
            val plusImage = when (actions?.canIncrease(item)) {
                true -> R.drawable.plus_8
                else -> R.drawable.plus_8_disable
            }
            findViewById<ImageButton>(R.id.btn_plus).setImageResource(plusImage)

            if (item.hasSectionId()) {
                actions?.let {
                    it.findProduct(item.productId)?.also { product ->
                        val variantName = actions?.getVariantName(product.productId, item.getTypeId())
                        findViewById<TextView>(R.id.tv_variant).text = variantName
                        findViewById<TextView>(R.id.tv_variant).isVisible = variantName?.isNotEmpty() == true
                        // The first additive name is used as the image source when present,
                        // otherwise the product photo.
                        val url = if (item.additiveNames.isNotEmpty()) item.additiveNames[0] else product.photo
                        val requestOption: RequestOptions =
                            RequestOptions().transform(CenterCrop(), GranularRoundedCorners(16f, 16f, 16f, 16f))
                        loadImage(findViewById<ImageView>(R.id.product_image), url, requestOption) {}
                        // Exceptions from the option lookup are reported to CrashReporter and
                        // swallowed, so the rest of bind, including the click wiring, still runs.
                        try {
                            actions?.getOptionLabel(product.productId, item.promoCode!!, item.getSectionId())?.also { optionLabel ->
                                if (optionLabel?.isNotEmpty() == true) {
                                    findViewById<TextView>(R.id.tv_option).text = optionLabel
                                }
                                findViewById<TextView>(R.id.tv_option).isVisible = optionLabel.isNotEmpty()
                            }
                        } catch (e: java.lang.Exception) {
                            val crashReporter = CrashReporter.getInstance()
                            e.printStackTrace()
                            crashReporter.report(e)
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // Items without a section show neither variant nor option label.
                findViewById<TextView>(R.id.tv_variant).hide()
                findViewById<TextView>(R.id.tv_option).hide()
            }
            // Listeners are replaced on each bind so they hold this bind's item; the two quantity
            // buttons differ only in the last argument, 0 for minus and 1 for plus.
            findViewById<ImageButton>(R.id.btn_minus).setOnClickListener(QuantityClickListener(this@CartItemViewHolder, item, 0))
            findViewById<ImageButton>(R.id.btn_plus).setOnClickListener(QuantityClickListener(this@CartItemViewHolder, item, 1))
            // Row taps and remove-icon taps both use DebouncedClickListener with the same 400
            // argument and forward the item to the callback.
            setOnClickListener(object : DebouncedClickListener(400) {
                override fun onClicked(v: View) {
                    actions?.onItemClick(item)
                }
            })
            findViewById<ImageView>(R.id.iv_remove_item).setOnClickListener(object : DebouncedClickListener(400) {
                override fun onClicked(v: View) {
                    actions?.removeItem(item)
                }
            })
        }
    }

    override fun setListener(o: Any) {
        // Passing anything that does not implement CartActions throws ClassCastException here.
        actions = o as CartActions
    }
}
