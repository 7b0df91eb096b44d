/*
 * Serves ClientRepository from two sources: signed server calls made through apiService, and the
 * local dataStore. Each server method first puts the values it signs into a TreeMap and turns that
 * map into headers with buildRequestMap. It then passes the same values again as request
 * arguments, so the map and the arguments have to change together. Suspend members run through
 * suspended on the caller's continuation and wrap the request in safeApiCall on dispatcher.
 * Callback members go through enqueue, and the stored-data members forward straight to dataStore.
 */
package app.client.repository

import android.content.Context
import app.api.ApiService
import app.catalog.News
import app.mapping.ProviderListStore
import app.model.Address
import app.model.CarModel
import app.model.Profile
import app.model3.AppConfig
import app.model3.City
import app.model3.CityContact
import app.model3.CityPayment
import app.model3.Referral
import app.repository.BaseRepositoryImpl
import app.response.ApiCallback
import app.response.Result
import app.screen.model.ScreenBlock
import app.screen.model.ScreenCity
import app.screen.model.ScreenConfig
import app.shop.dao.DataStore
import app.tariff.BonusData
import app.tariff.Tariff
import app.tariff.TariffOption
import app.tariff.mapping.TariffMapper
import com.calrinor.client.data.network.response.ClientHistoryAddressesResponse
import com.calrinor.client.data.network.response.ClientOwnAddressResponse
import com.calrinor.client.data.network.response.GetCarsResponse
import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.cars.AccessibleCarsResponse
import com.calrinor.client.data.network.response.profile.GetRefillPersonalResponse
import com.calrinor.client.data.network.response.shop.ProviderNewsListResponse
import com.calrinor.client.data.network.response.shop.ProviderNewsResponse
import com.calrinor.client.data.network.response.tenant.CallbackToWorkerResponse
import com.calrinor.client.data.network.response.tenant.CompanyInfoResponse
import com.calrinor.client.data.network.response.tenant.DownloadLinksResponse
import com.calrinor.client.data.network.response.tenant.GetStoryListResponse
import com.calrinor.client.data.network.response.tenant.ReferralListResponse
import com.calrinor.client.data.network.response.tenant.SettingsResponse
import com.calrinor.client.data.network.response.tenant.TenantCityResult
import com.calrinor.client.data.network.response.tenant.UpdatePushTokenResponse
import com.calrinor.client.data.network.response.tenant.bonuses.ActivateReferralSystemResponse
import com.calrinor.client.data.network.response.tenant.bonuses.ReferralSystemResponse
import com.calrinor.client.data.network.response.tenant.info_pages.AgreementPageResponse
import com.calrinor.client.data.network.response.tenant.info_pages.ConfidentialPageResponse
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import util.makeCurrentTime
import java.util.TreeMap

/**
 * The tenant's data: settings, cities, tariffs and their options, car models, stories, news,
 * referral system, own and history addresses, refill link, info pages, download links and the
 * call-back to the worker. Server calls go through [apiService], every one signed with the
 * headers of [buildRequestMap]; what the app keeps goes to [dataStore].
 *
 * Callback-style requests report through the ApiCallback given (ResponseConsumer with the index of
 * the response type, CallbackHandler for the subscription and errors); suspend requests return a
 * Result (Success for code 0, Warning with the server's info otherwise, Error on a throwable).
 */
class TenantRepositoryImpl(
    val credentials: Context,
    val apiService: ApiService,
    private val dataStore: DataStore,
    private val tariffMapper: TariffMapper,
    private val providerListStore: ProviderListStore,
    private val dispatcher: CoroutineDispatcher
) : BaseRepositoryImpl(), ClientRepository {

    /** Runs [block] for a continuation-passing (Java-declared) method of ClientRepository. */
    private fun <T> suspended(continuation: Continuation<T>, block: suspend () -> T): Any? =
        block.startCoroutineUninterceptedOrReturn(continuation)

    /** The signed request headers for [params] (see BaseRepositoryImpl.buildHeaders). */
    fun buildRequestMap(context: Context, profile: Profile, params: TreeMap<String, String>): Map<String, String> =
        buildHeaders(context, profile, params)

    /** Runs a callback-style request: results on the main thread, index picks ResponseConsumer's case. */
    private fun <T : Any> enqueue(request: Single<T>, callback: ApiCallback, index: Int) {
        // Runs on the io scheduler and delivers on the main thread. CallbackHandler case 2 gets
        // the subscription and case 0 any error. A success goes to ResponseConsumer with index,
        // for example 3 for the tariff list.
        val disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CallbackHandler(callback, 2))
            .subscribe(ResponseConsumer(this, callback, index), CallbackHandler(callback, 0))
        // Kept in the requestTracker inherited from BaseRepositoryImpl, together with the
        // repository's other subscriptions.
        requestTracker.add(disposable)
    }

    /** The tenant's own response types; everything else is BaseRepositoryImpl's. */
    override fun deliverResult(listener: ApiCallback, response: BaseResponse) {
        // Any non-zero code goes to the base handler first, so the branches below see only
        // successful responses.
        if (response.code != 0) {
            super.deliverResult(listener, response)
            return
        }
        // The first matching type wins, and types not listed fall through to the base handler.
        when (response) {
            is DownloadLinksResponse -> listener.onMessage(response.result?.android, response.result?.ios)
            is ProviderNewsResponse -> response.result?.let { listener.onNewsLoaded(it) }
            is ReferralListResponse -> listener.onItemsLoaded(response.result?.referralSystem ?: emptyList())
            is TariffListResponse -> listener.onItemsLoaded(response.result)
            is ActivateReferralSystemResponse ->
                listener.onMessage(response.result?.isActivate?.toString(), response.result?.code)
            is CallbackToWorkerResponse -> listener.onFlagChanged(response.result?.setResult == 1)
            is ReferralSystemResponse -> listener.onCodeReceived(response.result ?: 0)
            is AccessibleCarsResponse -> listener.onItemsLoaded(response.result)
            is ClientOwnAddressResponse -> listener.onItemsLoaded(response.result)
            else -> super.deliverResult(listener, response)
        }
    }

    // ---- Server: suspend requests ----

    override fun loadSettings(profile: Profile, continuation: Continuation<Result<SettingsResponse>>): Any? = suspended(continuation) {
        // The same currentTime string is signed and sent, so the signature covers the value the
        // request carries.
        val currentTime = makeCurrentTime()
        // Here current_time is the only value besides the headers, so it is all the map holds.
        val params = TreeMap<String, String>().apply { put("current_time", currentTime) }
        // safeApiCall runs the request on dispatcher and wraps the outcome in Success, Warning or
        // Error.
        safeApiCall(dispatcher) {
            apiService.getSettings(buildRequestMap(credentials, profile, params), currentTime)
        }
    }

    /**
     * Same pattern as loadSettings: current_time alone is signed and sent.
     */
    override fun loadTenantCities(profile: Profile, continuation: Continuation<Result<TenantCityResult>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply { put("current_time", currentTime) }
        safeApiCall(dispatcher) {
            apiService.getTenantCityList(buildRequestMap(credentials, profile, params), currentTime)
        }
    }

    override fun loadTariffList(profile: Profile, continuation: Continuation<Result<TariffListResponse>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        // TreeMap keeps its keys sorted, so city_id, current_time and phone are signed in that
        // order, whatever order they are put in.
        val params = TreeMap<String, String>().apply {
            put("city_id", profile.cityId)
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        safeApiCall(dispatcher) {
            apiService.fetchTariffsList(buildRequestMap(credentials, profile, params), profile.cityId, currentTime, profile.phone)
        }
    }

    /**
     * Signs city_id and current_time, the two values the story list request sends.
     */
    override fun loadStories(profile: Profile, continuation: Continuation<Result<GetStoryListResponse>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("city_id", profile.cityId)
            put("current_time", currentTime)
        }
        safeApiCall(dispatcher) {
            apiService.getStoryList(buildRequestMap(credentials, profile, params), profile.cityId, currentTime)
        }
    }

    /** One page of the city's news; [providerId] is the news type asked for. */
    override fun loadProviderNewsList(
        profile: Profile,
        providerId: String,
        page: String,
        continuation: Continuation<Result<ProviderNewsListResponse>>
    ): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            // Example: page "2" with providerId "7" signs city_id, current_time, page "2" and type
            // "7", and the same two values go to getNewsList.
            put("city_id", profile.cityId)
            put("current_time", currentTime)
            put("page", page)
            put("type", providerId)
        }
        safeApiCall(dispatcher) {
            apiService.getNewsList(buildRequestMap(credentials, profile, params), profile.cityId, currentTime, page, providerId)
        }
    }

    override fun loadClientOwnAddress(profile: Profile, continuation: Continuation<Result<ClientOwnAddressResponse>>): Any? = suspended(continuation) {
        // Signs only current_time and phone; the client's own addresses are asked for by phone,
        // not by city.
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        safeApiCall(dispatcher) {
            apiService.getClientOwnAddresses(buildRequestMap(credentials, profile, params), currentTime, profile.phone)
        }
    }

    override fun loadHistoryAddresses(profile: Profile, continuation: Continuation<Result<ClientHistoryAddressesResponse>>): Any? = suspended(continuation) {
        // Unlike the own addresses, the history is also asked for by city_id.
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("city_id", profile.cityId)
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        safeApiCall(dispatcher) {
            apiService.getClientHistoryAddresses(buildRequestMap(credentials, profile, params), profile.cityId, currentTime, profile.phone)
        }
    }

    /** The payment page link for refilling the balance with the sum [id]. */
    override fun loadRefillPersonal(profile: Profile, id: String, continuation: Continuation<Result<GetRefillPersonalResponse>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        // The amount is signed under sum, next to client_id, and getRefillLink gets the same three
        // values.
        val params = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", currentTime)
            put("sum", id)
        }
        safeApiCall(dispatcher) {
            apiService.getRefillLink(buildRequestMap(credentials, profile, params), profile.clientId, currentTime, id)
        }
    }

    /**
     * Creates the client's own address when [id] is empty, otherwise updates the address with
     * that id.
     */
    override fun saveAddress(profile: Profile, address: Address, id: String, continuation: Continuation<Result<out BaseResponse>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        val apt = address.apt
        // Null text fields become "", so each key is put with a value and the signed value matches
        // the one sent; apt, floor and type are used as they are.
        val city = address.city ?: ""
        val comment = address.comment ?: ""
        val floor = address.floor
        val house = address.house ?: ""
        val housing = address.housing ?: ""
        val intercom = address.intercom ?: ""
        val label = address.label ?: ""
        val lat = address.lat ?: ""
        val lon = address.lon ?: ""
        val porch = address.porch ?: ""
        val street = address.street ?: ""
        val type = address.type
        val params = TreeMap<String, String>().apply {
            put("apt", apt)
            put("city", city)
            put("comment", comment)
            put("current_time", currentTime)
            put("floor", floor)
            put("house", house)
            put("housing", housing)
            // id is signed only for an update, matching the request below, which sends it only in
            // that case.
            if (id.isNotEmpty()) put("id", id)
            put("intercom", intercom)
            put("label", label)
            put("lat", lat)
            put("lon", lon)
            put("phone", profile.phone)
            put("porch", porch)
            put("street", street)
            put("type", type)
        }
        // Built once before safeApiCall so both branches carry the same signature.
        val headers = buildRequestMap(credentials, profile, params)
        safeApiCall(dispatcher) {
            // An empty id creates a new address; any other id sends an update with that id.
            if (id.isEmpty()) {
                apiService.createClientOwnAddress(headers, apt, city, comment, currentTime, floor, house, housing,
                    intercom, label, lat, lon, profile.phone, porch, street, type)
            } else {
                apiService.updateClientOwnAddress(headers, apt, city, comment, currentTime, floor, house, housing,
                    id, intercom, label, lat, lon, profile.phone, porch, street, type)
            }
        }
    }

    /** Deletes an own address; its server id is kept in createdAt (see ClientAddressListRequest). */
    override fun deleteAddress(profile: Profile, address: Address, continuation: Continuation<Result<out BaseResponse>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        // createdAt is turned into text, so 1234 is sent and signed as "1234".
        val id = address.createdAt.toString()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("id", id)
            put("phone", profile.phone)
        }
        safeApiCall(dispatcher) {
            apiService.deleteClientOwnAddress(buildRequestMap(credentials, profile, params), currentTime, id, profile.phone)
        }
    }

    /** Activates a referral-system code; the answer's result is the activation status. */
    override fun sendCode(profile: Profile, code: String, continuation: Continuation<Result<out BaseResponse>>): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("code", code)
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        safeApiCall(dispatcher) {
            // getNewsList and the others are awaited inside safeApiCall, but this request returns
            // a Single; blockingGet waits for it on dispatcher's thread, and an error surfaces as
            // a thrown exception that safeApiCall then wraps.
            apiService.activateReferralSystemCode(buildRequestMap(credentials, profile, params), code, currentTime, profile.phone)
                .blockingGet()
        }
    }

    /**
     * Registers the device's push token: [subject] is the city id, [text] the device name,
     * [phone] the token and [email] the device's uuid. Returns the Result of the request.
     */
    override fun sendFeedback(
        profile: Profile,
        subject: String,
        text: String,
        phone: String,
        email: String,
        continuation: Continuation<Any?>
    ): Any? = suspended(continuation) { updatePushToken(profile, subject, text, phone, email) }

    /** Sends the push token (service "FCM") of this device for the city [cityId]. */
    suspend fun updatePushToken(
        profile: Profile,
        cityId: String,
        deviceName: String,
        token: String,
        uuid: String
    ): Result<UpdatePushTokenResponse> {
        // All six values, including the fixed "FCM", are signed.
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("city_id", cityId)
            put("current_time", currentTime)
            put("device_name", deviceName)
            put("push_token", token)
            put("service_push", "FCM")
            put("uuid", uuid)
        }
        // updatePushTokenRequest gets the signed params and each value again as its own argument,
        // with "FCM" written in both places.
        return safeApiCall(dispatcher) {
            updatePushTokenRequest(this, profile, params, cityId, currentTime, deviceName, token, "FCM", uuid)
        }
    }

    /** Cars near [location] for the tariff (within 3000 m of the point). */
    override fun loadCars(
        profile: Profile,
        location: LatLng,
        carModels: List<CarModel>,
        tariff: Tariff,
        cityId: String,
        continuation: Continuation<Result<GetCarsResponse>>
    ): Any? = suspended(continuation) {
        val currentTime = makeCurrentTime()
        // Only unchecked models are excluded: A (checked), B and C give "B,C"; B with a null
        // modelId gives "B,".
        val exceptCarModels = carModels.filter { !it.checked }.joinToString(",") { it.modelId ?: "" }
        val params = TreeMap<String, String>().apply {
            // Always signed empty, and requestCars receives "" for it as well.
            put("additional_options", "")
            // tariff.order is sent as car_class_id, the same text passed to requestCars.
            put("car_class_id", tariff.order.toString())
            put("city_id", profile.cityId)
            put("current_time", currentTime)
            put("except_car_models", exceptCarModels)
            put("from_lat", "${location.latitude}")
            put("from_lon", "${location.longitude}")
            // The parameter named cityId is sent under the key payment.
            put("payment", cityId)
            // The radius is fixed at 3000, so it is always signed as "3000".
            put("radius", "3000")
            put("worker_position", tariff.positionId)
        }
        safeApiCall(dispatcher) {
            requestCars(this, profile, params, "", tariff.order.toString(), currentTime, exceptCarModels,
                location, cityId, tariff)
        }
    }

    // ---- Server: callback-style and Rx requests ----

    override fun requestDownloadLinks(profile: Profile, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply { put("current_time", currentTime) }
        // index 0 tells ResponseConsumer this is the download-links response.
        enqueue(apiService.getDownloadLinks(buildRequestMap(credentials, profile, params), currentTime), callback, 0)
    }

    override fun requestProviderNews(profile: Profile, id: String, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("city_id", profile.cityId)
            put("current_time", currentTime)
        }
        // The news id is sent but not signed; only city_id and current_time are in the map.
        enqueue(apiService.getNewsItem(buildRequestMap(credentials, profile, params), id, profile.cityId, currentTime), callback, 1)
    }

    override fun requestReferralList(profile: Profile, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        // index 2 is also used by requestReferralSystem.
        enqueue(apiService.getReferralSystemList(buildRequestMap(credentials, profile, params), currentTime, profile.phone), callback, 2)
    }

    override fun requestTariffList(profile: Profile, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("city_id", profile.cityId)
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        // Same signed fields as loadTariffList, but the answer comes back through the callback,
        // with index 3.
        enqueue(apiService.getTariffsList(buildRequestMap(credentials, profile, params), profile.cityId, currentTime, profile.phone), callback, 3)
    }

    /** Activates the referral system [code] (its referral id) for the client. */
    override fun requestReferralActivation(profile: Profile, code: String, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("phone", profile.phone)
            put("referral_id", code)
        }
        // The code is signed and sent under the key referral_id.
        enqueue(apiService.activateReferralSystem(buildRequestMap(credentials, profile, params), currentTime, profile.phone, code), callback, 4)
    }

    /** Asks the worker of the order [phone] (its order id) to call the client back. */
    override fun requestCallbackToWorker(profile: Profile, phone: String, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("order_id", phone)
        }
        // The parameter named phone is sent under the key order_id.
        enqueue(apiService.callbackToWorker(buildRequestMap(credentials, profile, params), currentTime, phone), callback, 5)
    }

    override fun requestReferralSystem(profile: Profile, callback: ApiCallback) {
        // Sends the same request as requestReferralList, with the same index 2.
        requestReferralList(profile, callback)
    }

    /** The car models the tariff [id] can be ordered with. */
    override fun requestAccessibleCars(profile: Profile, id: String, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("tariff_id", id)
        }
        // Signs the tariff under tariff_id; the answer arrives with index 7.
        enqueue(apiService.getAccessibleCarModels(buildRequestMap(credentials, profile, params), currentTime, id), callback, 7)
    }

    override fun requestClientOwnAddress(profile: Profile, id: String, callback: ApiCallback) {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply {
            put("current_time", currentTime)
            put("phone", profile.phone)
        }
        enqueue(apiService.getClientOwnAddressesSync(buildRequestMap(credentials, profile, params), currentTime, profile.phone), callback, 8)
    }

    /**
     * Returns the Single without subscribing, so the caller picks the schedulers and handles
     * errors, unlike the enqueue requests.
     */
    override fun getConfidentialPage(profile: Profile): Single<ConfidentialPageResponse> {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply { put("current_time", currentTime) }
        return apiService.getConfidentialPage(buildRequestMap(credentials, profile, params), currentTime)
    }

    /**
     * Same shape as getConfidentialPage, signed with current_time only.
     */
    override fun getAgreementPage(profile: Profile): Single<AgreementPageResponse> {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply { put("current_time", currentTime) }
        return apiService.getAgreementPage(buildRequestMap(credentials, profile, params), currentTime)
    }

    /**
     * Same shape as getConfidentialPage, signed with current_time only.
     */
    override fun getCompanyInfo(profile: Profile): Single<CompanyInfoResponse> {
        val currentTime = makeCurrentTime()
        val params = TreeMap<String, String>().apply { put("current_time", currentTime) }
        return apiService.getCompanyInfo(buildRequestMap(credentials, profile, params), currentTime)
    }

    // ---- Stored data: cities ----

    override fun getCity(id: String): City? = dataStore.getProvider(id)

    override fun getCities(): List<City> = dataStore.getProviders()

    override fun loadCities(continuation: Continuation<List<City>>): Any? = suspended(continuation) { dataStore.fetchProviders() }

    override fun loadCity(id: String, continuation: Continuation<City?>): Any? = suspended(continuation) { dataStore.fetchProvider(id) }

    /** Stores each city with its contacts and payments. */
    override fun insertCities(cities: List<City>, continuation: Continuation<Boolean>): Any? = suspended(continuation) {
        // Each city is followed by its contacts and then its payments before the next city is
        // stored.
        for (city in cities) {
            dataStore.saveProvider(city)
            dataStore.saveProviderServices(city.contacts)
            dataStore.saveProviderItems(city.payments)
        }
        // Returns true once the loop finishes; an empty list stores nothing and still returns
        // true.
        return@suspended true
    }

    /** Replaces the stored cities with [cities]. */
    override fun updateCities(cities: List<City>, continuation: Continuation<Boolean>): Any? = suspended(continuation) { dataStore.syncProviderList(cities) }

    override fun getCityContacts(cityId: String): List<CityContact> = dataStore.getProviderServices(cityId)

    override fun loadCityPayments(cityId: String, continuation: Continuation<List<CityPayment>>): Any? = suspended(continuation) { dataStore.fetchProviderItems(cityId) }

    override fun deleteByCityId(cityId: String, continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.removeProvider(cityId) }

    override fun clearCities() = dataStore.release()

    override fun clearCityData(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.prefetchData() }

    // ---- Stored data: tariffs, options, bonus data, car models ----

    override fun getTariff(id: String): Tariff? = dataStore.getService(id)

    override fun loadTariff(id: String, continuation: Continuation<Tariff?>): Any? = suspended(continuation) { dataStore.fetchService(id) }

    override fun getTariffs(): List<Tariff> = dataStore.getAllServices()

    /**
     * Same store call as getTariffs, so both return the same list.
     */
    override fun getAllTariffs(): List<Tariff> = dataStore.getAllServices()

    override fun loadTariffs(continuation: Continuation<List<Tariff>>): Any? = suspended(continuation) { dataStore.fetchAllServices() }

    override fun getTariffsByCity(cityId: String): List<Tariff> = dataStore.getServicesByProvider(cityId)

    override fun loadTariffsByCity(cityId: String, continuation: Continuation<List<Tariff>>): Any? = suspended(continuation) { dataStore.fetchServices(cityId) }

    override fun saveTariff(tariff: Tariff) {
        // A tariff already stored keeps its row, so saving its new cost does not add it again.
        dataStore.getService(tariff.tariffId)?.let { tariff.key = it.key }
        // With the key copied, insertService receives the stored row's key, while a tariff not yet
        // stored keeps its own key.
        dataStore.insertService(tariff)
    }

    override fun saveTariffs(tariffs: List<Tariff>, continuation: Continuation<Unit>): Any? = suspended(continuation) {
        // Saved one at a time through saveService, without the key lookup that saveTariff does.
        for (tariff in tariffs) dataStore.saveService(tariff)
    }

    override fun deleteTariffs(cityId: String) = dataStore.deleteProviderById(cityId)

    override fun clearTariffs() = dataStore.deleteAllServices()

    override fun clearTariffData(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.purgeExpired() }

    override fun getTariffOptions(tariffId: String): List<TariffOption> = dataStore.getItemsByProvider(tariffId)

    override fun loadTariffOptions(tariffId: String, continuation: Continuation<List<TariffOption>>): Any? = suspended(continuation) { dataStore.fetchItemsByProvider(tariffId) }

    /**
     * Selected means a count above zero: options with counts 0, 2 and 1 give the last two.
     */
    override fun getSelectedTariffOptions(tariffId: String): List<TariffOption> = dataStore.getItemsByProvider(tariffId).filter { it.count > 0 }

    override fun saveTariffOption(option: TariffOption) = dataStore.insertItem(option)

    override fun clearTariffOptions(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.endTransaction() }

    override fun getBonusData(id: String): BonusData? = dataStore.getAccount(id)

    override fun getCarModels(id: String): List<CarModel> = dataStore.getAddresses(id)

    override fun getSelectedCarModels(id: String): List<CarModel> = dataStore.getAddressesByQuery(id)

    override fun saveCarModels(carModels: List<CarModel>, continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.saveAddresses(carModels) }

    /** Stores whether the car model is chosen for the tariff [id]. */
    override fun saveCarModel(id: String, carModel: CarModel) =
        dataStore.setProviderFlag(id, carModel.modelId ?: "", carModel.checked)

    override fun clearCarModels() = dataStore.rollback()

    // ---- Stored data: referral, news, first-screen configuration, user data ----

    override fun getReferral(id: String): Referral? = dataStore.getProviderInfo(id)

    override fun saveReferral(referral: Referral) = dataStore.saveProviderInfo(referral)

    /**
     * referralId is turned into text to match the store's delete by id.
     */
    override fun deleteReferral(referral: Referral) = dataStore.deleteProviderById(referral.referralId.toString())

    override fun clearReferrals() = dataStore.cleanup()

    override fun clearReferralData(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.downloadAll() }

    override fun saveNews(news: News) = dataStore.insertClientIfMissing(news)

    override fun clearNews() = dataStore.release()

    /**
     * Returns the row id that insertReceipt gives back.
     */
    override fun insertScreenConfig(screenConfig: ScreenConfig): Long = dataStore.insertReceipt(screenConfig)

    override fun saveScreenBlock(screenBlock: ScreenBlock) {
        dataStore.insertSession(screenBlock)
    }

    override fun saveScreenCity(screenCity: ScreenCity) {
        dataStore.insertPayment(screenCity)
    }

    override fun clearScreenConfigs() = dataStore.endSession()

    override fun clearScreenBlocks() = dataStore.cleanup()

    override fun clearScreenData(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.clearAllData() }

    override fun getAppConfig(): AppConfig? = dataStore.getCurrentUser()

    override fun loadAppConfig(continuation: Continuation<AppConfig?>): Any? = suspended(continuation) { dataStore.fetchCurrentUser() }

    override fun clearAppConfig(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.uploadChanges() }

    override fun syncSettings(continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.refreshSettings() }

    override fun saveUserData(id: String, enabled: Boolean, name: String, value: String, continuation: Continuation<Unit>): Any? = suspended(continuation) { dataStore.saveProviderSettings(id, enabled, name, value) }

    override fun clearProfileData() = dataStore.closeConnection()

    /** Drops the stored tenant tables that the clear members it calls name. */
    override fun clearAll() {
        // Each clear is its own dataStore call, made in this order. clearCities and clearNews both
        // call release, and clearReferrals and clearScreenBlocks both call cleanup, so each of
        // those two store calls runs twice.
        clearCities()
        clearTariffs()
        clearCarModels()
        clearReferrals()
        clearNews()
        clearScreenConfigs()
        clearScreenBlocks()
        clearProfileData()
    }
}
