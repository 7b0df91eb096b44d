/*
 * Backs an address picker with three lists: a debounced autocomplete search, an initial list of
 * saved, history and reverse-geocoded addresses, and pseudo-entries for the current location and
 * map selection. Results go to LiveData through postValue, because every launch runs on the IO
 * dispatcher. init must run first: it loads the profile, then either starts a stored autocomplete
 * for the given label or builds the initial list. addressJob is shared by init and
 * requestAddressForText, so a newer search cancels an older one. clarifiedAddress is read by the
 * next autocomplete and then cleared.
 */
package address.autocomplete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.profile.api.ClientApi
import app.repository.GeoRepository
import hashing.Hasher as MediaHasher
import app.mapper2.AddressItemMapper
import app.model.Address
import app.model.Profile
import app.response.GeoResult
import app.response.Result
import ui.state2.ScreenState
import app.client.repository.ClientRepository

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.calrinor.client.data.network.response.ClientHistoryAddressesResponse
import com.calrinor.client.data.network.response.geo.AutocompleteResponse
import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.profile.api.loadAddresses
import app.client.repository.loadHistoryAddresses
import app.client.repository.loadClientOwnAddress
import com.calrinor.client.data.network.response.ClientOwnAddressResponse

class AutocompleteViewModel(
    private val geoRepository: GeoRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository : ClientApi,
    private val addressItemToAddressMapper: AddressItemMapper,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    UI: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel() {

    private val _addressState = MutableLiveData<ScreenState>()
    val addressState = _addressState

    private val _addressLiveData = MutableLiveData<List<Address>>()
    val addressList = _addressLiveData

    private val _profile = MutableLiveData<Profile?>()
    val historyAddresses= _profile

    /**
     * Holds the pending autocomplete search, whether it was set by requestAddressForText or by
     * init, so only the newest search can post results.
     */
    private var addressJob: Job? = null

    /**
     * Set by the caller before a search. requestAutocomplete copies its version into each result
     * and compares hashes against it, then resets it to null whatever the outcome.
     */
    var clarifiedAddress: Address? = null

    fun requestAddressForText(
        text: String,
        location: LatLng,
        hasUserLocation: Boolean,
        selectOnTheMapEnable: Boolean
    ) {
        // Debounce: cancelling during the 500 ms delay drops the older search before any request
        // goes out. Typing "Ma" and then "Mai" within half a second searches only "Mai".
        addressJob?.cancel()
        addressJob = viewModelScope.launch(IO) {
            delay(500)
            requestAutocomplete(
                text,
                location,
                hasUserLocation,
                selectOnTheMapEnable
            )
        }
    }

    suspend fun requestAutocomplete(
        editText: String,
        currentLatLng: LatLng,
        hasUserLocation: Boolean,
        selectOnTheMapEnable: Boolean
    ) {
        val userLoadAddresses =
            profileRepository.loadAddresses()
        val geoResponse = geoRepository.autocompleteRequest(
            userLoadAddresses,
            currentLatLng,
            editText
        )
        // Any result that is neither GeoSuccess nor GeoError posts nothing, so the list and the
        // state keep their previous values.
        if (geoResponse is GeoResult.GeoSuccess<*>) {
            val list = ArrayList<Address>()
            (geoResponse as GeoResult.GeoSuccess<AutocompleteResponse>).data.results.forEach{
                // Results without an address are skipped and do not add an empty row.
                val addressItem = it.address ?: return@forEach
                val addressItemMapper = AddressItemMapper.CityAddress (userLoadAddresses.cityId,addressItem)
                val address = addressItemToAddressMapper.map(addressItemMapper)
                val clarified = clarifiedAddress
                var addressType: String? = null
                if (clarified != null) {
                    // The version must be copied before the key is built, because the key string
                    // starts with it. History addresses get their hash from the same field string,
                    // so an autocomplete result can match a clarified history entry.
                    address.version = clarified.version
                    // Тот же адрес, что уточняется, но без номера дома
                    val addressKey = MediaHasher.encodeToKey("${address.version}${address.city}${address.street}${address.house}${address.label}${address.apartment}${address.region}")
                    if (addressKey==clarified.hash && address.house.isBlank()){
                        addressType = "house_clarify"
                    }
                }
                // A house_clarify match wins over the type reported by the server. A null server
                // type becomes an empty string.
                if (addressType == null) {
                    addressType = it.type ?: ""
                }
                address.apply {
                    useType = "AUTOCOMPLETE"
                    type = addressType
                    notes = addressType
                }.let(list::add)
            }
            // Both entries are inserted at index 0, so the one inserted last ends up first. With
            // both flags set, the list reads CURRENT, SELECT_ON_THE_MAP, then the search results.
            var useType = true
            if (selectOnTheMapEnable) {
                list.add(
                    0, Address(
                        useType,
                        "SELECT_ON_THE_MAP"
                    )
                )
            }
            if (hasUserLocation) {
                list.add(
                    0, Address(
                        useType,
                        "CURRENT"
                    )
                )
            }
            _addressLiveData.postValue(list)
            _addressState.postValue(ScreenState.Success())
        } else if (geoResponse is GeoResult.GeoError) {
            FirebaseCrashlytics.getInstance().recordException(geoResponse.throwable)
            _addressState.postValue(ScreenState.Error())
        }
        // Runs after both the success and the error branch, so one clarification applies to one
        // search only.
        clarifiedAddress = null
    }

    /**
     * Emits exactly once, after the profile has loaded.
     */
    private suspend fun getClientAddressListRequestFlow(): Flow<List<Address>> = flow {
        val profile = profileRepository.loadAddresses()
        emit(tenantRepository.loadClientAddresses(profile))
    }

    /**
     * Warning and Error still emit an empty list. combine in fetchAddressList calls its block only
     * after every flow has emitted, so a silent flow would leave the saved addresses out as well.
     */
    private suspend fun historyAddressListRequest(): Flow<List<Address>> = flow {
        val profile = profileRepository.loadAddresses()
        when (val response = tenantRepository.loadHistoryAddresses(profile)) {
            is Result.Success<*> -> {
                val list = ArrayList<Address>()
                (response.data as ClientHistoryAddressesResponse).result.forEach { item ->
                    val address = addressItemToAddressMapper.map(AddressItemMapper.CityAddress(profile.cityId, item))
                    address.updateType(address.type)
                    address.useType = "HISTORY"
                    // Uses the same field order as the key built in requestAutocomplete, so the
                    // two can be compared.
                    address.hash = MediaHasher.encodeToKey("${address.version}${address.city}${address.street}${address.house}${address.label}${address.apartment}${address.region}")
                    list.add(address)
                }
                emit(list)
            }
            is Result.Warning<*> -> emit(emptyList())
            is Result.Error -> {
                FirebaseCrashlytics.getInstance().recordException(response.throwable)
                emit(emptyList())
            }
        }
    }

    /**
     * Any result that is not a Success carrying a ClientOwnAddressResponse, or that has a null
     * result, gives an empty list instead of an error.
     */
    private suspend fun ClientRepository.loadClientAddresses(profile: Profile): List<Address> =
        ((loadClientOwnAddress(profile) as? Result.Success<*>)?.data as? ClientOwnAddressResponse)?.result?.map { item ->
            addressItemToAddressMapper.map(AddressItemMapper.CityAddress(profile.cityId, item.address)).apply {
                // type is assigned before hash is computed, because the hash string begins with
                // $type.
                type = item.type; useType = "SAVED"; createdAt = item.id.toLong()
                // Keyed by its fields, so a route keeps it apart from the other points.
                hash = MediaHasher.hash("$type$street$house$housing$city$location$label")
            }
        } ?: emptyList()

    private suspend fun getReverseFlow(location: LatLng): Flow<List<Address>> = flow {
        // Inside the flow builder, reverseAddressCoroutine runs with this view model and the
        // location. Whatever it emits becomes the reverse-geocoded part of the combined list.
        reverseAddressCoroutine(this@AutocompleteViewModel, location)
    }

    fun fetchAddressList(
        location: LatLng,
        hasUserLocation: Boolean,
        selectOnTheMapEnable: Boolean
    ) {
        // Loading is posted on the calling thread, before the coroutine starts.
        _addressState.postValue(ScreenState.Loading.INSTANCE)
        viewModelScope.launch(IO) {
            val userLoadAddresses = profileRepository.loadAddresses()
            val list = ArrayList<Address>()
            // Unauthorized profiles skip all three requests and receive only the pseudo-entries,
            // or an empty list.
            if (userLoadAddresses.authorized) {
                val requestAddressList = getClientAddressListRequestFlow()
                val historyAddressList = historyAddressListRequest()
                val reverseAddress = getReverseFlow(location)
                // The parts are appended in a fixed order: saved addresses, then history, then
                // reverse-geocoded. collect() suspends until all three flows complete, so the list
                // is posted only after that.
                combine(requestAddressList, historyAddressList, reverseAddress) { clientAddresses, historyAddresses, reverseAddresses ->
                    list.addAll(clientAddresses + historyAddresses + reverseAddresses)
                }.collect()
            }
            // Same prepend order as in requestAutocomplete: CURRENT comes before
            // SELECT_ON_THE_MAP.
            if (selectOnTheMapEnable) {
                list.add(0,
                    Address(true,"SELECT_ON_THE_MAP")
                )
            }
            if (hasUserLocation) {
                list.add(0,
                    Address(true,"CURRENT")
                )
            }
            _addressState.postValue(ScreenState.Success())
            _addressLiveData.postValue(list)
        }
    }

    fun init(
        label: String,
        focused: Boolean,
        location: LatLng,
        hasUserLocation: Boolean,
        selectOnTheMapEnable: Boolean
    ) {
        // The label search is created lazily and stored in addressJob right away, so a
        // requestAddressForText call made while the profile is loading cancels it before it
        // starts.
        val labelJob = if (label.isNotEmpty()) {
            addressJob?.cancel()
            viewModelScope.launch(IO, CoroutineStart.LAZY) {
                requestAutocomplete(label, location, hasUserLocation, selectOnTheMapEnable)
            }.also { addressJob = it }
        } else null
        viewModelScope.launch(IO) {
            // historyAddresses receives the loaded Profile itself, before either branch runs.
            _profile.postValue(profileRepository.loadAddresses())
            if (label.isNotEmpty()) {
                // This call skips the 500 ms delay and is stored in addressJob, so a later
                // requestAddressForText cancels it.
                labelJob?.start()
            } else {
                // An empty label leaves addressJob untouched and builds the initial list instead
                // of searching.
                fetchAddressList(location, hasUserLocation, selectOnTheMapEnable)
            }
        }
    }

    // Read by reverseAddressCoroutine (ReverseAddressCoroutine.kt).
    internal val reverseGeoRepository: GeoRepository get() = geoRepository
    internal val reverseProfileRepository: ClientApi get() = profileRepository
    internal val addressItemMapper: AddressItemMapper get() = addressItemToAddressMapper
}
