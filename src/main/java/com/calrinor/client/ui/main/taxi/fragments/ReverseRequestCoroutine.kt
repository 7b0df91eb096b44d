/*
 * Launches a presenter-scoped coroutine that reverse-geocodes a map point and keeps the first
 * address of each non-empty chunk the task emits. Afterwards, on the main dispatcher, it stores
 * the list, refreshes the shown addresses and hides the confirm dialog.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.model.Address
import app.taxi.main.ReverseAddressTask
import kotlinx.coroutines.flow.flow
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope

internal fun MainPresenter.ReverseRequestCoroutine(
    defaultAddress: Address,
    point: LatLng
) = presenterScope.launch {

    val addresses = ArrayList<Address>()

    // Only the first address of each emitted chunk is taken
    val waitAddressForLocation = async {

        flow<List<Address>> { ReverseAddressTask(this@ReverseRequestCoroutine, point).run(this) }.collect { chunk ->
                if (chunk.isNotEmpty())
                {
                    addresses.add(chunk[0])
                }
            }

    }
    waitAddressForLocation.await()

    // Added after the awaited lookup, so the default always ends the list, even when the lookup
    // found nothing.
    addresses.add(defaultAddress)

    withContext(mainDispatcher) {
        addressList = addresses
        updateAddresses(addresses, true)
        viewState.showConfirmDialog(false)
    }
}
