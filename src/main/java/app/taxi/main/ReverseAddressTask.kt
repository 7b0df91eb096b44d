/*
 * Turns a map location into address candidates for a flow. It reverse-geocodes through the
 * presenter's geo repository, maps each result with the presenter's mapper and emits the list
 * once. On an error result it records the throwable and emits an empty list, and a result of
 * neither kind emits nothing.
 */
package app.taxi.main

import com.calrinor.client.data.network.response.geo.ReverseResponse
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import app.model.Address
import app.mapper2.AddressItemMapper
import hashing.Hasher as HashAlgorithm
import app.response.GeoResult.GeoError
import app.response.GeoResult.GeoSuccess
import crash.CrashReporter
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import app.profile.api.loadAddresses

class ReverseAddressTask(
        private val presenter: MainPresenter,
        private val location: LatLng
) {
    suspend fun run(emitter: FlowCollector<List<Address>>) {
        val profile = presenter.profileRepository.loadAddresses()
        val result =
                presenter.geoRepository.reverseRequest(
                        profile, location, "3"
                )
        if (result is GeoSuccess) {
            val addressList = arrayListOf<Address>()
            val geoResponse = result.data as ReverseResponse
            for (address in geoResponse.results) {
                val cityAddress = AddressItemMapper.CityAddress(
                        profile.cityId, address.address
                )
                val addressModel =
                        presenter.addressItemToAddressMapper.map(cityAddress)
                // Every entry gets the queried location's coordinates rather than any of its own,
                // so all items in one emission share the same lat and lon.
                addressModel.lat = location.latitude.toString()
                addressModel.lon = location.longitude.toString()
                addressModel.useType = "REVERSE"
                addressModel.notes = address.type
                // The hash field takes the result of this call on version, city, street, house,
                // label and lat joined with no separator, plus lon and the hasher. It must
                // therefore run after lat and lon are set.
                addressModel.hash = android.support.v4.media.a_2.k(
                        StringBuilder().append(addressModel.version)
                                .append(addressModel.city)
                                .append(addressModel.street)
                                .append(addressModel.house)
                                .append(addressModel.label)
                                .append(addressModel.lat),
                        addressModel.lon,
                        HashAlgorithm
                )
                addressList.add(addressModel)
            }
            emitter.emit(
                    value = addressList.sortedWith { o1, o2 -> compareValues(o1.version, o2.version) }
            )
        } else if (result is GeoError) {
            CrashReporter.get().record(result.throwable)
            emitter.emit(value = emptyList())
        }
    }
}
