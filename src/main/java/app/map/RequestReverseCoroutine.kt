/*
 * Reverse-geocodes a coordinate through the presenter's geo repository and shows one address on
 * the UI dispatcher. On success, the first result is mapped to an Address, given the requested
 * coordinate and the item's type, and hashed, but only when every result is a ReverseItem.
 * Otherwise a fallback address built from the GPS label is shown. On GeoError the fallback is
 * shown too, and any throwable is printed and recorded by the crash reporter. The presenter must
 * be non-null, since it is dereferenced with !!.
 */
package app.map

import com.calrinor.client.data.network.response.geo.ReverseItem
import com.calrinor.client.ui.map.MapPresenter
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.withContext
import app.mapper2.AddressItemMapper
import app.model.Address
import crash.CrashReporter
import app.response.GeoResult
import hashing.Hasher

class RequestReverseCoroutine(
    private val presenter: MapPresenter?,
    private val smallCoord: LatLng
) {

    suspend fun run() {
        val repository = presenter!!.geoRepository
        val profile = presenter.profileLocation
        val response = repository.reverseRequest(profile, smallCoord, "1")
        when (response) {
            is GeoResult.GeoSuccess -> {

                var mApplicationAddress: Address? = null
                // The results are only used when every item is a ReverseItem
                val results = response.data.results.takeIf { items -> items.all { it is ReverseItem } }
                // firstOrNull() is only called on an all-ReverseItem list. A null here leaves the fallback
                // address to be shown.
                val addressItem = if (results != null) results.firstOrNull() else null
                if (results != null && addressItem != null) {
                    val cityAddress = AddressItemMapper.CityAddress(presenter.profileLocation.cityId, addressItem.address)
                    mApplicationAddress = presenter.addressItemToAddressMapper.map(cityAddress)
                    val address = mApplicationAddress!!
                    // The stored coordinate is the requested one, not one from the result. For
                    // example, latitude 55.75 is kept as the string "55.75".
                    address.lat = smallCoord.latitude.toString()
                    address.lon = smallCoord.longitude.toString()
                    address.notes = addressItem.type
                    val version = address.version
                    // Lat and lon are set above so the hash includes them. The fields are
                    // concatenated with no separator, in the order version, city, street, house,
                    // label, lat, lon.
                    val hash = Hasher.hash(version.toString() + address.city + address.street + address.house + address.label + address.lat + address.lon)
                    mApplicationAddress!!.hash = hash
                }

                // The fallback is built even when a mapped address exists, and it is used only if
                // mApplicationAddress stayed null.
                val errorAddress = setupErrorAddress(smallCoord, presenter)
                val copyApplicationAddress = mApplicationAddress

                withContext(presenter.uiDispatcher) { presenter!!.showAddress(copyApplicationAddress ?: errorAddress, false) }
            }

            is GeoResult.GeoError -> {
                val errorAddress = setupErrorAddress(smallCoord, presenter)
                withContext(presenter.uiDispatcher) {
                    presenter!!.showAddress(errorAddress, false)
                    val crashReporter = CrashReporter.getInstance()
                    // With a null throwable, the fallback is still shown but nothing is printed or
                    // recorded.
                    if (response.throwable != null) {
                        response.throwable.printStackTrace()
                        crashReporter.recordException(response.throwable)
                    }
                }
            }
        }
    }

    /**
     * Builds the address shown when no geocoded address is available. It holds the coordinate, an
     * empty city and the primary flag, and the GPS address label serves as both label and street.
     */
    private fun setupErrorAddress(smallCoord: LatLng, presenter: MapPresenter?): Address {
        val errorAddress = Address(smallCoord)
        errorAddress.city = ""
        errorAddress.isPrimary = true
        errorAddress.setLabel(presenter!!.gpsAddressLabel)
        errorAddress.street = presenter.gpsAddressLabel
        val version = errorAddress.version
        // The hash is computed here but not stored on the fallback address
        Hasher.hash(version.toString() + errorAddress.city + errorAddress.street + errorAddress.house + errorAddress.label + errorAddress.lat + errorAddress.lon)
        return errorAddress
    }

}
