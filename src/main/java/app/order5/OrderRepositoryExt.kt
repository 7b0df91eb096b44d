/*
 * Gives Kotlin callers OrderRepository's Java methods in Kotlin form. Each suspend extension hands
 * its own continuation to the Java member of the same name, which takes it as a last argument. The
 * member's return value, either the result or the suspension marker, becomes the extension's, and
 * a suspended call finishes when the member resumes that continuation. The plain extensions
 * further down pass their arguments through unchanged.
 */
package app.order5

import android.content.Context
import app.catalog.CartItem
import app.model.Address
import app.model.Order
import app.model.Passenger
import app.model.Profile
import app.catalog.DeliveryIntervalTime
import app.response.ApiCallback
import app.response.Result
import app.tariff.Tariff
import app.tariff.TariffOption
import com.calrinor.client.data.network.response.CostingOrderResponse
import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.order.CreateOrderResponse
import com.calrinor.client.data.network.response.order.OrderListResponse
import com.calrinor.client.data.network.response.order.PrepareOrderResponse
import com.calrinor.client.data.network.response.order.chat.OrderChatListResponse
import com.calrinor.client.data.network.response.order.chat.SendOrderChatMessageResponse
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * OrderRepository is declared in Java, so Kotlin does not see its Continuation-taking methods as
 * suspend functions. These extensions are those methods as Kotlin callers call them (the member
 * with the continuation still serves Java callers and implementers).
 */

/** Runs [block] for a continuation-passing (Java-declared) method of OrderRepository. */
internal fun <T> suspended(continuation: Continuation<T>, block: suspend () -> T): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation)

/**
 * The call with the extra continuation argument resolves to the Java member, not back to this
 * extension, because the extension takes one parameter fewer; the same holds for every suspend
 * wrapper below.
 */
suspend fun OrderRepository.saveOrderItems(items: List<Address>, orderId: Long): Unit = suspendCoroutineUninterceptedOrReturn { saveOrderItems(items, orderId, it) }

suspend fun OrderRepository.createOrderRemote(orderId: Long, tariffId: String, tariffName: String, orderType: String): Unit = suspendCoroutineUninterceptedOrReturn { createOrderRemote(orderId, tariffId, tariffName, orderType, it) }

/**
 * Arguments reach the Java member in the declared order and no wrapper reorders or changes them,
 * so a parameter added to the Java method needs the same position here.
 */
suspend fun OrderRepository.submitOrderRequest(profile: Profile, order: Order, addresses: List<Address>, tariffs: List<Tariff>, options: List<TariffOption>): Result<CostingOrderResponse> = suspendCoroutineUninterceptedOrReturn { submitOrderRequest(profile, order, addresses, tariffs, options, it) }

/**
 * page is a String here, while fetchOrderList takes an Int page.
 */
suspend fun OrderRepository.fetchOrderChat(profile: Profile, page: String, orderId: String): Result<OrderChatListResponse> = suspendCoroutineUninterceptedOrReturn { fetchOrderChat(profile, page, orderId, it) }

/**
 * The nullable return carries the member's result as given: a null result comes back as null, not
 * as a failure.
 */
suspend fun OrderRepository.findOrderById(orderId: String): Order? = suspendCoroutineUninterceptedOrReturn { findOrderById(orderId, it) }

suspend fun OrderRepository.fetchOrderDetail(orderId: Long, status: String): Unit = suspendCoroutineUninterceptedOrReturn { fetchOrderDetail(orderId, status, it) }

/**
 * The twelve arguments keep the Java order, with the nullable cart, price and address fields
 * passed as given.
 */
suspend fun OrderRepository.prepareOrder(context: Context, order: Order, profile: Profile, addresses: List<Address>, passenger: Passenger?, cartItems: List<CartItem>?, cartCost: String?, deliveryType: String?, addressId: String?, unitQuantity: String?, addressComment: String?, offeredPrice: String?): Result<PrepareOrderResponse> = suspendCoroutineUninterceptedOrReturn { prepareOrder(context, order, profile, addresses, passenger, cartItems, cartCost, deliveryType, addressId, unitQuantity, addressComment, offeredPrice, it) }

/**
 * The result type stays Result<out BaseResponse>, so callers read it as a BaseResponse of whatever
 * subtype the member returns.
 */
suspend fun OrderRepository.rateWorker(profile: Profile, isLiked: Boolean, orderId: String): Result<out BaseResponse> = suspendCoroutineUninterceptedOrReturn { rateWorker(profile, isLiked, orderId, it) }

suspend fun OrderRepository.uploadProfilePhoto(profile: Profile, file: File?): Result<UpdateProfileResponse> = suspendCoroutineUninterceptedOrReturn { uploadProfilePhoto(profile, file, it) }

suspend fun OrderRepository.sendOrderChatMessage(profile: Profile, orderId: String, message: String): Result<SendOrderChatMessageResponse> = suspendCoroutineUninterceptedOrReturn { sendOrderChatMessage(profile, orderId, message, it) }

/**
 * A count comes back as Int through the same route; the member's boxed value is unboxed at the
 * caller.
 */
suspend fun OrderRepository.countCompletedOrders(order: Order): Int = suspendCoroutineUninterceptedOrReturn { countCompletedOrders(order, it) }

suspend fun OrderRepository.createOrderRequest(context: Context, order: Order, profile: Profile, addresses: List<Address>, requirePrepayment: Boolean, passenger: Passenger?): Result<com.calrinor.client.data.network.response.order.schedule.CalculateScheduleResponse> = suspendCoroutineUninterceptedOrReturn { createOrderRequest(context, order, profile, addresses, requirePrepayment, passenger, it) }

suspend fun OrderRepository.loadCurrentWorker(): Unit = suspendCoroutineUninterceptedOrReturn { loadCurrentWorker(it) }

suspend fun OrderRepository.loadOrderItems(orderId: Long): List<Address> = suspendCoroutineUninterceptedOrReturn { loadOrderItems(orderId, it) }

suspend fun OrderRepository.saveOrderId(order: Order): Long = suspendCoroutineUninterceptedOrReturn { saveOrderId(order, it) }

suspend fun OrderRepository.loadDraftOrder(): Order? = suspendCoroutineUninterceptedOrReturn { loadDraftOrder(it) }

suspend fun OrderRepository.loadLastOrder(): Order? = suspendCoroutineUninterceptedOrReturn { loadLastOrder(it) }

/**
 * Parameters keep the Java order, end date before page, page size and start date, not a
 * start-to-end reading; swapping them here would change the request.
 */
suspend fun OrderRepository.fetchOrderList(context: Context, profile: Profile, endDate: Long, page: Int, pageSize: Int, startDate: Long, statusGroup: String): Result<OrderListResponse> = suspendCoroutineUninterceptedOrReturn { fetchOrderList(context, profile, endDate, page, pageSize, startDate, statusGroup, it) }

/**
 * Takes the same leading arguments as createOrderRequest plus unitQuantity and offeredPrice, in
 * that order.
 */
suspend fun OrderRepository.createPendingOrder(context: Context, order: Order, profile: Profile, addresses: List<Address>, requirePrepayment: Boolean, passenger: Passenger?, unitQuantity: String?, offeredPrice: String?): Result<CreateOrderResponse> = suspendCoroutineUninterceptedOrReturn { createPendingOrder(context, order, profile, addresses, requirePrepayment, passenger, unitQuantity, offeredPrice, it) }

suspend fun OrderRepository.getOrderDraft(orderId: Long): Order? = suspendCoroutineUninterceptedOrReturn { getOrderDraft(orderId, it) }

/**
 * Returns one Address or null, where loadOrderItems returns the whole list for the same order id.
 */
suspend fun OrderRepository.loadOrderItem(orderId: Long): Address? = suspendCoroutineUninterceptedOrReturn { loadOrderItem(orderId, it) }

/*
 * The same calls under the parameter names their Kotlin callers pass by name (Kotlin takes no
 * named arguments for a Java method).
 */

fun OrderRepository.confirmOrder(profile: Profile, actionName: String?, orderId: String, offerUuid: String, callback: ApiCallback) = confirmOrder(profile, actionName, orderId, offerUuid, callback)

/**
 * These plain forwards take an ApiCallback or return directly, so they neither suspend nor use a
 * continuation; each passes its arguments in the declared order.
 */
fun OrderRepository.uploadCarPhoto(context: Context, profile: Profile, orderId: String, callback: ApiCallback) = uploadCarPhoto(context, profile, orderId, callback)

fun OrderRepository.updateOrderList(profile: Profile, address: Order, addresses: List<Address>, comment: String?, callback: ApiCallback) = updateOrderList(profile, address, addresses, comment, callback)

fun OrderRepository.updateDriverName(orderId: Long, providerAddressId: String) = updateDriverName(orderId, providerAddressId)

/**
 * The eleven arguments keep the Java order, with the callback last; timeInterval and the nullable
 * fields go through as given.
 */
fun OrderRepository.sendOrderRequest(context: Context, order: Order, timeInterval: DeliveryIntervalTime?, profile: Profile, cars: List<Address>, passenger: Passenger?, options: List<CartItem>, comment: String?, deliveryType: String?, providerAddressId: String?, callback: ApiCallback) = sendOrderRequest(context, order, timeInterval, profile, cars, passenger, options, comment, deliveryType, providerAddressId, callback)
