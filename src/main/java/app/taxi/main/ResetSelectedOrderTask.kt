/*
 * Calls logout on p's tenant repository, then clears its database, in that order.
 */
package app.taxi.main

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter

class ResetSelectedOrderTask(private val p: MainPresenter) {
    suspend fun run() {
        p.tenantRepository.logout()
        p.tenantRepository.clearDatabase()
    }
}
