/*
 * Sends a chat message for the presenter's order. submitMessage shows a loading state, then runs
 * the repository call on the IO dispatcher. Each result type is mapped to a screen state, with the
 * view updated on the main dispatcher. Only a confirmed send leads to a delayed success state and
 * a refresh of the chat list.
 */
package app.chat

import app.response.Result
import errors.ErrorMessageUtils
import errortext.ErrorText
import com.calrinor.client.ui.dialog.chat.ChatPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import app.order5.sendOrderChatMessage

/**
 * Отправка сообщения в чат
 *
 * @param message Текст сообщения
 */
suspend fun ChatPresenter.submitMessage(message: String) {
	(viewState as MessageListView).showScreenState(ScreenState.Loading.INSTANCE)

	// The repository call runs off the main thread, and each UI update inside switches back to
	// Main.
	withContext(Dispatchers.IO) {
		sendMessageResultCoroutine(message)
	}
}

/**
 * Обработка отпрваки сообщения в чат
 *
 * @param message Текст сообщения
 */
private suspend fun ChatPresenter.sendMessageResultCoroutine(message: String) {
	// profile!! throws if profile is null, after the loading state has already been shown.
	val result = orderRepository.sendOrderChatMessage(
		profile = profile!!,
		orderId = orderId,
		message = message
	)
	when(result) {
		is Result.Success -> {
			// A null result, or an isSent that is false or null, counts as not sent, and nothing
			// further is shown or fetched.
			val isChatMessageSent = result.data.result?.isSent == true
			if (isChatMessageSent) {
				// Уведомление об успешной отправке сообщении
				withContext(Dispatchers.Main) { sentNotifyCoroutine() }
				// обновление списка сообщений
				fetchChatList(true)
			}
		}

		is Result.Error -> {
			val errorMessage =
				ErrorMessageUtils.describe(result.throwable, context)
			withContext(Dispatchers.Main) {
				(viewState as MessageListView).showScreenState(ScreenState.Error(errorMessage))
			}
		}

		is Result.Warning -> {
			val resultDescription = ErrorText.describe(result.info, context)
			withContext(Dispatchers.Main) {
				(viewState as MessageListView).showScreenState(ScreenState.Warning(resultDescription))
			}
		}
	}
}

/**
 * Показ успешной отправки сообщения после короткой задержки
 */
private suspend fun ChatPresenter.sentNotifyCoroutine() {
	// The 500 ms pause runs on Main, since the caller has already switched dispatchers.
	delay(500)
	(viewState as MessageListView).showScreenState(ScreenState.Success())
}
