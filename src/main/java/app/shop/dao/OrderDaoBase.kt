package app.shop.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.catalog.DeliveryIntervalTime
import app.model.Address
import app.model.Order
import app.model.Passenger

/**
 * Orders and what belongs to them: the order's addresses, its passenger and its delivery time
 * interval. The app keeps one order being composed (status "temp") and the orders it has sent;
 * OrderDao implements this over the orders, address, passengers and order_time_interval tables.
 */
abstract class OrderDaoBase {
    abstract fun insertOrder(order: Order): Long

    abstract suspend fun insertOrderAsync(order: Order): Long

    abstract fun updateOrder(order: Order): Int

    abstract suspend fun updateOrderAsync(order: Order): Int

    abstract fun getOrders(): List<Order>?

    abstract fun getOrderById(orderId: Long): Order?

    abstract suspend fun getOrderAsync(orderId: Long): Order?

    /** By the order id the server gave it. */
    abstract fun findOrder(orderId: String): Order?

    abstract suspend fun findOrderAsync(orderId: String): Order?

    /** The order being composed: status "temp". */
    abstract fun getTempOrder(): Order?

    abstract suspend fun getTempOrderAsync(): Order?

    /** The latest order that is running: new, car_assigned, car_at_place or executing. */
    abstract fun getActiveOrder(): Order?

    abstract suspend fun getActiveOrderAsync(): Order?

    abstract fun getServerOrderId(orderId: Long): String?

    abstract fun clearOrders()

    abstract suspend fun clearOrdersAsync()

    abstract fun updateOrderStatus(orderId: String, status: String): Int

    abstract suspend fun updateOrderStatusAsync(orderId: Long, status: String)

    abstract fun updateOrderTariff(orderId: Long, tariffId: String, tariffName: String, orderType: String)

    abstract fun updateReceivedOrder(orderId: Long, orderIdReceived: String, status: String)

    abstract fun updateOrderIdReceived(orderId: Long, orderIdReceived: String)

    abstract fun updateOrderValue(orderId: Long, value: String)

    abstract fun updateOrderDetails(orderId: Long, value: String)

    abstract fun updateOrderComment(orderId: Long, comment: String)

    abstract fun updateWorkerComment(orderId: Long, comment: String)

    abstract fun updateOrderCode(orderId: Long, code: String)

    abstract fun updatePromoCode(orderId: Long, promo: String)

    abstract fun updateDeliveryType(orderId: Long, deliveryType: String)

    abstract fun updateBonus(orderId: Long, bonus: String)

    abstract fun updateTip(orderId: Long, tip: Double)

    abstract fun insertAddress(address: Address): Long

    abstract suspend fun insertAddressAsync(address: Address): Long

    abstract fun updateAddress(address: Address)

    abstract suspend fun deleteAddressesAsync(orderId: Long)

    abstract fun getAddresses(orderId: Long): List<Address>

    abstract suspend fun getAddressesAsync(orderId: Long): List<Address>

    abstract fun getFirstAddress(orderId: Long): Address?

    abstract fun getAddress(orderId: Long, addressId: Int): Address?

    abstract fun getAddressById(addressId: Long): Address?

    abstract suspend fun getAddressByIdAsync(addressId: Long): Address?

    /** Runs an UPDATE built by the caller; returns the number of rows changed. */
    abstract fun rawUpdate(query: SupportSQLiteQuery): Int

    abstract fun insertPassenger(passenger: Passenger): Long

    abstract fun updatePassenger(passenger: Passenger)

    /** Drops every passenger of passenger's order, then stores passenger. */
    abstract fun replacePassenger(passenger: Passenger)

    abstract fun getPassenger(orderId: Long): Passenger?

    abstract fun getPassengerByOrderId(orderId: String): Passenger?

    abstract fun saveDeliveryInterval(timeInterval: DeliveryIntervalTime): Long

    abstract fun getDeliveryInterval(intervalId: String): DeliveryIntervalTime?
}
