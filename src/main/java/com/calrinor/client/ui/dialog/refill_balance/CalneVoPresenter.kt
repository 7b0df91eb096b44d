/*
 * Backs a balance-refill dialog. requestRefillUrl hands this presenter and the amount to a
 * RefillCoroutine and runs it. updateState lets suspending code push a screen state to the view on
 * uiDispatcher. The profile is read from profileRepository on the first getProfile call and then
 * reused.
 */
package com.calrinor.client.ui.dialog.refill_balance

import android.content.Context
import app.profile.api.ClientApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Profile
import moxy.MvpPresenter
import app.calnevo.CalneVoView
import app.calnevo.RefillCoroutine
import ui.state2.ScreenState
import app.client.repository.ClientRepository

class CalneVoPresenter(
        context: Context,
        tenantRepository: ClientRepository,
        profileRepository: ClientApi,
        IO: CoroutineDispatcher = Dispatchers.IO,
        UI: CoroutineDispatcher = Dispatchers.Main) : MvpPresenter<CalneVoView>() {

    val tenantRepository = tenantRepository
    val context = context
    private val profileRepository = profileRepository
    val launchContext = IO
    val uiDispatcher = UI
    private val profile = lazy { profileRepository.getCart() }

    fun getProfile(): Profile {
        return profile.value
    }

    suspend fun updateState(state: ScreenState) {
        // Switches to uiDispatcher, which is Dispatchers.Main by default, so the view call does
        // not run on the caller's thread.
        withContext(uiDispatcher) {
            viewState.showScreenState(state)
        }
    }

    suspend fun requestRefillUrl(amount: String) = RefillCoroutine(this, amount).run()
}
