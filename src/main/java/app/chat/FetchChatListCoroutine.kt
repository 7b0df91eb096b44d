/*
 * Loads one page of an order's chat for ChatPresenter and feeds the result to its view. It needs a
 * profile set; the repository call runs on the caller's dispatcher, and each view call switches to
 * the main thread. Every result branch clears the loading flag; errors and warnings become message
 * screen states, while a success updates lastPage and merges the mapped messages before
 * showChatState renders them.
 */
package app.chat

import androidx.core.os.bundleOf
import app.response.Result
import errors.ErrorUtils
import com.calrinor.client.ui.dialog.chat.ChatPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import app.order5.fetchOrderChat

suspend fun ChatPresenter.fetchChatList(isRefresh: Boolean) {
    val currentProfile = profile!!
    val pageStr = if (isRefresh) "1" else page.toString()
    // A refresh asks for page 1; otherwise the current page counter is sent, which
    // ChatScrollListener raises before requesting.
    when (val result = orderRepository.fetchOrderChat(currentProfile, pageStr, orderId)) {
        is Result.Error -> {
            this@fetchChatList.loading = false
            // The error utilities give string resource ids, resolved with the presenter's context.
            val message = context.getString(ErrorUtils.getExceptionDescription(result.throwable))
            withContext(Dispatchers.Main) {
                viewState.showScreenState(ScreenState.Error(message))
            }
        }
        is Result.Warning -> {
            this@fetchChatList.loading = false
            val message = context.getString(ErrorUtils.getErrorDescription(result.info))
            withContext(Dispatchers.Main) {
                viewState.showScreenState(ScreenState.Warning(message))
            }
        }
        is Result.Success -> {
            val chatResult = result.data.result
            // Without a lastPage in the meta, lastPage becomes the current page, so page <
            // lastPage fails and paging stops.
            this@fetchChatList.lastPage = chatResult?.meta?.lastPage?.toInt()
                ?: page
            val itemList = chatResult?.messages ?: emptyList()

            val detailsBundle = bundleOf("arg_order_id" to orderId)
            val chatList = messageMapper.mapList(itemList, detailsBundle)
            // Example: messages [B, C] and a refreshed page [A, B] give [A, B, C], matched by
            // equals; appended pages are not checked for duplicates.
            if (isRefresh) {
                // new items go in front of the ones already loaded
                this@fetchChatList.messages =
                    (chatList.filter { !this@fetchChatList.messages.contains(it) } + this@fetchChatList.messages).toCollection(ArrayList())
            } else
                this@fetchChatList.messages.addAll(chatList)
            this@fetchChatList.loading = false

            withContext(Dispatchers.Main) {
                showChatState()
            }
        }
    }
}
