/*
 * Binds a single-choice extra option row: its name, a price with a listener-supplied suffix, and a
 * radio button checked when the option's count is nonzero. A tap on the row group is passed to the
 * listener. This holder never changes the count itself.
 */
package app.options

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.CostInfo
import app.tariff.TariffOption
import com.calrinor.client.R
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener

class AdditionalWishesViewHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {
    @JvmField var listener: OnAdditionalWishesListener? = null

    override fun bind(item: CostInfo) {
        // Throws ClassCastException if the adapter hands over any CostInfo that is not a
        // TariffOption.
        val option = item as TariffOption
        // A null listener or null text leaves only a trailing space after the price.
        val currency = listener?.getAdditionalText() ?: ""

        itemView.findViewById<TextView>(R.id.name_wishes).text = option.name
        itemView.findViewById<AppCompatRadioButton>(R.id.radioButton).isChecked = option.count != 0
        itemView.findViewById<TextView>(R.id.price_wishes).text = "${option.price} $currency"
        itemView.findViewById<ConstraintLayout>(R.id.radio_group_wishes).setOnClickListener {
            listener?.onWishClick(option)
        }
    }

    override fun setListener(listener: Any?) {
        // Casting to a non-null type, so null or any other listener type throws.
        this.listener = listener as OnAdditionalWishesListener
    }

    interface OnAdditionalWishesListener: ItemClickListener {
        fun getAdditionalText(): String?
        fun onWishClick(tariffOption: TariffOption)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
