/*
 * Drives the map address screen. It stamps and hashes addresses, pushes them to the Moxy view
 * state, and tests each point against the shops' delivery polygons to set the marker text and
 * colour. The mutable fields cityId, addressQuery and requestTimestamp are copied into every shown
 * address, and currentAddress holds the latest one. Reverse lookup, provider preparation and
 * saving are handed to helper coroutine classes that receive this presenter.
 */
package com.calrinor.client.ui.map

import android.content.Context
import app.client.repository.ClientRepository
import app.geo.GeoPoint
import app.map.MapView2 as MapView
import app.mapper2.AddressItemMapper
import hashing.Hasher as HashAlgorithms
import app.model.Address
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.GeoRepository
import app.repository.ShopRepository
import util.splitIds as orEmpty
import app.geo.isPointInPolygon as within
import com.calrinor.client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.LatLng
import app.map.PrepareProviderInfoCoroutine
import app.map.RequestReverseCoroutine
import app.map.SaveAddressCoroutine

@InjectViewState
class MapPresenter(
    private val context: Context,
    val geoRepository: GeoRepository,
    val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    val addressItemToAddressMapper: AddressItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<MapView>() {
    @JvmField val coroutineContext = IO
    val ioDispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI
    var cityId = 0

    var addressQuery: String? = null
    var requestTimestamp = 0L
    /**
     * Never unset: init stores a placeholder marked "FAKE" until an address is shown or accepted.
     */
    @JvmField var currentAddress: Address

    val profileLocation by lazy { profileRepository.cart }

    val tenant by lazy { tenantRepository.getRouteByName(profileLocation.cityId) }

    val gpsAddressLabel by lazy { context.getString(R.string.address_by_gps) }
    /**
     * Loaded once, on first access. addressQuery must be non-null at that moment or !! throws, and
     * later changes to addressQuery do not reload it.
     */
    private val shopAddress by lazy { shopRepository.getAddressesWithPolygons(addressQuery!!) }

    val addressIndex: Int get() = cityId
    val providerId: String? get() = addressQuery
    val addresses get() = shopAddress

    fun acceptAddress(address: Address) {
        currentAddress = address
        // Runs on IO in presenterScope, so the job is cancelled with the presenter. currentAddress
        // is assigned before launch, so it already holds the new address when the job starts.
        presenterScope.launch(IO) { SaveAddressCoroutine(this@MapPresenter).run() }
    }

    suspend fun requestReverseAddress(latLng: LatLng) = RequestReverseCoroutine(this, latLng).run()

    suspend fun prepareProviderInfo() = PrepareProviderInfoCoroutine(this).run()

    init {
        currentAddress = Address(true, "FAKE", context.getString(R.string.locating))
    }

    fun showAddress(address: Address, isFake: Boolean) {
        address.timestamp = requestTimestamp
        address.cityId = cityId.toString()
        address.addressQuery = if (isFake) "FAKE" else "REVERSE"
        // The hashed string covers the city id, address parts and coordinates but not timestamp or
        // addressQuery. Two addresses differing only in those two fields therefore give the same
        // input.
        address.hash = HashAlgorithms.hash(
            address.cityId.toString() + address.city + address.street +
                address.house + address.label + address.lat + address.lon
        )
        currentAddress = address
        viewState.showAddress(address)
        // Zone checks run only for complete addresses with addressQuery set, which also keeps the
        // lazy shop lookup from hitting its !! on null.
        if (!address.isIncomplete && addressQuery != null) {
            val latLng = address.toLatLng()
            val addressPoint =
                GeoPoint(latLng.latitude, latLng.longitude)
            var text =
                context.getString(R.string.address_is_not_in_provider_delivery_polygon)
            var paintMarkerRed = false
            // Example: provider A offers delivery but has no polygons, so text becomes the
            // not-in-zone string. Provider B has a polygon containing the point with deliveryTime
            // 2, so text becomes the hour string with "2", the flag turns true and break@loop ends
            // both loops. With no match, text keeps the last value set.
            loop@ for (provider in shopAddress) {
                if (provider.deliveryType.orEmpty().toMutableList().contains(DELIVERY)) {
                    if (provider.polygons.isEmpty()) {
                        text = context.getString(R.string.address_is_not_in_delivery_zone)
                    } else {
                        for (polygon in provider.polygons) {
                            if (addressPoint.within(polygon.polygon)) {
                                text = context.getString(
                                    R.string.dialog_polygon_selection_marker_text_hour,
                                    polygon.deliveryTime.toString()
                                )
                                paintMarkerRed = true
                                break@loop
                            }
                        }
                    }
                }
            }
            viewState.showMarkerText(text)
            viewState.showMarkerState(paintMarkerRed)
        }
    }


    private companion object {
        const val DELIVERY = "delivery"
    }
}
