/*
 * Requests a schedule calculation for the current order and, on success, shows the total and count
 * on the UI dispatcher, while errors go to the crash reporter.
 */
package app.order.creation

import crash.CrashReporter
import app.response.Result
import com.calrinor.client.data.network.response.order.schedule.CalculateScheduleResponse
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter
import kotlinx.coroutines.withContext
import app.order5.createOrderRequest

suspend fun OrderCreationPresenter.scheduleCalculationRequest(){

    // Unlike prepareOrder, addresses go through toMutableList() first, and tariff.scheduled is sent.
    val response = orderRepository.createOrderRequest(
        context,
        order,
        profile,
        addresses.toMutableList(),
        tariff.scheduled,
        order.passenger
    )

    // Unlike the price request, a Success updates the UI without a null check on result, and the
    // tariff is not changed.
    when(response){
        is Result.Success -> {
            (response.data as CalculateScheduleResponse).result.let {scheduleResult->
                withContext(uiDispatcher) {

                    viewState.updateAddressBlock(addresses)

                    // A null summaryCost shows as "0", and a null or non-numeric count such as
                    // "3a" shows as 0, while "3" shows as 3.
                    viewState.showOrderCalculationResult(
                        scheduleResult.summaryCost ?: "0",
                        scheduleResult.count?.toIntOrNull() ?: 0
                    )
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
