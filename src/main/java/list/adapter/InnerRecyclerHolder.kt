/*
 * A row whose content is another list. The holder owns one ItemListAdapter for its whole life, and
 * each bind gives it the bound item's entries and orientation.
 */
package list.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import com.calrinor.client.R

/** A row holding a nested list (InnerItemList), laid out in the list's orientation. */
class InnerRecyclerHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val adapter = ItemListAdapter()
    fun getItemAdapter() = adapter

    init {
        recyclerView.adapter = adapter
    }

    override fun bind(item: CostInfo) {
        // The adapter must bind only InnerItemList items here, or the cast throws
        // ClassCastException.
        val list = item as InnerItemList
        // A new layout manager on each bind, so a recycled holder takes the orientation of the
        // list it now shows.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, list.orientation, false)
        adapter.submitItems(list.itemList)
    }

    override fun setListener(listener: Any) {
        // Any listener that isn't an ItemClickListener sets the inner listener to null.
        adapter.listener = listener as? ItemClickListener
    }
}
