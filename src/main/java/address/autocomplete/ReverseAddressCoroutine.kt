/*
 * Reverse-geocodes a map location into autocomplete addresses and emits them into the calling
 * flow. It loads a query from the profile repository, sends it with the location to the reverse
 * geo repository, and maps each result with the query's cityId. It emits the result as one list
 * sorted by version.
 */
package address.autocomplete

import app.mapper2.AddressItemMapper
import app.model.Address
import app.response.GeoResult
import crash.CrashReporter
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import app.profile.api.loadAddresses

suspend fun FlowCollector<List<Address>>.reverseAddressCoroutine(
    vm: AutocompleteViewModel,
    location: LatLng
) {
    val query = vm.reverseProfileRepository.loadAddresses()
    when (val resultResponse =
        vm.reverseGeoRepository.reverseRequest(query, location, "3")) {
        is GeoResult.GeoSuccess -> {
            val addresses = mutableListOf<Address>()
            resultResponse.data.results.forEach {
                val address = vm.addressItemMapper.map(AddressItemMapper.CityAddress(query.cityId, it.address))
                // Each mapped address is tagged REVERSE, and the geocoder's result type goes into
                // notes.
                address.useType = "REVERSE"
                address.notes = it.type
                addresses.add(address)
            }
            emit(addresses.sortedWith(AddressOrderComparator()))
        }
        is GeoResult.GeoError -> {
            // On a geo error the throwable is recorded and an empty list is still emitted.
            CrashReporter.getInstance().recordException(resultResponse.throwable)
            emit(emptyList())
        }
    }
}
