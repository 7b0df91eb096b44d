/*
 * Fills one payment-method row from a CostInfo that must be a PaymentType. The icon comes from the
 * payment type, and the label is the description, or the type's name when the description is null
 * or empty.
 */
package app.payment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.address.CostInfo
import app.model.PaymentType
import com.calrinor.client.R
import format.getPaymentIcon
import format.getPaymentTypeName
import list.adapter.BaseItemViewHolder

/** A payment method row: the icon and name of its type. */
class PaymentIconHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

    override fun bind(item: CostInfo) {
        // A CostInfo of any other kind fails this cast with a ClassCastException.
        val payment = item as PaymentType
        itemView.findViewById<ImageView>(R.id.iv_payment_icon)
            .setImageDrawable(getPaymentIcon(itemView.context, payment.paymentType))
        itemView.findViewById<TextView>(R.id.tv_payment_name).text =
            payment.description.takeUnless { it.isNullOrEmpty() } ?: getPaymentTypeName(itemView.context, payment.paymentType)
    }

    override fun setListener(listener: Any) {
    }
}
