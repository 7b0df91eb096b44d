/*
 * Reacts to scrolling of a ChatDialog's message list in two ways: it drops the title's elevation
 * while the list is being scrolled at its top, and it asks the owner's presenter for the next page
 * when the last fully visible item nears the end of the loaded messages.
 */
package app.chat

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R

class ChatScrollListener(private val owner: ChatDialog) : RecyclerView.OnScrollListener() {

    private var previousPosition = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val isMessagesAtTop =
            !owner.contentView.findViewById<RecyclerView>(R.id.rv_messages).canScrollVertically(-1)
        // scrollState above 0 means dragging or settling, so at the top but idle the title keeps
        // the space_small_ms elevation.
        val isMessagesScrolled =
            owner.contentView.findViewById<RecyclerView>(R.id.rv_messages).scrollState > 0
        val nextElevation = when {
            isMessagesAtTop && isMessagesScrolled -> 0f
            else -> owner.resources.getDimension(R.dimen.space_small_ms)
        }
        owner.contentView.findViewById<TextView>(R.id.tv_title).elevation = nextElevation

        val extractedLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val itemPosition = extractedLayoutManager.findLastCompletelyVisibleItemPosition()

        // Example: with 20 messages, last fully visible position 15 passes (15 >= 15) and 14 does
        // not; -1, when no item is fully visible, passes only with 4 or fewer messages.
        val allowLoadMore = itemPosition >= owner.presenter.messages.size - 5
        val pagerCondition = owner.presenter.messages.isNotEmpty()
        // When the last response had no lastPage, lastPage equals page and this stays false.
        val pageNum = owner.presenter.page < owner.presenter.lastPage

        // no request before the first scroll event has stored a position
        val isScrolling = previousPosition != -1
        if (allowLoadMore && pagerCondition && pageNum && isScrolling && !owner.presenter.loading) {
            owner.presenter.page++
            // The next page is appended; clearList = true would ask for page 1 again.
            owner.presenter.requestChatList(clearList = false)
        }
        // Stored on every call, so the first onScrolled never requests a page.
        previousPosition = itemPosition
    }
}
