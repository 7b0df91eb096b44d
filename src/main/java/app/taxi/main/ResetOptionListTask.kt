/*
 * Passes l to removeCar on p's tenant repository and does nothing else.
 */
package app.taxi.main

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import app.client.repository.removeCar

class ResetOptionListTask(
        private val p: MainPresenter, private val l: String) {
    suspend fun run() {
        p.tenantRepository.removeCar(l)
    }
}
