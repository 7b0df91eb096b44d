package app.taxi.actions

import app.profile.api.loadAddresses
import app.profile.api.updateCartItems
import kotlinx.coroutines.CoroutineScope

suspend fun pingRequest(viewModel: MainTaxiViewModel) {
    val repository = viewModel.profileRepository
    // The freshly loaded profile feeds updateCartItems; an exception from either call reaches the
    // caller.
    val profile = repository.loadAddresses()
    repository.updateCartItems(profile)
}

/** The coroutine body a system time change launches: [pingRequest] for [viewModel]. */
fun pingRequestBlock(viewModel: MainTaxiViewModel): suspend CoroutineScope.() -> Unit = { pingRequest(viewModel) }
