/*
 * Sends a like or dislike for the worker on the current order and turns the repository's result
 * into a screen state shown on the UI dispatcher. Errors are also recorded with the crash
 * reporter.
 */
package app.order2

import crash.CrashReporter
import errors.describe
import errors.getErrorMessage
import app.response.Result
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import app.order5.rateWorker

internal suspend fun DetailOrderPresenter.likeWorkerCoroutine(like: Boolean) {
    when (val result =
        orderRepository.rateWorker(profile, like, orderId)) {
        is Result.Success -> withContext(uiDispatcher) {
            this@likeWorkerCoroutine.viewState.showScreenState(
                ScreenState.Success()
            )
        }
        is Result.Warning -> withContext(uiDispatcher) {
            this@likeWorkerCoroutine.viewState.showScreenState(
                ScreenState.Warning(
                    result.info.describe(
                        this@likeWorkerCoroutine.context
                    )
                )
            )
        }
        is Result.Error -> withContext(uiDispatcher) {
            // The throwable is recorded before the error state is shown, both on the UI
            // dispatcher.
            CrashReporter.getInstance().record(result.throwable)
            this@likeWorkerCoroutine.viewState.showScreenState(
                ScreenState.Error(
                    result.throwable.getErrorMessage(context)
                )
            )
        }
        else -> Unit
    }
}
