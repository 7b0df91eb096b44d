/*
 * Maps the profile, country and payment members of OrderDao2 to the names ProfileRepositoryImpl
 * calls; most are direct delegations. Every profile field edit goes through editProfile. It reads
 * the profile with the highest id, checks that it is the one asked for, changes it in memory and
 * writes the whole row back with countOrders. The suspend functions wrap OrderDao2's
 * Continuation-taking members with suspendCoroutineUninterceptedOrReturn, so the DAO's
 * asynchronous result becomes the suspend result.
 */
package app.profile.api

import app.model.Country
import app.model.PaymentType
import app.model.Profile
import app.shop.dao.OrderDao2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * OrderDao2 is the profile, country and payment DAO under shrunk member names. These are its
 * members under the names ProfileRepositoryImpl calls.
 */

/** Changes the stored profile with [id] and writes it back. */
private inline fun OrderDao2.editProfile(id: Long, block: (Profile) -> Unit): Int {
    // Only the latest stored profile can be edited. With no profile stored, or when its profileId
    // differs from id, nothing is written and the result is 0. For example, with profile 7 stored,
    // updateGender(5, "m") leaves it alone.
    val profile = getLatestOrderState() ?: return 0
    if (profile.profileId != id) return 0
    block(profile)
    // The result is the number of rows the update changed. The row is written back even when the
    // block changed nothing, as when deleteCard's pan does not match.
    return countOrders(profile)
}

/**
 * The last argument goes into the profile's client_type column, after payment_type, pan and
 * company, all matched by profile id.
 */
fun OrderDao2.createAddress(id: Long, paymentType: String, pan: String, company: String, family: String) = updateOrderAddressFields(id, paymentType, pan, company, family)
fun OrderDao2.updateCityId(id: Long, cityId: String) { editProfile(id) { it.cityId = cityId } }
fun OrderDao2.countItems(id: Long, language: String): Int = editProfile(id) { it.language = language }
suspend fun OrderDao2.createCard(id: Long, cityId: String, cityName: String) { editProfile(id) { it.cityId = cityId } }
/**
 * pan is cleared to an empty string only when it equals the stored one; deleteAddress treats phone
 * the same way.
 */
fun OrderDao2.deleteCard(id: Long, pan: String) { editProfile(id) { if (it.pan == pan) it.pan = "" } }
suspend fun OrderDao2.deleteAddress(id: Long, phone: String) { editProfile(id) { if (it.phone == phone) it.phone = "" } }
fun OrderDao2.insertProfile(profile: Profile): Long = countOrderRows(profile)
fun OrderDao2.findAddress(code: String): Country? = findOrderById(code)
/**
 * Looks the row up by its payment_type column, as findItemById does; findItemByName looks up
 * payment_id instead.
 */
suspend fun OrderDao2.findAddressById(paymentId: String): PaymentType? = suspendCoroutineUninterceptedOrReturn { loadOrderDetails(paymentId, it) }
fun OrderDao2.findItemById(paymentType: String): PaymentType? = findOrderDetails(paymentType)
fun OrderDao2.findItemByName(paymentId: String): PaymentType? = getOrderWithDetails(paymentId)
fun OrderDao2.getAddresses(): List<Country> = listAllOrders()
fun OrderDao2.getCart(): Profile = getLatestOrderState()
fun OrderDao2.getCartSize(profile: Profile): Int = countOrders(profile)
fun OrderDao2.getItems(): List<PaymentType> = listOrderDetails()
/**
 * False both when no profile is stored and when the latest one is not authorized.
 */
fun OrderDao2.isLoggedIn(): Boolean = getLatestOrderState()?.authorized == true
suspend fun OrderDao2.loadAddresses(): Profile = suspendCoroutineUninterceptedOrReturn { loadLatestOrderState(it) }
suspend fun OrderDao2.getProfileAsync(): Profile = suspendCoroutineUninterceptedOrReturn { loadOrderState(it) }
suspend fun OrderDao2.getPaymentListAsync(): List<PaymentType> = suspendCoroutineUninterceptedOrReturn { loadAllOrderDetails(it) }
suspend fun OrderDao2.updatePayment(payment: PaymentType): Unit = suspendCoroutineUninterceptedOrReturn { insertOrderWithDetails(payment, it) }
suspend fun OrderDao2.clearProfile(): Unit = suspendCoroutineUninterceptedOrReturn { deleteAllOrders(it) }
suspend fun OrderDao2.clearPaymentList(): Unit = suspendCoroutineUninterceptedOrReturn { resetTempOrders(it) }
/**
 * Deletes the payment row with this payment_id; other rows stay.
 */
fun OrderDao2.removeItem(paymentId: String) = deleteOrdersByStatus(paymentId)
fun OrderDao2.restoreCart(profile: Profile) { countActiveOrders(profile) }
fun OrderDao2.updateGender(id: Long, gender: String) { editProfile(id) { it.gender = gender } }
fun OrderDao2.updateTenantId(id: Long, tenantId: String) { editProfile(id) { it.tenantId = tenantId } }
fun OrderDao2.updateAppId(id: Long, appId: String) { editProfile(id) { it.appId = appId } }
suspend fun OrderDao2.insertCountries(list: List<Country>): Unit = suspendCoroutineUninterceptedOrReturn { insertOrders(list, it) }
suspend fun OrderDao2.saveAddress(item: PaymentType): Long = suspendCoroutineUninterceptedOrReturn { insertOrderReturningId(item, it) }
suspend fun OrderDao2.saveItems(items: List<PaymentType>): Unit = suspendCoroutineUninterceptedOrReturn { insertOrderDetails(items, it) }
/**
 * Matches the text anywhere in the country code or the English or Russian name, as
 * listOrdersByStatus builds its LIKE pattern.
 */
fun OrderDao2.searchAddresses(query: String): List<Country>? = listOrdersByStatus(query)
fun OrderDao2.selectAddress(id: Long, phone: String) { editProfile(id) { it.phone = phone } }
/**
 * The profile's status field is stored in its map column, so this value ends up there.
 */
fun OrderDao2.setItemCount(id: Long, mapType: Int) { editProfile(id) { it.status = mapType } }
fun OrderDao2.setQuantity(id: Long, theme: Int) { editProfile(id) { it.revision = theme } }
/**
 * All three fields change in one write, so the mask and country are stored together.
 */
fun OrderDao2.updateCard(id: Long, phoneMask: String, country: String, countryCode: String) { editProfile(id) { it.phoneMask = phoneMask; it.country = country; it.countryCode = countryCode } }
fun OrderDao2.updateTimeDifference(id: Long, msDiff: Long) { editProfile(id) { it.updatedAt = msDiff } }
