/*
 * Returns a coroutine block that does nothing but call loadAddresses().
 */
package app.ownaddress.favorite

import com.calrinor.client.ui.own_addresses.OwnAddressPresenter
import kotlinx.coroutines.CoroutineScope

fun OwnAddressPresenter.getClientOwnAddresses(): suspend CoroutineScope.() -> Unit = {
    loadAddresses()
}
