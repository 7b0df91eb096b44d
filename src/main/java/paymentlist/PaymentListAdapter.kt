package paymentlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import app.model.PaymentType
import app.model.Profile
import com.calrinor.client.R
import list.adapter.ItemClickListener

/**
 * The checkout's payment choices, one row each; the row of the payment in use is checked. A tap is
 * handed to the listener.
 */
class PaymentListAdapter(private val listener: OnPaymentClickListener) : RecyclerView.Adapter<PaymentListAdapter.PaymentHolder>() {

    interface OnPaymentClickListener : ItemClickListener {
        /** The profile whose saved payment is the one in use. */
        fun getCardState(): Profile
    }

    var items: List<CostInfo> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class PaymentHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder =
        PaymentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val item = items[position]
        val payment = item as? PaymentType
        holder.textView.text = payment?.let { PaymentAdapter.nameOf(holder.textView.context, it) } ?: ""
        // A card or a company account is in use only with its own id; other types by type alone.
        holder.textView.isChecked = payment != null && payment.paymentType == listener.getCardState().paymentType && when (payment.paymentType) {
            "CARD" -> payment.paymentId == listener.getCardState().pan
            "CORP_BALANCE" -> payment.paymentId == listener.getCardState().company
            else -> true
        }
        holder.textView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
