/*
 * Asks the order repository to prepare the current order and, on success, shows its cost on the UI
 * dispatcher and stores it on the tariff, while errors go to the crash reporter.
 */
package app.order.creation

import crash.CrashReporter
import app.response.Result
import com.calrinor.client.data.network.response.order.PrepareOrderResponse
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter
import kotlinx.coroutines.withContext
import app.order5.prepareOrder

suspend fun OrderCreationPresenter.orderPriceRequest(){

    // Sends the order, profile, addresses and passenger, and passes null for each of the last
    // seven arguments.
    val response = orderRepository.prepareOrder(
        context,
        order,
        profile,
        addresses,
        order.passenger,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    // Only a Success whose result and costResult are both non-null reaches the UI.
    when(response){
        is Result.Success -> {

            (response.data as PrepareOrderResponse).result?.costResult?.let {costResult->

                withContext(uiDispatcher) {

                    viewState.updateAddressBlock(addresses)

                    viewState.showOrderSummaryData(
                        costResult.summaryCost,
                        costResult.promoActive
                    )

                    // The summary cost is stored on the tariff as well as shown, so both hold the
                    // same value.
                    tariff.summaryCost = costResult.summaryCost
                }
            }
        }

        is Result.Warning -> {

        }

        is Result.Error ->{
            CrashReporter.getInstance().report(response.throwable)
        }
    }

}
