package search.tags

import android.view.View
import android.widget.TextView
import app.address.CostInfo
import app.boats.listeners.DispatchClickListener
import com.calrinor.client.R
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import search.item.SearchTagItem

/** A search tag row; a tap on a normal-style tag goes to the listener. */
class SearchTagHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

    @JvmField
    var listener: ItemClickListener? = null

    override fun bind(item: CostInfo) {
        val tag = item as SearchTagItem
        itemView.findViewById<TextView>(R.id.tv_search_tag).text = tag.text
        itemView.setOnClickListener(DispatchClickListener(tag, this, 22))
    }

    override fun setListener(listener: Any) {
        this.listener = listener as ItemClickListener
    }

    companion object {
        /** The view type ItemFactory gives a SearchTagItem. */
        @JvmField
        val VIEW_TYPE = 116
    }
}
