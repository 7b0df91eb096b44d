package app.profile.api

import app.model.PaymentType
import app.model.Profile
import app.model3.City
import app.model3.ProviderAddress
import app.response.Result
import com.calrinor.client.data.network.response.ClientBalancesResponse
import com.calrinor.client.data.network.response.ClientProfileResponse
import com.calrinor.client.data.network.response.PromoCodeResponse
import com.calrinor.client.data.network.response.profile.DeleteProfileResponse
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * ClientApi is declared in Java, so Kotlin does not see its Continuation-taking methods as suspend
 * functions. These extensions are those methods as Kotlin callers call them (the member with the
 * continuation still serves Java callers and implementers).
 */

/** Runs [block] for a continuation-passing (Java-declared) method of ClientApi. */
internal fun <T> suspended(continuation: Continuation<T>, block: suspend () -> T): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation)

suspend fun ClientApi.createCard(profileId: Long, cardId: String, cardNumber: String): Unit = suspendCoroutineUninterceptedOrReturn { createCard(profileId, cardId, cardNumber, it) }

suspend fun ClientApi.removeAddress(profileId: Long, addressId: String): Unit = suspendCoroutineUninterceptedOrReturn { removeAddress(profileId, addressId, it) }

suspend fun ClientApi.fetchProfile(): Unit = suspendCoroutineUninterceptedOrReturn { fetchProfile(it) }

suspend fun ClientApi.syncData(): Unit = suspendCoroutineUninterceptedOrReturn { syncData(it) }

suspend fun ClientApi.saveItem(paymentType: PaymentType): Unit = suspendCoroutineUninterceptedOrReturn { saveItem(paymentType, it) }

suspend fun ClientApi.insertItem(paymentType: PaymentType): Long = suspendCoroutineUninterceptedOrReturn { insertItem(paymentType, it) }

suspend fun ClientApi.saveAddresses(addresses: List<PaymentType>): Unit = suspendCoroutineUninterceptedOrReturn { saveAddresses(addresses, it) }

suspend fun ClientApi.fetchProfileDetails(profileData: Profile): Result<ClientProfileResponse> = suspendCoroutineUninterceptedOrReturn { fetchProfileDetails(profileData, it) }

suspend fun ClientApi.fetchPromoCode(profile: Profile): Result<PromoCodeResponse> = suspendCoroutineUninterceptedOrReturn { fetchPromoCode(profile, it) }

suspend fun ClientApi.fetchCards(isCardList: Boolean): Profile = suspendCoroutineUninterceptedOrReturn { fetchCards(isCardList, it) }

suspend fun ClientApi.loadItems(): List<PaymentType> = suspendCoroutineUninterceptedOrReturn { loadItems(it) }

suspend fun ClientApi.findAddressById(clientId: String): PaymentType? = suspendCoroutineUninterceptedOrReturn { findAddressById(clientId, it) }

suspend fun ClientApi.updateCartItems(profile: Profile): Unit = suspendCoroutineUninterceptedOrReturn { updateCartItems(profile, it) }

suspend fun ClientApi.fetchCartItems(profile: Profile, cities: List<City>, orderings: List<String> = emptyList(), orderIds: ClientBalancesResponse? = null, provider: ProviderAddress? = null): List<PaymentType> = suspendCoroutineUninterceptedOrReturn { fetchCartItems(profile, cities, orderings, orderIds, provider, it) }

suspend fun ClientApi.deleteProfile(profileData: Profile): Result<DeleteProfileResponse> = suspendCoroutineUninterceptedOrReturn { deleteProfile(profileData, it) }

suspend fun ClientApi.updateProfile(client: Profile, corpAddress: String?, corpInn: String?, corpName: String?): Result<UpdateProfileResponse> = suspendCoroutineUninterceptedOrReturn { updateProfile(client, corpAddress, corpInn, corpName, it) }

suspend fun ClientApi.fetchBalances(data: Profile, client: ProviderAddress?): Result<ClientBalancesResponse> = suspendCoroutineUninterceptedOrReturn { fetchBalances(data, client, it) }

suspend fun ClientApi.loadAddresses(): Profile = suspendCoroutineUninterceptedOrReturn { loadAddresses(it) }

suspend fun ClientApi.loadProfile(): Profile? = suspendCoroutineUninterceptedOrReturn { loadProfile(it) }

/** Rebuilds the payment types of the profile's city, leaving out [ignoreTypes] (fetchCartItems). */
suspend fun ClientApi.fetchPaymentTypes(profile: Profile, cities: List<City>, ignoreTypes: List<String>): List<PaymentType> = fetchCartItems(profile, cities, ignoreTypes)

/** Stores the profile's phone (selectAddress), under the parameter names its callers pass. */
fun ClientApi.selectAddress(profileId: Long, name: String) = selectAddress(profileId, name)

/** Drops the stored payment types (fetchProfile), as the logout and the card list do. */
suspend fun ClientApi.clearSession(): Unit = fetchProfile()

/** Drops the stored cards (removeItem), leaving the other payment types, before the card list is stored again. */
suspend fun ClientApi.clearCards(): Unit = loadItems().filter { it.paymentType == "CARD" }.forEach { removeItem(it.paymentId) }

/** Stores the profile's phone mask, keeping its stored country (updateCard). */
fun ClientApi.savePhoneMask(profileId: Long, phoneMask: String) = getCart().let { updateCard(profileId, phoneMask, it.country, it.countryCode) }
