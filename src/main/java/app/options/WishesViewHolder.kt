/*
 * Binds a tariff option row that either toggles on and off or counts from 0 to maxCount. When
 * maxCount is at most 1, a switch is shown and a tap on the whole row flips count between 0 and 1.
 * Otherwise plus and minus buttons change the count. Each handler changes option.count in place
 * and then calls onWishChanged. The row only redraws the new count when bind runs again.
 */
package app.options

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ae.v1_2
import androidx.appcompat.widget.SwitchCompat
import app.address.CostInfo
import app.tariff.TariffOption
import com.calrinor.client.R
import extensions.getDrawableCompat as getCompatDrawable
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener

class WishesViewHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {
    @JvmField var listener: OnWishesUpdatedListener? = null

    override fun bind(item: CostInfo) {
        val option = item as TariffOption

        // This is an exact string match. "0.00" shows the free label, but "0" would show as "0"
        // followed by the currency.
        val price = if (option.price != "0.00") {
            "${option.price} ${listener?.getCurrency().orEmpty()}"
        } else {
            itemView.context.resources.getString(R.string.free)
        }

        itemView.findViewById<TextView>(R.id.tv_price).text = price
        itemView.findViewById<TextView>(R.id.tv_name).text = option.name

        bindButtons(itemView, option)

        itemView.findViewById<TextView>(R.id.tv_count).text = option.count.toString()
        itemView.findViewById<ImageView>(R.id.iv_icon).apply {
            visibility = if (option.iconUrl.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Runs even when iconUrl is empty. The view is then hidden anyway, and the placeholder
        // covers a failed load.
        com.bumptech.glide.Glide.with(itemView.context)
            .load(Uri.parse(option.iconUrl))
            .placeholder(R.drawable.placeholder_provider)
            .into(itemView.findViewById<ImageView>(R.id.iv_icon))
        itemView.findViewById<SwitchCompat>(R.id.sw_status).apply {
            // The switch and the counter layout are mutually exclusive; maxCount 1 shows the
            // switch only.
            visibility = if (option.maxCount <= 1) View.VISIBLE else View.GONE
            isChecked = option.count != 0
        }

        val available = option.maxCount > 1
        itemView.findViewById<LinearLayout>(R.id.layout_count).visibility =
            if (available) View.VISIBLE else View.GONE

        if (available) {
            // Clears any row toggle left over from an earlier bind of this recycled holder, so
            // only the buttons change the count.
            itemView.setOnClickListener(null)
            itemView.findViewById<ImageButton>(R.id.btn_minus).setOnClickListener {
                // The guards repeat the enabled state set in bindButtons, so count stays within 0
                // to maxCount.
                if (option.count > 0) {
                    option.count--
                    listener?.onWishChanged(option)
                }
            }

            itemView.findViewById<ImageButton>(R.id.btn_plus).setOnClickListener {
                if (option.count < option.maxCount) {
                    option.count++
                    listener?.onWishChanged(option)
                }
            }
        } else {
            itemView.setOnClickListener {
                // Any positive count, even one above 1, resets to 0. Zero becomes 1.
                option.count = if (option.count > 0) 0 else 1
                listener?.onWishChanged(option)
            }
        }
    }

    /**
     * Re-applies the selector icons and sets the enabled state from the current count. For
     * example, with count 3 and maxCount 3, plus is disabled and minus is enabled.
     */
    fun bindButtons(itemView: View, option: TariffOption) {
        itemView.findViewById<ImageButton>(R.id.btn_plus).apply {
            setImageDrawable(itemView.context.getCompatDrawable(R.drawable.selector_circle_plus))
        }
        itemView.findViewById<ImageButton>(R.id.btn_plus).apply {
            isEnabled = option.count != option.maxCount
        }
        itemView.findViewById<ImageButton>(R.id.btn_minus).apply {
            setImageDrawable(itemView.context.getCompatDrawable(R.drawable.selector_circle_minus))
        }
        itemView.findViewById<ImageButton>(R.id.btn_minus).apply {
            isEnabled = option.count != 0
        }
    }

    override fun setListener(listener: Any?) {
        // Null or a listener of another type throws here.
        this.listener = listener as OnWishesUpdatedListener
    }

    interface OnWishesUpdatedListener: ItemClickListener {
        fun getCurrency(): String?
        fun onWishChanged(tariffOption: TariffOption)
    }
}
