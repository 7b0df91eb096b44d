/*
 * Backs the shop root screen: it builds request parameters from the profile and the cart's
 * provider, picks a display name, saves delivery type changes and loads provider details. Provider
 * loading goes through ShopRepository.fetchProviderDetails with an ApiCallback. onStateChanged may
 * show a loading state, onListLoaded maps and stores providers and then chooses the start screen,
 * and onError shows a warning. The lateinit order, profile, tariff and tariffId must be assigned
 * before any method that reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.calrinor.client.ui.shop

import android.content.Context
import app.response.ApiCallback
import app.client.repository.ClientRepository
import com.calrinor.client.R
import com.calrinor.client.data.network.response.base.BaseMeta
import com.calrinor.client.data.network.response.shop.ProviderItem
import errors.ErrorUtils
import app.media2.CityDetector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import product.property.Property
import app.mapper3.AutocompleteMapper
import app.mapper3.ProviderMapper
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.repository.ShopRepository
import ui.state2.ScreenState
import app.shop.ui.CartView as ShopRootView
import app.tariff.Tariff

class ShopRootPresenter(
    private val context: Context,
    @JvmField val shopRepository: ShopRepository,
    @JvmField val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    private val providerItemToProviderMapper: ProviderMapper,
    val providerAddressToAddressMapper: AutocompleteMapper,
    IO: CoroutineDispatcher = Dispatchers.IO,
    UI: CoroutineDispatcher = Dispatchers.Main,
) : MvpPresenter<ShopRootView>() {

    lateinit var order: Order
    lateinit var profile: Profile
    lateinit var tariff: Tariff
    lateinit var tariffId: String
    lateinit var currentAddress: Address

    /**
     * Built while the presenter is being constructed, so tenantRepository.getRoutes() must already
     * work at that point.
     */
    @JvmField val tenantCache: CityDetector = CityDetector(
        tenantRepository.getRoutes()
    )

    var destinations = ArrayList<Address>()
    @JvmField var products = mutableListOf<Property>()
    var selectedName: String = ""
    @JvmField var price = 0.0
    @JvmField var state = "IDLE"

    fun getTariffItems() = shopRepository.getSortedCartItems(tariffId)

    fun getProvider(providerId: String) = shopRepository.getProvider(providerId)

    /**
     * Client id and phone are added only for an authorised profile. provider_name comes from the
     * first item of the sorted cart for tariffId, and is left out when that item has no
     * providerId, no provider is found, or the provider has no name.
     */
    fun getRequestParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if (profile.isAuth)
            with(params) {
                put("client_id", profile.clientId)
                put("client_phone", profile.phone)
            }
        getTariffItems().firstOrNull()?.let { item ->
            item.providerId?.let { providerId ->
                getProvider(providerId)?.name?.let { providerName ->
                    params["provider_name"] = providerName
                }
            }
        }
        return params
    }

    fun getTariffPrice(tariffId: String) =
        shopRepository.calculateAdditivesTotal(tariffId)

    /**
     * With tariff.providerId "0" and an empty selectedName the tariff name is shown. Any non-empty
     * selectedName wins. With providerId "5" and an empty selectedName the result is a single
     * space.
     */
    fun getDisplayName() = if (tariff.providerId == "0" && selectedName.isEmpty())
        tariff.name
    else if (selectedName.isNotEmpty())
        selectedName
    else " "

    /**
     * The in-memory order is changed first and then saved under order.id; both get the same value,
     * including null.
     */
    fun setDeliveryType(deliveryType: String?) {
        order.deliveryType = deliveryType
        orderRepository.updateOrderAddress(order.id, deliveryType)
    }

    /**
     * requestData decides whether loading, success and navigation reach the view; when it is false
     * the fetched providers are only stored.
     */
    fun loadProviders(providerId: String?, requestData: Boolean) {
        // A null id stops here with an error state, before any request is made.
        if (providerId == null) {
            viewState.showScreenState(
                ScreenState.Error(context.getString(R.string.error_provider_loading))
            )
            timber.log.Timber.e("Wrong provider id")
            return
        }

        val cart = profileRepository.getCart()

        shopRepository.fetchProviderDetails(
            cart,
            "1",
            providerId,
            tariffId,
            object : ApiCallback {
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    val message = context.getString(ErrorUtils.getErrorDescription(throwable))
                    viewState.showScreenState(ScreenState.Warning(message))
                }

                override fun onListLoaded(list: List<Any>, meta: BaseMeta?) {
                    // Only a list made up entirely of provider items is accepted
                    val items = list.all { it is ProviderItem }.takeIf { it }?.let { list } as List<ProviderItem>? ?: return
                    val mapped = providerItemToProviderMapper.mapList(items, android.os.Bundle())
                    if (mapped.isEmpty()) {
                        val text = context.getString(R.string.list_is_empty)
                        viewState.showScreenState(ScreenState.Error(text))
                        return
                    }

                    // Each provider's sections and their non-empty polygons are upserted before
                    // the provider itself.
                    mapped.forEach { provider ->
                        provider.sections.forEach { providerAddress ->
                            shopRepository.upsertAddress(providerAddress)
                            providerAddress.polygons.forEach { polygon ->
                                if (polygon.polygon.isNotEmpty() == true) {
                                    shopRepository.upsertPolygon(polygon)
                                }
                            }
                        }
                        shopRepository.upsertProvider(provider)
                    }
                    if (requestData) {
                        // Only the first mapped provider decides: catalogType "items" opens the
                        // catalog, and any other value opens the sections screen.
                        val destination = if (mapped[0].catalogType == "items")
                            R.id.nav_catalog
                        else
                            R.id.nav_sections

                        // Success is shown before the start destination is set and the first
                        // screen is prepared.
                        viewState.showScreenState(ScreenState.Success())
                        viewState.showStartDestination(destination)
                        viewState.prepareFirstScreen()
                    }
                }

                // This callback and the others left empty ignore their events, so codes, error
                // messages, cancellation, empty results and completion change nothing on screen.
                override fun onCodeReceived(code: Int) {
                }

                override fun onErrorMessage(message: String?) {
                }

                override fun onCancelled() {
                }

                override fun onEmpty() {
                }

                override fun showMessage(title: String?, message: String?) {
                }

                override fun onFinished() {
                }

                override fun onFlagChanged(value: Boolean) {
                }

                override fun onStateChanged(disposable: io.reactivex.disposables.Disposable) {
                    if (requestData)
                        viewState.showScreenState(ScreenState.Loading.INSTANCE)
                }
            }
        )
    }
}
