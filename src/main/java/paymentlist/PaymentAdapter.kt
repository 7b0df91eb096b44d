package paymentlist

import format.getPaymentTypeName
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentType
import app.model.Profile
import com.calrinor.client.R

/**
 * The payment methods to choose from, one row each; the one the profile pays with is checked. A
 * tap chooses the row's method; a bound card also has a remove button.
 */
class PaymentAdapter(
    private var items: List<PaymentType>,
    private val listener: ItemListener
) : RecyclerView.Adapter<PaymentAdapter.PaymentHolder>() {

    interface ItemListener {
        fun onRemoveRequested(item: PaymentType)

        fun onPaymentSelected(item: PaymentType)

        /** The profile whose payment method is the one in use. */
        fun currentProfile(): Profile
    }

    class PaymentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: CheckedTextView = itemView.findViewById(R.id.tv_payment_name)
        val remove: View = itemView.findViewById(R.id.btn_remove_payment)
    }

    fun setItems(items: List<PaymentType>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder =
        PaymentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_card, parent, false))

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val item = items[position]
        val profile = listener.currentProfile()
        holder.name.text = nameOf(holder.itemView.context, item)
        // A card or a company account is in use only with its own id; other types by type alone.
        holder.name.isChecked = item.paymentType == profile.paymentType && when (item.paymentType) {
            "CARD" -> item.paymentId == profile.pan
            "CORP_BALANCE" -> item.paymentId == profile.company
            else -> true
        }
        holder.itemView.setOnClickListener { listener.onPaymentSelected(item) }
        holder.remove.visibility = if (item.paymentType == "CARD") View.VISIBLE else View.GONE
        holder.remove.setOnClickListener { listener.onRemoveRequested(item) }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** The type's name, then the card number or the company, then the balance of an account. */
        fun nameOf(context: Context, item: PaymentType): String {
            val name = listOf(getPaymentTypeName(context, item.paymentType),
                if (item.paymentType == "CARD") item.paymentId else item.description).filter { it.isNotEmpty() }.joinToString(" ")
            return if (item.paymentType == "PERSONAL_ACCOUNT" || item.paymentType == "CORP_BALANCE") "$name (${item.balance})" else name
        }
    }
}
