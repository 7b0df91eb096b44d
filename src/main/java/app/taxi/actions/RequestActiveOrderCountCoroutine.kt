/*
 * Fetches the profile's orders in the listed active statuses and posts their count to the view
 * model's order state. When exactly one order comes back, its mapped form goes to the order number
 * state; otherwise null is posted there. A non-success result posts nothing.
 */
package app.taxi.actions

import android.content.Context
import app.model.Profile
import app.response.Result
import app.common.Mapper
import com.calrinor.client.data.network.response.order.OrderListResponse
import java.util.Date
import app.order5.fetchOrderList

suspend fun requestActiveOrderCount(viewModel: MainTaxiViewModel, context: Context, profile: Profile) {
    val orderRepository = viewModel.orderRepository
    val date = Date().time
    val result = orderRepository.fetchOrderList(context, profile, date, 1, 20, 1, "executing,pre_order,car_assigned,car_at_place,new")
    if (result is Result.Success) {
        val response = result.data as OrderListResponse
        val list = response.result.orders
        val size = list.size
        // postValue lets this suspend function post from any thread.
        viewModel.orderState.postValue(size)
        if (list.size == 1) {
            // Mapping the one-item list and taking index 0 yields that single order.
            viewModel.orderNumberState.postValue(Mapper.mapList(viewModel.orderListResponseToOrderMapper, list)[0])
        } else {
            viewModel.orderNumberState.postValue(null)
        }
    }
}
