/*
 * Drives the saved-address list screen by sending address changes and reloading the list, showing
 * each step as a screen state on the view. createClientAddressRequest shows Loading and sends the
 * address together with the profile on the IO dispatcher. On success it hands off to
 * loadAddresses, which posts the city, fetches the client's addresses, maps them into Address
 * objects, caches them in addresses and shows them. Warning and Error results become Warning or
 * Error screen states, and errors are also recorded in Crashlytics. The profile and its city are
 * each fetched once, lazily, and reused for the presenter's lifetime.
 */
package com.calrinor.client.ui.own_addresses

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errors.ErrorMessageUtils
import errortext.ErrorText
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapper2.AddressItemMapper
import app.model.Address
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.ownaddress.favorite.OwnAddressView
import app.profile.api.ClientApi
import app.response.Result
import eventloop.g0_2
import ui.state2.ScreenState
import app.client.repository.ClientRepository
import app.client.repository.sendFeedback
import app.client.repository.loadClientOwnAddress
import androidx.lifecycle.MutableLiveData
import app.model3.City

class OwnAddressPresenter(
    val context: Context,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    private val addressItemToAddressMapper: AddressItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OwnAddressView>() {
    val mainDispatcher: CoroutineDispatcher get() = UI
    val ioDispatcher: CoroutineDispatcher get() = IO

    /**
     * Fetched on first access and then cached, so later reads return the same Profile even if the
     * repository's copy changes.
     */
    private val profileLazy: Profile by lazy {
        profileRepository.getProfile()
    }
    fun getProfile() = profileLazy
    private val tenantLazy by lazy { tenantRepository.getRouteByName(getProfile().cityId) }

    /**
     * Replaced only by a successful load; after a Warning or Error it keeps the previous list.
     */
    var addresses: List<Address> = emptyList()

    /** The profile's city, posted on each address load; the address picker opens there. */
    @JvmField val selectedCity = MutableLiveData<City>()
    fun addAddress(address: Address) = createClientAddressRequest(address)
    fun saveAddress(address: Address) = createClientAddressRequest(address)

    val repository: ClientRepository get() = tenantRepository
    val addressMapper: AddressItemMapper get() = addressItemToAddressMapper
    fun currentClient() = getProfile()
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    /**
     * Shows Loading at once, then sends the address on IO; a Success shows no content itself but
     * relies on loadAddresses to replace the Loading state.
     */
    fun createClientAddressRequest(address: Address) {

        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        presenterScope.launch(IO) {
            val createOrderRequest = tenantRepository.sendFeedback(
                profile = getProfile(),
                address = address
            )

            when (createOrderRequest) {
                is Result.Success -> {
                    loadAddresses()
                }
                is Result.Warning -> withContext(UI) {
                    viewState.showScreenState(
                        ScreenState.Warning(
                            ErrorText.getInfoText(
                                g0_2.e0,
                                createOrderRequest.info,
                                context,
                                "context.getString(ErrorU\u2026scription(response.info))"
                            )
                        )
                    )
                }
                is Result.Error -> withContext(UI) {
                    FirebaseCrashlytics.getInstance().recordException(createOrderRequest.throwable)

                    viewState.showScreenState(
                        ScreenState.Error(
                            ErrorMessageUtils.getThrowableText(
                                g0_2.e0,
                                createOrderRequest.throwable,
                                context,
                                "context.getString(ErrorU\u2026tion(response.throwable))"
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows Loading on the UI dispatcher, then launches a separate coroutine in presenterScope, so
     * this returns before the addresses arrive.
     */
    suspend fun loadAddresses() {
        withContext(UI) {
            viewState.showScreenState(ScreenState.Loading.INSTANCE)
        }
        presenterScope.launch(IO) {
            // postValue is used because this runs on an IO thread; LiveData delivers the value on
            // the main thread.
            selectedCity.postValue(tenantLazy)
            val result = tenantRepository.loadClientOwnAddress(getProfile())

            withContext(UI) {
                when (result) {
                    is Result.Success -> {
                        // Each item gets the city's cityId, or the profile's cityId when the city
                        // is null, plus the item's type, with its id converted to Long as
                        // createdAt; for example, with no city and profile cityId 7, every address
                        // is mapped with 7.
                        addresses = result.data.result.map { addressItemToAddressMapper.map(AddressItemMapper.CityAddress(tenantLazy?.cityId ?: getProfile().cityId, it.address)).apply { type = it.type; createdAt = it.id.toLong() } }
                        viewState.showScreenState(
                            ScreenState.Content(
                                addresses
                            )
                        )
                        // The list is shown only after the Content state carrying the new
                        // addresses has been set.
                        viewState.showAddressList()
                    }
                    is Result.Warning -> {
                        viewState.showScreenState(
                            ScreenState.Warning(
                                ErrorText.getInfoText(
                                    g0_2.e0,
                                    result.info,
                                    context,
                                    "context.getString(ErrorU\u2026scription(response.info))"
                                )
                            )
                        )
                    }
                    is Result.Error -> {
                        viewState.showScreenState(
                            ScreenState.Error(
                                ErrorMessageUtils.getThrowableText(
                                    g0_2.e0,
                                    result.throwable,
                                    context,
                                    "context.getString(ErrorU\u2026tion(response.throwable))"
                                )
                            )
                        )
                        FirebaseCrashlytics.getInstance().recordException(result.throwable)
                    }
                }
            }
        }
    }
}
