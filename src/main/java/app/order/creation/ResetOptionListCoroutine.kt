/*
 * Passes uid to the tenant repository's removeCar and suspends until that call finishes.
 */
package app.order.creation

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter
import app.client.repository.removeCar

suspend fun OrderCreationPresenter.resetOptionList(uid:String){
    tenantRepository.removeCar(uid)
}
