/*
 * Loads the user's saved addresses from the tenant repository, turns each returned item into an
 * Address marked "SAVED", and emits the resulting list once to the given FlowCollector. A success
 * emits the mapped list. A warning or an error emits an empty list instead, and an error is also
 * passed to CrashReporter. Because each handled outcome emits exactly one list, a combine over
 * this flow still receives a value when the request fails.
 */
package app.taxi.main

import android.support.v4.media.a_2
import crash.CrashReporter
import app.mapper2.AddressItemMapper
import hashing.Hasher as MediaHasher
import app.model.Address
import app.response.Result
import com.calrinor.client.data.network.response.ClientOwnAddressResponse
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import kotlinx.coroutines.flow.FlowCollector
import app.client.repository.loadClientOwnAddress
import app.profile.api.loadAddresses

internal class ClientAddressListRequest(private val presenter: MainPresenter) {
    suspend operator fun invoke(scope: FlowCollector<List<Address>>) {
        val user = presenter.profileRepository.loadAddresses()
        when (val result = presenter.tenantRepository.loadClientOwnAddress(user)) {
            is Result.Success<*> -> {
                val resultList = ArrayList<Address>()
                val response = result.data as ClientOwnAddressResponse
                val items = response.result
                for (item in items) {
                    // Each item's address is paired with the user's cityId before mapping.
                    val cityAddress = AddressItemMapper.CityAddress(user.cityId, item.address)
                    val mapped = presenter.addressItemToAddressMapper.map(cityAddress)
                    mapped.type = item.type
                    mapped.useType = "SAVED"
                    // createdAt takes the item's id, converted to Long.
                    mapped.createdAt = item.id.toLong()
                    // version is 0 for "home", 1 for "work" and 2 for any other type. The version
                    // is also the first value appended to the hash input, so a "home" entry's
                    // input starts with "0".
                    when (mapped.type) {
                        "home" -> mapped.version = 0
                        "work" -> mapped.version = 1
                        else -> mapped.version = 2
                    }
                    // Hash built from the address fields
                    mapped.hash = a_2.k(
                        StringBuilder().append(mapped.version).append(mapped.street).append(mapped.house)
                            .append(mapped.housing).append(mapped.city).append(mapped.location),
                        mapped.label,
                        MediaHasher
                    )
                    resultList.add(mapped)
                }
                // The list is emitted once, after the loop. An empty response produces an empty
                // list.
                scope.emit(resultList)
            }
            is Result.Warning<*> -> {
                scope.emit(emptyList())
            }
            is Result.Error -> {
                CrashReporter.getInstance().report(result.throwable)
                scope.emit(emptyList())
            }
        }
    }
}
