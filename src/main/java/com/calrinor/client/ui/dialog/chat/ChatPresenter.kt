/*
 * Drives a paged chat message list. requestChatList starts a coroutine in the presenter scope that
 * returns early while a load is flagged or once page passes lastPage. Otherwise it fetches the
 * profile on first use, shows a loader that fits the page, sets the loading flag and runs
 * fetchChatList on the IO dispatcher.
 */
package com.calrinor.client.ui.dialog.chat

import android.content.Context
import app.address.CostInfo
import app.chat.MessageListView
import app.chat.fetchChatList
import app.mapper2.MessageMapper
import app.model.Profile
import app.order5.OrderRepository
import app.profile.api.ClientApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import ui.state2.ScreenState

class ChatPresenter(
    val context: Context,
    val profileRepository: ClientApi,
    val orderRepository: OrderRepository,
    val messageMapper: MessageMapper,
    var orderId: String
) :
    MvpPresenter<MessageListView>() {

    var messages = ArrayList<CostInfo>()
    var profile: Profile? = null
    /**
     * Both start at 1, so the first request passes the page > lastPage check; with page 2 and
     * lastPage 1 it returns at once.
     */
    var page = 1
    var lastPage = 1
    var loading = false

    fun requestChatList(clearList: Boolean = false, showProgress: Boolean = false) {
        presenterScope.launch {
            if (loading) {
                return@launch
            }

            if (page > lastPage) {
                return@launch
            }

            if (profile == null) {
                profile = profileRepository.getCart()
            }

            // On page 1 the full Loading screen state appears only when showProgress is true;
            // later pages always call showLoader instead.
            if (page == 1) {
                if (showProgress) {
                    viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }
            } else {
                viewState.showLoader()
            }

            loading = true

            withContext(Dispatchers.IO) {
                fetchChatList(clearList)
            }
        }
    }

}
