/*
 * Calls logout and then clearDatabase on the tenant repository, in that order, suspending through
 * both.
 */
package app.order.creation

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter

suspend fun OrderCreationPresenter.resetSelectedOrderParams(){

    tenantRepository
        .logout()
    tenantRepository
        .clearDatabase()

}
