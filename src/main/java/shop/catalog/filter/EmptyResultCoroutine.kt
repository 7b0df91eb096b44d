package shop.catalog.filter

import com.calrinor.client.R
import com.calrinor.client.ui.shop.catalog.CatalogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import ui.state2.ScreenState

class EmptyResultCoroutine(private val presenter: CatalogPresenter) {
    /**
     * The scope passed in is cancelled, which ends the caller's coroutine as well.
     */
    fun run(scope: CoroutineScope) {
        // The same text is shown on screen and used as the cancellation reason.
        val message = presenter.context.getString(R.string.filter_product_result_is_empty)

        presenter.viewState.showScreenState(
            ScreenState.Error(message, R.drawable.magnifier)
        )
        // Cancelling the scope keeps the caller from showing the result list afterwards.
        scope.cancel(message)
    }
}
