/*
 * Binds one chat message into a list row: the text, an HH:mm time in the context's locale, and
 * side-specific placement, text colour and bubble background. Every visual choice depends on
 * whether item.type equals "2", which gets the end side, the accent text attribute and the
 * right-hand bubble. Any other type gets the start side. setListener only stores the listener, and
 * bind does not read it.
 */
package chat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import app.address.CostInfo
import app.order3.OrderChatItem
import extensions.getLocale
import com.calrinor.client.R
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import eventloop.g0_2

import java.text.SimpleDateFormat
import java.util.Date

class ChatMessageViewHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {
    /**
     * Created once per holder and reused on every bind.
     */
    private val timeFormat =
        SimpleDateFormat("HH:mm", itemView.context.getLocale())
    var listener: ItemClickListener? = null

    override fun bind(item: CostInfo) {
        // Any CostInfo that is not an OrderChatItem makes this cast throw.
        item as OrderChatItem
        itemView.findViewById<TextView>(R.id.message).text = item.text
        // time is converted to a Long and read by Date as milliseconds since the epoch.
        itemView.findViewById<TextView>(R.id.tv_time).text =
            timeFormat.format(Date(item.time.toLong()))
        // messages of type "2" are placed on the end side, all others on the start side
        val alignment = if (item.type == "2") Gravity.END else Gravity.START
        // A bias of 1 pushes the container to its end constraint and 0 to its start constraint.
        val maxWidth = if (item.type == "2") 1f else 0f
        itemView.findViewById<FrameLayout>(R.id.message_container).updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = maxWidth
        }
        val textColor = if (item.type == "2") R.attr.accent_text else R.attr.content_text
        val background = if (item.type == "2") R.drawable.chat_right else R.drawable.chat_left
        itemView.findViewById<TextView>(R.id.tv_time).gravity = alignment
        itemView.findViewById<TextView>(R.id.message).setTextColor(
            g0_2.C(
                itemView.context, textColor
            )
        )
        itemView.findViewById<TextView>(R.id.message).background =
            g0_2.H(itemView.context, background)
        // New params are built on each bind, so a recycled row never keeps the previous message's
        // side. The gravity places the text on the same side inside the container.
        itemView.findViewById<TextView>(R.id.message).layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                alignment
            )
    }

    override fun setListener(item: Any?) {
        // Null is accepted, and any object that is not an ItemClickListener makes the cast throw.
        listener = item as ItemClickListener?
    }
}
