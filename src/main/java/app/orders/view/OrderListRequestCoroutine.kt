/*
 * Fetches a page of orders for a profile and updates the orders screen from the result. On success
 * the response orders are mapped to domain orders, then to UI items, with the profile's formatted
 * balance currency passed in a bundle. Warnings and errors become an error screen state with a
 * localized message; errors are also logged. Every view update runs on the presenter's UI
 * dispatcher.
 */
package app.orders.view

import androidx.core.os.bundleOf
import app.response.Result
import com.calrinor.client.ui.orders.OrdersPresenter
import errors.errorTextRes
import format.formatCurrency
import errors.logError
import errors.warningTextRes
import kotlinx.coroutines.withContext
import ui.state2.ScreenState
import app.order5.fetchOrderList

suspend fun OrdersPresenter.orderListRequest(profileId: Long, offset: Int, limit: Int, sinceTime: Long, query: String) {
   when (val result = orderRepository.fetchOrderList(context, lazyProfile.value, profileId, offset, limit, sinceTime, query)) {
      is Result.Success -> {
         val orders = orderListResponseToOrderMapper.mapList(result.data.result.orders)
         // The mapper reads the currency under the key "arg_currency".
         val bundle = bundleOf(
               "arg_currency" to formatCurrency(context, lazyProfile.value.balanceCurrency)
         )

         val orderListUi = orderToOrderUiMapper.mapList(orders, bundle)

         // The list is shown before the success state is set.
         withContext(uiDispatcher) {
            viewState.showOrderList(orderListUi)
            viewState.showScreenState(ScreenState.Success())
         }
      }
      is Result.Warning -> {
         withContext(uiDispatcher) {
            viewState.showScreenState(ScreenState.Error(context.getString(warningTextRes(result.info))))
         }
      }
      is Result.Error -> {
         withContext(uiDispatcher) {
            result.throwable.logError()
            viewState.showScreenState(ScreenState.Error(context.getString(errorTextRes(result.throwable))))
         }
      }
   }
}
