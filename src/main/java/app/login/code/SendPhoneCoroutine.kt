/*
 * Asks the login repository to send an SMS code to a phone number and reports the outcome through
 * the presenter's screen state. Response codes 0 and 19 give Success, 22 gives a wait warning, and
 * every other code, Warning or Error gives a mapped warning.
 */
package app.login.code

import app.response.Result
import com.calrinor.client.R
import com.calrinor.client.ui.login.code.LoginCodePresenter
import ui.state2.ScreenState
import errors.ErrorMapper
import app.repository.requestSmsCode

class SendPhoneCoroutine(
    private val presenter: LoginCodePresenter,
    private val phone: String
) {

    suspend fun run() {
        val response = presenter.loginRepository.requestSmsCode(phone, presenter.profile)
        when (response) {
            is Result.Success -> {
                val info = response.data
                val result = info.result

                when (info.code) {
                    0, 19 -> {
                        presenter.showScreenState(ScreenState.Success())
                    }
                    22 -> {
                        // A missing result gives 0, so the message shows a zero-second wait; e.g.
                        // waitSeconds 45 is formatted into the string.
                        val leftSeconds = result?.waitSeconds ?: 0
                        val errorText = presenter.context.getString(R.string.error_cannot_send_sms, leftSeconds)
                        presenter.showScreenState(ScreenState.Warning(errorText))
                    }
                    else -> {
                        // Any code other than 0, 19 or 22 is mapped through the server's info key.
                        val errorText = presenter.context.getString(ErrorMapper.getErrorResId(info.info))
                        presenter.showScreenState(ScreenState.Warning(errorText))
                    }
                }
            }
            is Result.Warning -> {
                val errorText = presenter.context.getString(ErrorMapper.getErrorResId(response.info))
                presenter.showScreenState(ScreenState.Warning(errorText))
            }
            is Result.Error -> {
                // The throwable is logged before being mapped to a user message; the Warning
                // branch logs nothing.
                ErrorMapper.logError(response.throwable)
                val errorText = presenter.context.getString(ErrorMapper.getErrorResId(response.throwable))
                presenter.showScreenState(ScreenState.Warning(errorText))
            }
        }
    }

}
