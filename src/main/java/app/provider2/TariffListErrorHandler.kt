/*
 * Handles a failed tariff-list result. An IOException shows the network error dialog, whose retry
 * reloads tariffs on the IO dispatcher. Any other throwable is only printed.
 */
package app.provider2

import app.response.NetworkError
import app.response.Result
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import com.calrinor.client.ui.main.provider.MainProviderPresenter
import java.io.IOException
import kotlinx.coroutines.launch
import moxy.presenterScope

class TariffListErrorHandler(
    private val response: Result<TariffListResponse>,
    private val presenter: MainProviderPresenter,
) {

    fun run() {
        // Precondition: the response must be a Result.Error, or this cast throws
        // ClassCastException.
        val throwable = (response as Result.Error).throwable
        if (throwable is IOException) {
            presenter.viewState.showNetworkErrorDialog(object : NetworkError {
                override fun onRetry() {
                    // The retry is launched in presenterScope, so its lifetime follows the
                    // presenter.
                    presenter.presenterScope.launch(presenter.ioDispatcher) {
                        presenter.loadTariffs()
                    }
                }

                override fun onDismiss() {}
            })
        } else {
            throwable.printStackTrace()
        }
    }
}
