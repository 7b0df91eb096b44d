/*
 * Starts a chat load in the presenter's scope: loading is set and the optional loader shown before
 * fetchChatList runs on the IO dispatcher.
 */
package app.chat

import com.calrinor.client.ui.dialog.chat.ChatPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope

fun ChatPresenter.requestChatList(showProgress: Boolean = false, isRefresh: Boolean = false) {
    presenterScope.launch {
        loading = true
        if (showProgress)
            viewState.showLoader()
        withContext(Dispatchers.IO) {
            fetchChatList(isRefresh)
        }
    }
}
