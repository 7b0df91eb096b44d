/*
 * Holds state for a provider-address dialog and answers whether an address falls inside a delivery
 * polygon. isAddressInPolygon walks the addresses list and considers only entries whose
 * deliveryType equals query. It tests the address's coordinates against each polygon of those
 * entries, so addresses and query must be filled before it is called. Strings come from
 * getLocalizedString, which prefers a live contextReference over the constructor context, and
 * work-time text comes from shopRepository.
 */
package com.calrinor.client.ui.dialog.provider_addresses_polygon

import android.content.Context
import app.profile.api.ClientApi
import app.catalog.Provider
import com.calrinor.client.R
import app.geo.GeoPoint
import app.geo.isPointInPolygon as isInsidePolygon
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.mapper2.AddressItemMapper
import app.model.Address
import app.model.Profile
import moxy.MvpPresenter
import app.address.BaseAddress as AddressEntry
import app.address.BaseAddress
import app.order.ProviderView as ProviderPolygonView
import app.repository.GeoRepository
import app.repository.ShopRepository
import app.model2.ProviderAddress
import app.client.repository.ClientRepository
import java.lang.ref.WeakReference

class ProviderPolygonInfoPresenter(
        context: Context,
        val geoRepository: GeoRepository,
        val shopRepository: ShopRepository,
        val tenantRepository: ClientRepository,
        private val profileRepository: ClientApi,
        @JvmField val addressItemToAddressMapper: AddressItemMapper,
        IO: CoroutineDispatcher = Dispatchers.IO,
        UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<ProviderPolygonView>() {
    /**
     * This is a getter, so it reads ioDispatcher at call time; ioDispatcher being declared further
     * down does not make it null.
     */
    val dispatcher: CoroutineDispatcher get() = ioDispatcher

    lateinit var provider: Provider
    var query = ""
    var addresses = arrayListOf<ProviderAddress>()
    var selectedIds: List<String> = emptyList()

    var contextReference: WeakReference<Context>? = null
    val context = context
    val profile: Profile by lazy { profileRepository.getCart() }
    var selectedAddress: AddressEntry? = null

    var selectedIndex: Int = 0

    @JvmField var pendingAddress: AddressEntry? = null

    /**
     * Resolved on first read with whatever contextReference holds at that moment; later context
     * changes do not update it.
     */
    val defaultAddressTitle by lazy {
        loadDefaultTitle()
    }

    fun loadDefaultTitle(): String {
        return getLocalizedString(R.string.address_by_gps)
    }

    private val ioDispatcher = IO
    val uiDispatcher = UI

    // true if the address lies inside a polygon of an address that serves the current query
    fun isAddressInPolygon(address: BaseAddress): Boolean {
        // Any BaseAddress that is not an Address gives false without looking at addresses.
        return if (address is Address) {
            var isAddressInPolygon: String? = null

                addresses.forEach innerLoop@ {
                    if (listOf(it.deliveryType).contains(query) && isAddressInPolygon == null) {
                        for (poly in it.polygons) {
                            val location = address.toLatLng()
                            if (GeoPoint(location.latitude, location.longitude).isInsidePolygon(poly.polygon)) {
                                isAddressInPolygon = it.addressId
                                // Ends only this lambda call; the null check on later entries
                                // keeps the first matching addressId. For example, with entry A of
                                // another type and entry B of the query type whose polygon
                                // contains the point, A is skipped, B's id is kept and the result
                                // is true.
                                return@innerLoop
                            }
                        }
                    }
                }

            isAddressInPolygon != null
        } else {
            false
        }
    }

    fun getLocalizedString(id: Int, args: List<Any>? = null): String {
        // Falls back to the constructor context when no reference was set or its context was
        // collected.
        val context = contextReference?.get() ?: context

        // A null or empty list uses the plain getString overload.
        return if (args != null && args.isNotEmpty()) {
            context.getString(id, *args.toTypedArray())
        } else {
            context.getString(id)
        }
    }

    fun formatAddress(address: ProviderAddress): String {
        return shopRepository.formatWorkTime(address)
    }
}
