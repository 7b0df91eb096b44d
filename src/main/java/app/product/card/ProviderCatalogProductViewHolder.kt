/*
 * Binds one catalog product to a card: a price text that may stack a struck-through price over a
 * bold label price, stock-dependent counter or add controls, a Glide-loaded photo, badge and tag
 * views, and debounced click handlers. setListener must run before bind, because it sets the
 * listener and the lateinit currency symbol that every price string in bind uses. bind asks the
 * listener, per product, whether more can be added and whether the price is visible. The nested
 * click listeners call back through the owner's listener with the holder's adapter position at the
 * moment of the click.
 */
package app.product.card

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.catalog.Provider
import app.catalog.Product
import com.calrinor.client.data.const_.AppConstants
import app.dialog2.KeyAction
import format.formatPrice
import extensions.imageLoader as glideWith
import app.model.Profile
import text.CenteredImageSpan
import app.util.BusinessUtils
import viewutil.DebouncedClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calrinor.client.R
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import app.address.CostInfo
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import androidx.appcompat.content.res.AppCompatResources

class ProductCatalogViewHolder(itemView: View) : BaseItemViewHolder<Product>(itemView) {

    /**
     * While null, bind treats both canAddMore and isPriceVisible as true, and the nested click
     * listeners do nothing.
     */
    @JvmField var listener: ProductCatalogListener? = null
    /**
     * Set only in setListener; if bind runs first, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currency: String

    private val context = itemView.context
    private val cornerRadius = BusinessUtils.dp(10).toFloat()
    /**
     * One spinner per holder, reused across binds: bind starts it and hands it to Glide as the
     * placeholder.
     */
    private val loadingDrawable = CircularProgressDrawable(context).apply {
        setColorSchemeColors(BusinessUtils.colorFromAttr(context, R.attr.accent_bg))
        strokeWidth = 5f
        centerRadius = 30f
    }
    private val priceColor = BusinessUtils.colorFromAttr(context, R.attr.content_stroke)
    private val mediumFontSize = itemView.resources.getDimensionPixelSize(R.dimen.font_size_medium)
    private val tinyhFontSize = itemView.resources.getDimensionPixelSize(R.dimen.font_size_tiny_h)

    override fun setListener(itemListener: Any) {
        val productListener = itemListener as ProductCatalogListener
        listener = productListener
        productListener.getProvider()
        currency = BusinessUtils.currencySymbol(context, productListener.getConfig().balanceCurrency)
    }

    override fun bind(item: CostInfo) {
        val product = item as Product
        val canAddMoreProduct = listener?.canAddMore(product) ?: true
        val price: String
        val textPrice: SpannableString
        val priceEnd: Int
        val style: CharacterStyle
        val isPriceVisible = listener?.isPriceVisible(product) ?: true
        val textPriceInCart: String

        // A null or non-numeric code becomes 0.0 before formatting, so the card shows a zero price
        // rather than failing.
        price = (product.code?.toDoubleOrNull() ?: 0.0).formatPrice()
        val labelText = product.label
        // With a label: first line is the struck-through price, second line the bold label price
        textPrice = if (labelText != null) {
            val label = (labelText.toDoubleOrNull() ?: 0.0).formatPrice()
            // The first line plus its newline. With price "12.00" and currency "$", the first line
            // "12.00 $" is 7 characters, so priceEnd is 8 and the bold span covers index 8 to the
            // end.
            priceEnd = 1 + "$price $currency".length

            val productPriceString = "$price $currency\n$label $currency"
            // Only the first line is resized: medium font when the product is published, the tiny
            // size otherwise.
            val sizeSpan = AbsoluteSizeSpan(if (product.published) mediumFontSize else tinyhFontSize)
            style = StrikethroughSpan()
            SpannableString(productPriceString).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    priceEnd,
                    productPriceString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(sizeSpan, 0, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(priceColor), 0, priceEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } else {
            val productPriceString = "$price $currency"
            priceEnd = productPriceString.length
            // Without a label there is a single line, so priceEnd is its full length and the whole
            // text gets bold instead of strikethrough.
            style = StyleSpan(Typeface.BOLD)
            SpannableString(productPriceString)
        }
        // Applies the branch's chosen style over 0..priceEnd: strikethrough on the old price line,
        // or bold on the only line.
        textPrice.setSpan(style, 0, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val cartLabel = product.label
        // The price shown after the dot icon in the offer line: the label price when one exists,
        // else the regular price.
        textPriceInCart = if (cartLabel != null) {
            "${(cartLabel.toDoubleOrNull() ?: 0.0).formatPrice()} $currency"
        } else {
            "$price $currency"
        }

        // The add button row shows only at zero stock and the counter only at positive stock, so a
        // negative stock hides both.
        itemView.findViewById<LinearLayout>(R.id.cl_button).apply {
            visibility = if (product.stock == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        itemView.findViewById<LinearLayout>(R.id.layout_count).apply {
            visibility = if (product.stock > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // The overlay and the price text are exact opposites, both driven by isPriceVisible.
        itemView.findViewById<CardView>(R.id.over_product).apply {
            visibility = if (!isPriceVisible) View.VISIBLE else View.GONE
        }
        itemView.findViewById<TextView>(R.id.tv_price).apply {
            visibility = if (isPriceVisible) View.VISIBLE else View.GONE
        }

        itemView.findViewById<TextView>(R.id.tv_price).text = textPrice
        itemView.findViewById<TextView>(R.id.tv_count).text = product.stock.toString()
        itemView.findViewById<ImageButton>(R.id.btn_plus).isEnabled = canAddMoreProduct

        itemView.findViewById<ImageButton>(R.id.btn_minus)
            .setOnClickListener(ProductMinusClickListener(product, isPriceVisible, this, 1))
        // The fully qualified name selects the top-level ProductClickListener in this package, not
        // the private nested class of the same name below.
        itemView.findViewById<ImageButton>(R.id.btn_plus)
            .setOnClickListener(app.product.card.ProductClickListener(product, isPriceVisible, this, canAddMoreProduct))

        itemView.findViewById<ImageButton>(R.id.btn_add).visibility = if (isPriceVisible) View.VISIBLE else View.GONE
        // 400 ms debounce; isPriceVisible becomes the listener's inc flag.
        itemView.findViewById<ImageButton>(R.id.btn_add)
            .setOnClickListener(ProductAddClickListener(400, product, isPriceVisible, this))

        loadingDrawable.start()

        // Source order: the photo if non-empty; else the placeholder mipmap when there are no
        // images; else the first image.
        glideWith(itemView.context)
            .load(
                if (product.photo.isNotEmpty()) product.photo.toUri()
                else if (product.images.isEmpty()) R.mipmap.ic_product_placeholder
                else product.images[0].toUri()
            )
            .placeholder(loadingDrawable)
            .error(R.drawable.placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(RequestOptions().transform(CenterCrop(), GranularRoundedCorners(cornerRadius, cornerRadius, 0f, 0f)))
            .into(itemView.findViewById<ImageView>(R.id.iv_photo))

        // Only these two view types get a fixed 100dp width and full height; other types leave the
        // layout params as they are.
        if (product.viewType == "badge" || product.viewType == "sale_items") {
            (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = BusinessUtils.dp(100)
                height = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.layoutParams = this
            }
        }

        // A missing badge or badge name is checked as an empty string.
        val isSpecialBadge = AppConstants.SPECIAL_BADGES.contains(product.badge?.badgeName.orEmpty())

        // The icon and the text badge are mutually exclusive, and both are hidden when there is no
        // badge.
        itemView.findViewById<ImageView>(R.id.iv_badge).apply {
            visibility = when {
                product.badge != null && isSpecialBadge -> View.VISIBLE
                else -> View.GONE
            }
        }
        itemView.findViewById<TextView>(R.id.tv_badge_name).apply {
            visibility = when {
                product.badge != null && !isSpecialBadge -> View.VISIBLE
                else -> View.GONE
            }
        }

        product.badge?.let { badge ->
            if (isSpecialBadge) {
                val icon = BusinessUtils.drawableFor(
                    itemView.context,
                    BusinessUtils.badgeDrawableRes(badge.badgeName.orEmpty())
                )
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageDrawable(icon)
            } else {
                itemView.findViewById<TextView>(R.id.tv_badge_name).text =
                    BusinessUtils.discountLabel(itemView.context, product)

                // The filled frame is wrapped and tinted with the badge colour, black when the
                // colour is null; Color.parseColor throws IllegalArgumentException on a malformed
                // colour string.
                val defaultDrawable = AppCompatResources.getDrawable(itemView.context, R.drawable.frame_accent_filled12)
                if (defaultDrawable != null) {
                    val wrappedDrawable = DrawableCompat.wrap(defaultDrawable)
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(badge.color ?: "#000000"))
                    itemView.findViewById<TextView>(R.id.tv_badge_name).background = wrappedDrawable
                }
            }
        }

        itemView.findViewById<TextView>(R.id.tv_badge_discount).apply {
            visibility = when {
                product.tag != null -> View.VISIBLE
                else -> View.GONE
            }
        }

        itemView.findViewById<TextView>(R.id.tv_badge_discount).apply {
            if (product.tag != null) {
                text = product.tag
            }
        }

        itemView.findViewById<TextView>(R.id.tv_cat_product_name).text = product.name

        val d = itemView.context.getString(BusinessUtils.typeDescriptionRes(product.typeDescriptionMeasure))
        val specialText = itemView.findViewById<TextView>(R.id.tv_cat_product_price_def_type)
        val text = product.offerLabel + d
        val spannableString = SpannableStringBuilder(text)
        if (product.stock != 0) {
            val drawable = BusinessUtils.drawableFor(itemView.context, R.drawable.ellipse_stroke1)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

                val imageSpan = CenteredImageSpan(drawable)
                // Three spaces are appended and the icon span covers the middle one. If the text
                // was 10 characters long it becomes 13, and the span covers index 11 to 12.
                spannableString.append("   ")
                spannableString.setSpan(
                    imageSpan,
                    spannableString.length - 2,
                    spannableString.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.append(textPriceInCart)
            }
        }
        specialText.text = spannableString

        // INVISIBLE rather than GONE, so the line keeps its space when offerLabel is null or
        // empty.
        itemView.findViewById<TextView>(R.id.tv_cat_product_price_def_type).apply {
            var visibility = View.VISIBLE
            val s = product.offerLabel
            if (s.isNullOrEmpty()) {
                visibility = View.INVISIBLE
            }
            setVisibility(visibility)
        }

        // A hidden price disables the card, while the click listener is still attached.
        itemView.isEnabled = isPriceVisible
        itemView.setOnClickListener(ProductClickListener(400, this, product))
    }

    /**
     * Forwards a card tap to onItemClick with the position read at click time, not at bind time.
     */
    private class ProductClickListener(
        intervalMillis: Long,
        private val owner: ProductCatalogViewHolder,
        private val product: Product
    ) :
        DebouncedClickListener(intervalMillis) {
        override fun onClicked(v: View) {
            owner.listener?.onItemClick(product, owner.adapterPosition)
        }
    }

    /**
     * inc carries isPriceVisible. An available product reaches onItemClick only when inc is true.
     * An unavailable one always gets KEY_ADD, whatever inc is.
     */
    private class ProductAddClickListener(
        intervalMillis: Long,
        private val product: Product,
        private val inc: Boolean,
        private val owner: ProductCatalogViewHolder
    ) :
        DebouncedClickListener(intervalMillis) {
        override fun onClicked(v: View) {
            if (product.available) {
                if (inc) {
                    owner.listener?.onItemClick(product, owner.adapterPosition)
                }
            } else {
                owner.listener?.onProductAction(product, KeyAction.KEY_ADD)
            }
        }
    }

    interface ProductCatalogListener : ItemClickListener {
        fun onItemClick(product: Product, position: Int)
        fun onProductAction(product: Product, action: KeyAction)
        fun getConfig(): Profile
        fun getProvider(): Provider?
        fun canAddMore(product: Product): Boolean
        fun isPriceVisible(product: Product): Boolean
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
