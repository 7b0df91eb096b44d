/*
 * Shows a bottom sheet summing up a cart: a title, the cart cost, the delivery line, the total and
 * a list of cart items. The text comes from string arguments that are read lazily. The item list
 * comes from the public items property, which the caller sets directly. setupDialog attaches the
 * lazily inflated layout to the dialog and fills it.
 */
package app.cart

import format.PriceFormatter
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart2.CartListAdapter
import app.catalog.CartItem
import app.dialog2.BottomSheetBase
import app.divider.ListDividerDecoration
import com.calrinor.client.R

class CartSummaryDialog:BottomSheetBase() {

    /**
     * Each argument falls back to an empty string when the bundle or the key is missing, so none
     * of these fields is ever null.
     */
    private val costCart by lazy { arguments?.getString(ARG_COST_CART) ?: "" }
    private val tariffName by lazy { arguments?.getString(ARG_TARIFF_NAME) ?: "" }
    private val costDelivery by lazy { arguments?.getString(ARG_COST_DELIVERY) ?: "" }
    private val deliveryType by lazy { arguments?.getString(ARG_TYPE_DELIVERY) ?: "" }
    private val costSummary by lazy { arguments?.getString(ARG_COST_SUMMARY) ?: "" }
    val currency by lazy { arguments?.getString(ARG_CURRENCY).orEmpty() }

    private val contentView by lazy { View.inflate(context, R.layout.dialog_cart_list, null) as ViewGroup }
    override fun getContentView(): View = contentView

    var items: List<CartItem> = listOf()

    /**
     * The adapter gets the items list held at its first access in setupDialog, so assigning items
     * after that does not reach the adapter.
     */
    private val adapter by lazy { CartListAdapter(currency, items) }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view = contentView.apply {
            dialog.setContentView(this)

            findViewById<TextView>(R.id.tv_title).text = tariffName
            findViewById<TextView>(R.id.tv_total_without_delivery).text = PriceFormatter.format(costCart) + " " + currency
            // Only the exact value "delivery" shows the delivery cost. Any other value, including
            // an empty one, relabels the line as pickup and shows the free text, and costDelivery
            // goes unused.
            if (deliveryType == "delivery") findViewById<TextView>(R.id.tv_delivery).text = PriceFormatter.format(costDelivery) + " " + currency
            else {
                findViewById<TextView>(R.id.tv_delivery_t).text = getString(R.string.delivery_type_pickup)
                findViewById<TextView>(R.id.tv_delivery).text = getString(R.string.free)
            }

            findViewById<TextView>(R.id.tv_total).text = PriceFormatter.format(costSummary) + " " + currency

            findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
            findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
                ListDividerDecoration(requireActivity(), true, false, null, null, false)
            )

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The caller must put string arguments under these keys for the lazy fields above to read.
     */
    companion object {
        const val ARG_COST_CART = "arg_cost_cart"
        const val ARG_TARIFF_NAME = "arg_tariff_name"
        const val ARG_COST_DELIVERY = "arg_cost_delivery"
        const val ARG_TYPE_DELIVERY = "arg_type_delivery"
        const val ARG_COST_SUMMARY = "arg_cost_summary"
        const val ARG_CURRENCY = "arg_currency"
    }
}
