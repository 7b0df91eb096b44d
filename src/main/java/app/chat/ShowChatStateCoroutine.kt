/*
 * Marks the screen as successful, then hands the view the current messages; call it on the main
 * thread.
 */
package app.chat

import com.calrinor.client.ui.dialog.chat.ChatPresenter
import ui.state2.ScreenState

fun ChatPresenter.showChatState(){
    viewState.showScreenState(ScreenState.Success())
    viewState.showMessageList(messages)
}
