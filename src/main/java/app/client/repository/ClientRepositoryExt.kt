/*
 * Gives Kotlin callers suspend versions of ClientRepository's continuation-taking methods. Most
 * functions pass the coroutine's continuation to the member of the same name through
 * suspendCoroutineUninterceptedOrReturn. The member either returns its value at once or returns
 * the suspension marker and later resumes the continuation. A few functions near the end only call
 * another extension, under a different name and with fixed or reordered arguments. Some of these
 * helpers share a name with a bridge but take different parameters, so the argument types decide
 * which one runs.
 */
package app.client.repository

import app.model.Address
import app.model.CarModel
import app.model.Profile
import app.model3.AppConfig
import app.model3.City
import app.model3.CityPayment
import app.response.Result
import app.tariff.Tariff
import app.tariff.TariffOption
import com.calrinor.client.data.network.response.ClientHistoryAddressesResponse
import com.calrinor.client.data.network.response.ClientOwnAddressResponse
import com.calrinor.client.data.network.response.GetCarsResponse
import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.profile.GetRefillPersonalResponse
import com.calrinor.client.data.network.response.shop.ProviderNewsListResponse
import com.calrinor.client.data.network.response.tenant.GetStoryListResponse
import com.calrinor.client.data.network.response.tenant.SettingsResponse
import com.calrinor.client.data.network.response.tenant.TenantCityResult
import com.calrinor.client.data.network.response.tenant.UpdatePushTokenResponse
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * ClientRepository is declared in Java, so Kotlin does not see its Continuation-taking methods as
 * suspend functions. These extensions are those methods as Kotlin callers call them (the member
 * with the continuation still serves Java callers and implementers).
 */

suspend fun ClientRepository.syncSettings(): Unit = suspendCoroutineUninterceptedOrReturn { syncSettings(it) }

/**
 * TenantRepositoryImpl answers through startCoroutineUninterceptedOrReturn, so the value returned
 * here is either the Result itself or the marker that this call has suspended.
 */
suspend fun ClientRepository.loadSettings(profile: Profile): Result<SettingsResponse> = suspendCoroutineUninterceptedOrReturn { loadSettings(profile, it) }

/**
 * Arguments keep the member's order, providerId before page; fetchProviderNews below swaps its own
 * parameters into this order.
 */
suspend fun ClientRepository.loadProviderNewsList(profile: Profile, providerId: String, page: String): Result<ProviderNewsListResponse> = suspendCoroutineUninterceptedOrReturn { loadProviderNewsList(profile, providerId, page, it) }

/**
 * The out projection lets the member put any BaseResponse subtype inside the Result.
 */
suspend fun ClientRepository.sendCode(profile: Profile, code: String): Result<out BaseResponse> = suspendCoroutineUninterceptedOrReturn { sendCode(profile, code, it) }

/**
 * syncRoutes below is this same call under another name.
 */
suspend fun ClientRepository.clearCityData(): Unit = suspendCoroutineUninterceptedOrReturn { clearCityData(it) }

suspend fun ClientRepository.loadTariffList(profile: Profile): Result<TariffListResponse> = suspendCoroutineUninterceptedOrReturn { loadTariffList(profile, it) }

/**
 * The id goes to the member unchecked; an empty or unknown id is the member's to handle.
 */
suspend fun ClientRepository.deleteByCityId(cityId: String): Unit = suspendCoroutineUninterceptedOrReturn { deleteByCityId(cityId, it) }

/**
 * loadRoutes below calls this and returns its list unchanged.
 */
suspend fun ClientRepository.loadCityPayments(cityId: String): List<CityPayment> = suspendCoroutineUninterceptedOrReturn { loadCityPayments(cityId, it) }

suspend fun ClientRepository.loadTariffs(): List<Tariff> = suspendCoroutineUninterceptedOrReturn { loadTariffs(it) }

suspend fun ClientRepository.loadTariffOptions(tariffId: String): List<TariffOption> = suspendCoroutineUninterceptedOrReturn { loadTariffOptions(tariffId, it) }

/**
 * In TenantRepositoryImpl the Result is Success for code 0, Warning for other codes and Error when
 * the call throws.
 */
suspend fun ClientRepository.loadHistoryAddresses(profile: Profile): Result<ClientHistoryAddressesResponse> = suspendCoroutineUninterceptedOrReturn { loadHistoryAddresses(profile, it) }

/**
 * In TenantRepositoryImpl id is the refill sum; fetchRefillPersonal below passes its amount here.
 */
suspend fun ClientRepository.loadRefillPersonal(profile: Profile, id: String): Result<GetRefillPersonalResponse> = suspendCoroutineUninterceptedOrReturn { loadRefillPersonal(profile, id, it) }

suspend fun ClientRepository.clearTariffOptions(): Unit = suspendCoroutineUninterceptedOrReturn { clearTariffOptions(it) }

/**
 * TenantRepositoryImpl answers true once every city and its contacts and payments are stored;
 * saveRoutes below calls this.
 */
suspend fun ClientRepository.insertCities(cities: List<City>): Boolean = suspendCoroutineUninterceptedOrReturn { insertCities(cities, it) }

suspend fun ClientRepository.loadClientOwnAddress(profile: Profile): Result<ClientOwnAddressResponse> = suspendCoroutineUninterceptedOrReturn { loadClientOwnAddress(profile, it) }

/**
 * The five arguments pass through in order, and the continuation is added last as the member
 * expects.
 */
suspend fun ClientRepository.loadCars(profile: Profile, location: LatLng, carModels: List<CarModel>, tariff: Tariff, cityId: String): Result<GetCarsResponse> = suspendCoroutineUninterceptedOrReturn { loadCars(profile, location, carModels, tariff, cityId, it) }

suspend fun ClientRepository.loadTariffsByCity(cityId: String): List<Tariff> = suspendCoroutineUninterceptedOrReturn { loadTariffsByCity(cityId, it) }

/**
 * The type is Any? because the member takes a Continuation<Any?>; in TenantRepositoryImpl the
 * value is the Result of updatePushToken.
 */
suspend fun ClientRepository.sendFeedback(profile: Profile, subject: String, text: String, phone: String, email: String): Any? = suspendCoroutineUninterceptedOrReturn { sendFeedback(profile, subject, text, phone, email, it) }

suspend fun ClientRepository.loadCities(): List<City> = suspendCoroutineUninterceptedOrReturn { loadCities(it) }

/**
 * In TenantRepositoryImpl this replaces the stored cities with the list given.
 */
suspend fun ClientRepository.updateCities(cities: List<City>): Boolean = suspendCoroutineUninterceptedOrReturn { updateCities(cities, it) }

suspend fun ClientRepository.saveTariffs(tariffs: List<Tariff>): Unit = suspendCoroutineUninterceptedOrReturn { saveTariffs(tariffs, it) }

/**
 * Null is passed back as the member gives it, for example when no stored tariff matches.
 */
suspend fun ClientRepository.loadTariff(id: String): Tariff? = suspendCoroutineUninterceptedOrReturn { loadTariff(id, it) }

suspend fun ClientRepository.loadTenantCities(profile: Profile): Result<TenantCityResult> = suspendCoroutineUninterceptedOrReturn { loadTenantCities(profile, it) }

suspend fun ClientRepository.loadStories(profile: Profile): Result<GetStoryListResponse> = suspendCoroutineUninterceptedOrReturn { loadStories(profile, it) }

suspend fun ClientRepository.loadCity(id: String): City? = suspendCoroutineUninterceptedOrReturn { loadCity(id, it) }

suspend fun ClientRepository.clearTariffData(): Unit = suspendCoroutineUninterceptedOrReturn { clearTariffData(it) }

/**
 * In TenantRepositoryImpl an empty id creates an address and any other id updates the address with
 * that id; the sendFeedback overload above uses the empty form.
 */
suspend fun ClientRepository.saveAddress(profile: Profile, address: Address, id: String): Result<out BaseResponse> = suspendCoroutineUninterceptedOrReturn { saveAddress(profile, address, id, it) }

/** Creates the client's own address: saveAddress with no address id. */
suspend fun ClientRepository.sendFeedback(profile: Profile, address: Address): Result<out BaseResponse> = saveAddress(profile, address, "")

/** The city's payment types (loadCityPayments). */
suspend fun ClientRepository.loadRoutes(cityId: String): List<CityPayment> = loadCityPayments(cityId)

/** The refill link for [amount] (loadRefillPersonal). */
suspend fun ClientRepository.fetchRefillPersonal(profile: Profile, amount: String): Result<GetRefillPersonalResponse> = loadRefillPersonal(profile, amount)

/** One page of news of [type] (loadProviderNewsList). */
suspend fun ClientRepository.fetchProviderNews(profile: Profile, page: String, type: String): Result<ProviderNewsListResponse> = loadProviderNewsList(profile, type, page)

/**
 * The whole list goes to the member in one call, with no per-item work here.
 */
suspend fun ClientRepository.saveCarModels(carModels: List<CarModel>): Unit = suspendCoroutineUninterceptedOrReturn { saveCarModels(carModels, it) }

suspend fun ClientRepository.saveUserData(id: String, enabled: Boolean, name: String, value: String): Unit = suspendCoroutineUninterceptedOrReturn { saveUserData(id, enabled, name, value, it) }

/**
 * TenantRepositoryImpl reads only address.createdAt and sends it as the server id; the String
 * overload below builds such an Address from an id.
 */
suspend fun ClientRepository.deleteAddress(profile: Profile, address: Address): Result<out BaseResponse> = suspendCoroutineUninterceptedOrReturn { deleteAddress(profile, address, it) }

/**
 * May be null when nothing is stored, as the member's nullable type allows.
 */
suspend fun ClientRepository.loadAppConfig(): AppConfig? = suspendCoroutineUninterceptedOrReturn { loadAppConfig(it) }

suspend fun ClientRepository.clearAppConfig(): Unit = suspendCoroutineUninterceptedOrReturn { clearAppConfig(it) }

suspend fun ClientRepository.clearReferralData(): Unit = suspendCoroutineUninterceptedOrReturn { clearReferralData(it) }

suspend fun ClientRepository.clearScreenData(): Unit = suspendCoroutineUninterceptedOrReturn { clearScreenData(it) }

/**
 * fetchTenantCity and fetchSettings are members of their own, separate from loadTenantCities and
 * loadSettings; each bridge calls only the member with its own name.
 */
suspend fun ClientRepository.fetchTenantCity(profile: Profile): Result<TenantCityResult> = suspendCoroutineUninterceptedOrReturn { fetchTenantCity(profile, it) }

suspend fun ClientRepository.fetchSettings(profile: Profile): Result<SettingsResponse> = suspendCoroutineUninterceptedOrReturn { fetchSettings(profile, it) }

suspend fun ClientRepository.validateRoutes(cities: List<City>): Boolean = suspendCoroutineUninterceptedOrReturn { validateRoutes(cities, it) }

suspend fun ClientRepository.refreshAll(): Unit = suspendCoroutineUninterceptedOrReturn { refreshAll(it) }

suspend fun ClientRepository.refreshRoutes(): Unit = suspendCoroutineUninterceptedOrReturn { refreshRoutes(it) }

suspend fun ClientRepository.syncAll(): Unit = suspendCoroutineUninterceptedOrReturn { syncAll(it) }

/**
 * profile, cityId, deviceName, token and uuid pass through in that order; the member adds the
 * continuation.
 */
suspend fun ClientRepository.sendOrderRequest(profile: Profile, cityId: String, deviceName: String, token: String, uuid: String): Result<UpdatePushTokenResponse> = suspendCoroutineUninterceptedOrReturn { sendOrderRequest(profile, cityId, deviceName, token, uuid, it) }

suspend fun ClientRepository.refreshData(): Unit = suspendCoroutineUninterceptedOrReturn { refreshData(it) }

/**
 * Completes once the member finishes; uid is passed unchecked.
 */
suspend fun ClientRepository.removeCar(uid: String): Unit = suspendCoroutineUninterceptedOrReturn { removeCar(uid, it) }

/** Deletes the client's own address [addressId]; deleteAddress sends the address's createdAt as its id. */
suspend fun ClientRepository.deleteAddress(profile: Profile, addressId: String): Result<out BaseResponse> = deleteAddress(profile, Address().apply { createdAt = addressId.toLong() })

/** Drops the stored cities with their contacts and payments (clearCityData). */
suspend fun ClientRepository.syncRoutes(): Unit = clearCityData()

/** Stores each city with its contacts and payments (insertCities). */
suspend fun ClientRepository.saveRoutes(list: List<City>): Boolean = insertCities(list)
