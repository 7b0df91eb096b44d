/*
 * Loads the user's history addresses from the tenant repository, maps each one to an Address
 * marked "HISTORY", and emits the resulting list once to the given FlowCollector. Unlike the
 * saved-address request, it sets no type, createdAt or version from the response, so these keep
 * whatever the mapper produced. A warning or an error emits an empty list, and an error is also
 * reported to CrashReporter.
 */
package app.taxi.main

import android.support.v4.media.a_2
import crash.CrashReporter
import app.mapper2.AddressItemMapper
import hashing.Hasher as MediaHasher
import app.model.Address
import app.response.Result
import com.calrinor.client.data.network.response.ClientHistoryAddressesResponse
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import kotlinx.coroutines.flow.FlowCollector
import app.client.repository.loadHistoryAddresses
import app.profile.api.loadAddresses

internal class HistoryAddressListRequest(private val presenter: MainPresenter) {
    suspend operator fun invoke(scope: FlowCollector<List<Address>>) {
        val user = presenter.profileRepository.loadAddresses()
        when (val result = presenter.tenantRepository.loadHistoryAddresses(user)) {
            is Result.Success<*> -> {
                val resultList = ArrayList<Address>()
                val response = result.data as ClientHistoryAddressesResponse
                val items = response.result
                for (address in items) {
                    // Each history entry is already an address and is paired with the user's
                    // cityId.
                    val cityAddress = AddressItemMapper.CityAddress(user.cityId, address)
                    val mapped = presenter.addressItemToAddressMapper.map(cityAddress)
                    mapped.type = mapped.type
                    mapped.useType = "HISTORY"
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
                // Emitting an empty list after reporting still lets a combine that joins this flow
                // produce its result.
                scope.emit(emptyList())
            }
        }
    }
}
