/*
 * Binds one additive option into a list row, showing its photo, name, price with currency, and a
 * selected marker and frame. setListener has to run before bind, because it sets the currency that
 * bind appends to the price, and bind reads the listener to decide whether the photo is shown. A
 * click on the row goes to a DispatchClickListener that carries this holder and the additive.
 */
package product

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.address.CostInfo
import app.boats.listeners.DispatchClickListener
import app.catalog.Additive
import com.calrinor.client.R
import format.PriceFormatter
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import com.bumptech.glide.request.RequestOptions
import extensions.getColorFromAttr as colorFromAttr
import extensions.dp
import extensions.getDrawableCompat as drawableRes

/**
 * Представляет информацию об одной дополнительной опции для заказа в списке.
 */
class ProductAdditiveViewHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

    interface ProductAdditiveListener : ItemClickListener {
        val isSelectionEnabled: Boolean

        val currency: String
    }

    private lateinit var currency: String

    /**
     * Shared by every bind: centre crop, then 10dp rounding on the top-left and top-right corners
     * only, since GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left.
     */
    private val requestOptions = RequestOptions()
        .transform(CenterCrop(),
            GranularRoundedCorners(10.dp.toFloat(), 10.dp.toFloat(), 0F, 0F)) as RequestOptions

    /** Рамка выбранной опции, перекрашенная в цвет content_stroke3. */
    private val selectedBackground by lazy {
        // wrap and mutate give this holder its own drawable state, so recolouring does not reach
        // other users of frame_accent; if the resource is missing, a plain ColorDrawable is used
        // and the safe cast skips recolouring it.
        DrawableCompat.wrap(drawableRes(itemView.context, R.drawable.frame_accent) ?: ColorDrawable()).mutate()
            .apply { (this as? GradientDrawable)?.setColor(itemView.context.colorFromAttr(R.attr.content_stroke3)) }
    }

    @JvmField var listener: ProductAdditiveListener? = null

    override fun bind(data: CostInfo) {
        // Throws ClassCastException if the bound CostInfo is not an Additive.
        val additive = data as Additive
        val cost = PriceFormatter.format(additive.cost)

        // The photo is visible only when a listener is set and reports selection enabled; a null
        // listener hides it.
        itemView.findViewById<ImageView>(R.id.iv_photo).visibility =
            if (listener?.isSelectionEnabled == true) View.VISIBLE else View.GONE
        loadImage(itemView.findViewById(R.id.iv_photo), additive.image, requestOptions) {}

        with(itemView) {
            findViewById<TextView>(R.id.tv_additive_name).text = additive.name
            // For example, if PriceFormatter returns "120" and currency is "€", the text is "120
            // €".
            findViewById<TextView>(R.id.tv_additive_cost).text =
                StringBuilder(cost).append(' ').append(currency).toString()

            val selected = findViewById<ImageButton>(R.id.iv_selected)
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift when selection changes.
            selected.visibility = if (additive.isSelected) View.VISIBLE else View.INVISIBLE
            // Both branches set the background on every bind, so a row bound again never keeps a
            // previous item's frame.
            this.background = if (additive.isSelected) {
                selectedBackground
            } else {
                drawableRes(this.context, R.drawable.frame_stroke3_filled)
            }

            setOnClickListener(DispatchClickListener(this@ProductAdditiveViewHolder, additive, 20))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setListener(data: Any) {
        // A listener of another type throws here; currency is copied once, so later changes to the
        // listener's currency are not seen until setListener runs again.
        listener = data as ProductAdditiveListener
        currency = listener!!.currency
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
