/*
 * Sends one like or dislike for a worker through the presenter's order repository, using the
 * current profile value, and turns each Result case into a screen state on the presenter's view.
 * Errors are recorded with the crash reporter before the error state is shown.
 */
package app.review.dialog

import crash.CrashReporter
import app.response.Result
import ui.state2.ScreenState
import errors.ErrorUtils
import com.calrinor.client.ui.dialog.review.ReviewPresenter
import app.order5.rateWorker

class LikeWorkerSuspend(
    private val presenter: ReviewPresenter,
    private val like: Boolean,
    private val workerId: String
) {
    suspend operator fun invoke() {
        when (val response = presenter.orderRepository.rateWorker(presenter.profile.value, like, workerId)) {
            is Result.Success -> {
                // The view receives the inverse of like, so a like of true reports false to
                // setDisliked.
                presenter.viewState.setDisliked(!like)
                presenter.viewState.showScreenState(ScreenState.Success())
            }
            is Result.Warning -> {
                presenter.viewState.showScreenState(
                    ScreenState.Warning(presenter.context.getString(ErrorUtils.getErrorDescription(response.info)))
                )
            }
            is Result.Error -> {
                CrashReporter.getInstance().recordException(response.throwable)
                presenter.viewState.showScreenState(
                    ScreenState.Error(presenter.context.getString(ErrorUtils.getErrorDescription(response.throwable)))
                )
            }
        }
    }
}
