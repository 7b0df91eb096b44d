/*
 * Collects the order comment plus the apartment and porch for the first trip address, shown in a
 * single comment item with the other inputs hidden. showOrder fills the fields from an Order.
 * isActive copies the field values back into the host activity's order and address list, and into
 * the presenter's order and its repository. It then returns true so the flow can move on to the
 * creation step.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.order_comment.OrderCommentPresenter
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import com.google.android.material.textfield.TextInputLayout
import app.address3.AddressAdapter as CommentAddressAdapter
import app.ui.flags.FlagSource
import kotlinx.android.synthetic.main.fragment_comment.*
import app.model.Order
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import order.OrderView
import org.koin.android.ext.android.get

class OrderCommentFragment : MvpAppCompatFragment(R.layout.fragment_comment), OrderView, FlagSource {

    override fun getSize() = R.id.action_to_creation

    /**
     * Fetched once from the host activity. Edits to apartment and porch are applied to this list's
     * first element and then saved back, so the list is expected to be non-empty.
     */
    private val orders by lazy { (activity as StepOrderActivity).getAddressList() }
    private val adapter by lazy { CommentAddressAdapter(orders) }

    private val presenter by moxyPresenter { get<OrderCommentPresenter>() }

    override fun showOrder(order: Order) {
        item_comment.findViewById<AppCompatEditText>(R.id.ed_comment).setText(order.comment)
        // Only the first address feeds the apartment and porch fields; orders[0] throws if the
        // list is empty.
        orders[0].let { address ->
            item_comment.findViewById<AppCompatEditText>(R.id.ed_apt).setText(address.apt)
            item_comment.findViewById<AppCompatEditText>(R.id.ed_porch).setText(address.porch)
        }
    }

    override fun isActive(): Boolean {
        // Without a StepOrderActivity host, nothing is saved and the step reports inactive.
        val activity = activity as? StepOrderActivity ?: return false

        // The fields are written into the first address before saveAddresses below, so the saved
        // list carries them. Apartment and porch are kept untrimmed, while the comment is trimmed.
        orders[0].apply {
            apt = item_comment.findViewById<AppCompatEditText>(R.id.ed_apt).text.toString()
            porch = item_comment.findViewById<AppCompatEditText>(R.id.ed_porch).text.toString()
        }

        val comment = item_comment.findViewById<AppCompatEditText>(R.id.ed_comment).text.toString().trim()
        activity.getOrder().comment = comment
        // When the presenter holds an order, that order gets the same comment, is persisted
        // through orderRepository.updateComment by its id, and is re-rendered via showOrder. A
        // null order skips all three steps.
        presenter.run { order?.let { order -> order.comment = comment; orderRepository.updateComment(order.id, comment); viewState.showOrder(order) } }

        activity.saveAddresses(orders)

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as? StepOrderActivity ?: return

        showOrder(activity.getOrder())

        // The list view is hidden in favour of one item_comment row, in which only the comment,
        // apartment and porch inputs stay visible.
        rv_comment.visibility = View.GONE
        item_comment.visibility = View.VISIBLE
        item_comment.apply {
            findViewById<TextInputLayout>(R.id.ly_phone).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.ly_comment).visibility = View.VISIBLE
            findViewById<TextInputLayout>(R.id.ly_intercom).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.ly_apt).visibility = View.VISIBLE
            findViewById<TextInputLayout>(R.id.ly_porch).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_point).visibility = View.GONE
            findViewById<TextView>(R.id.tv_address).visibility = View.GONE
        }
    }

}
