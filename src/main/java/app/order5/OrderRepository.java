/*
 * Declares the order data contract: local storage of orders with their addresses, workers and
 * route intervals, plus server calls for pricing, creating, rating, chatting and profile updates.
 * Methods taking a Continuation are Kotlin suspend functions seen from Java; they return their
 * result or the coroutine suspension marker as Object. Methods taking an ApiCallback return at
 * once and report later through it. The default methods at the end are extra names that forward
 * straight to abstract methods, so implementers supply only the abstract set.
 * OrderRepositoryDefaults holds a static helper for one submitOrder call shape.
 */
package app.order5;

import android.content.Context;

import app.model.Address;
import app.model.Order;
import app.model.Passenger;
import app.model.Profile;
import app.catalog.CartItem;
import app.catalog.DeliveryIntervalTime;
import app.repository.BaseRepository;
import app.response.ApiCallback;
import app.response.Result;
import app.tariff.Tariff;
import app.tariff.TariffOption;

import com.calrinor.client.data.network.response.CostingOrderResponse;
import com.calrinor.client.data.network.response.base.BaseResponse;
import com.calrinor.client.data.network.response.order.CreateOrderResponse;
import com.calrinor.client.data.network.response.order.OrderListResponse;
import com.calrinor.client.data.network.response.order.PrepareOrderResponse;
import com.calrinor.client.data.network.response.order.chat.OrderChatListResponse;
import com.calrinor.client.data.network.response.order.chat.SendOrderChatMessageResponse;
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface OrderRepository extends BaseRepository {

    Address findOrderItem(long itemId, Integer vehicleCount);

    void updateDriverName(long orderId, String carName);

    void updateDescription(long orderId, String description);

    DeliveryIntervalTime getRouteInfo(String alias);

    void clearCachedOrders();

    /**
     * Suspend function: the caller passes a Continuation and gets back either the result or the
     * suspension marker. For Unit-typed ones, the completed value carries no data.
     */
    Object saveOrderItems(List<Address> items, long orderId, Continuation<? super Unit> continuation);

    Passenger getVehicle(String vehicleId);

    Address getOrderItem(long orderId);

    void updateOrderStatus(long orderId, String status);

    void resetOrderState();

    Order getOrderStatus(long orderId);

    Object createOrderRemote(long orderId, String description, String comment, String vehicleType, Continuation<? super Unit> continuation);

    /**
     * The Result type parameter in the Continuation tells which response class the caller receives
     * on completion.
     */
    Object submitOrderRequest(Profile profile, Order order, List<Address> addresses, List<Tariff> tariffs, List<TariffOption> options, Continuation<? super Result<CostingOrderResponse>> continuation);

    List<Order> getAllOrders();

    /**
     * Callback-style counterpart to the suspend methods: returns immediately and reports the
     * outcome later through the ApiCallback.
     */
    void submitOrder(Profile profile, boolean refreshFlags, boolean useLocationBackendUrl, String uploadAuthToken, String nonce, ApiCallback listener);

    Order getCurrentOrder();

    Order getLastOrder();

    Object fetchOrderChat(Profile profile, String appToken, String orderId, Continuation<? super Result<OrderChatListResponse>> continuation);

    void markOrderRead(long orderId, String driverName);

    void requestOrderPrice(Profile profile, String orderId, String orderSignature, String vehicleNumber, ApiCallback listener);

    Object findOrderById(String orderId, Continuation<? super Order> continuation);

    long insertOrder(Order draft);

    void rejectOrder(Profile profile, String appToken, String orderId, String cost, ApiCallback listener);

    Object fetchOrderDetail(long orderId, String jwt, Continuation<? super Unit> continuation);

    Object prepareOrder(Context context, Order order, Profile profile, List<Address> addresses, Passenger vehicle, List<CartItem> tariffs, String eventGroup, String defaultPhoneNumber, String checkNumber, String refundNumber, String network, String systemSettings, Continuation<? super Result<PrepareOrderResponse>> continuation);

    void confirmOrder(Profile profile, String signature, String carPhoneNumber, String carNumber, ApiCallback listener);

    String serializeOrder(Order order);

    Object rateWorker(Profile profile, boolean isWorker, String orderId, Continuation<? super Result<? extends BaseResponse>> continuation);

    Order findOrderByTag(String orderKey);

    void assignWorker(Passenger worker, long orderId);

    Object uploadProfilePhoto(Profile profile, File file, Continuation<? super Result<UpdateProfileResponse>> continuation);

    void addOrderItem(Address addressItem);

    void updateWorkerOffer(long orderId, String workerName, String price);

    void selectWorker(Passenger worker);

    void cancelOrder(long orderId, String pickupTime);

    void loadProfile(Profile profile, String apiKey, ApiCallback callback);

    void sendChatMessage(long orderId, String email, String message);

    Passenger getWorker(long orderId);

    void markChatRead(long orderId, String userId);

    List<String> extractOrderIds(List<TariffOption> options);

    Object sendOrderChatMessage(Profile profile, String jwt, String orderId, Continuation<? super Result<SendOrderChatMessageResponse>> continuation);

    void setRouteInfo(DeliveryIntervalTime route);

    void updateOrderList(Profile profile, Order order, List<Address> items, String authToken, ApiCallback listener);

    void createOrderWithRoute(Context context, Order order, DeliveryIntervalTime route, Profile profile, Tariff tariff, List<Address> addresses, boolean usePreviousAddress, Passenger vehicle, List<CartItem> options, String paymentMethod, String comment, String tariffCode, String eventGroup, String orderTag, String orderGroup, ApiCallback listener);

    List<Address> getOrderItems(long orderId);

    void removeOrderItem(Address addressItem);

    int getOrderSortIndex(String username, String defaultUsername);

    void clearOrders();

    Object countCompletedOrders(Order order, Continuation<? super Integer> continuation);

    Object createOrderRequest(Context context, Order order, Profile profile, List<Address> options, boolean isUpdate, Passenger passenger, Continuation<? super Result<com.calrinor.client.data.network.response.order.schedule.CalculateScheduleResponse>> continuation);

    void saveOrderDraft(Order order);

    void updateOrderPrice(long orderId, double price);

    Object loadCurrentWorker(Continuation<? super Unit> continuation);

    Object loadOrderItems(long orderId, Continuation<? super List<Address>> continuation);

    void updateProfile(Profile profile, String distributionMethod, ApiCallback listener);

    Object saveOrderId(Order order, Continuation<? super Long> continuation);

    Object loadDraftOrder(Continuation<? super Order> continuation);

    void updateOrderAddress(long orderId, String address);

    void updateOrderTime(long orderId, String pickupTime);

    Object loadLastOrder(Continuation<? super Order> continuation);

    Object fetchOrderList(Context context, Profile profile, long orderId, int repeat, int waitTime, long subscriberId, String networkCode, Continuation<? super Result<OrderListResponse>> continuation);

    void uploadCarPhoto(Context context, Profile profile, String filePath, ApiCallback callback);

    void sendOrderRequest(Context context, Order order, DeliveryIntervalTime route, Profile profile, List<Address> addresses, Passenger vehicle, List<CartItem> tariffs, String paymentMethod, String comment, String tariffCode, ApiCallback listener);

    void checkOrderStatus(Profile profile, String countryCode, String orderNumber, String orderStatus, ApiCallback callback);

    Object createPendingOrder(Context context, Order order, Profile profile, List<Address> options, boolean isUpdate, Passenger passenger, String orderGetSuffix, String paymentModelForDriver, Continuation<? super Result<CreateOrderResponse>> continuation);

    Object getOrderDraft(long orderId, Continuation<? super Order> continuation);

    void setOrderComment(long orderId, String comment);

    Object loadOrderItem(long orderId, Continuation<? super Address> continuation);

    // ---- The names other callers use, joined to the methods above ----

    /** The active order (getCurrentOrder). */
    default Order getActiveOrder() {
        // Pure alias with no added logic, so overriding getCurrentOrder changes this as well.
        return getCurrentOrder();
    }

    /** The order's stored addresses (getOrderItems). */
    default List<Address> getAddresses(long orderId) {
        return getOrderItems(orderId);
    }

    /** Ids of required options with no chosen child (extractOrderIds). */
    default List<String> getMissingRequiredOptions(List<TariffOption> options) {
        // The list passes through unchanged; an empty or null list gets whatever handling
        // extractOrderIds gives it.
        return extractOrderIds(options);
    }

    /** The stored order with this local id (getOrderStatus). */
    default Order getOrderById(long orderId) {
        return getOrderStatus(orderId);
    }

    /** The stored order with this server order id (findOrderByTag). */
    default Order getOrderById(String orderId) {
        // Java picks between the two getOrderById overloads by the static argument type: a long
        // reaches getOrderStatus and a String reaches findOrderByTag.
        return findOrderByTag(orderId);
    }

    /** Cancels the pending order requests (clearCachedOrders). */
    default void release() {
        // Forwards to clearCachedOrders only; clearOrders and resetOrderState are not called.
        clearCachedOrders();
    }

    /** Sends a tip for the worker (requestOrderPrice). */
    default void sendTips(Profile profile, String orderId, String type, String value, ApiCallback listener) {
        // Positional mapping: type fills orderSignature and value fills vehicleNumber, while
        // profile, orderId and listener keep their places.
        requestOrderPrice(profile, orderId, type, value, listener);
    }

    /** Stores the order's comment (updateDescription). */
    default void updateComment(long orderId, String comment) {
        updateDescription(orderId, comment);
    }

    /** Stores the order's comment (updateDescription). */
    default void saveComment(long orderId, String comment) {
        // Identical to updateComment above; both reach updateDescription with the same arguments.
        updateDescription(orderId, comment);
    }

    /** Stores the order's promo code (markChatRead). */
    default void updatePromo(long orderId, String promo) {
        // The promo string travels as markChatRead's userId argument; savePromo below does exactly
        // the same.
        markChatRead(orderId, promo);
    }

    /** Stores the order's promo code (markChatRead). */
    default void savePromo(long orderId, String promo) {
        markChatRead(orderId, promo);
    }

    /** Stores the order's delivery cost (markOrderRead). */
    default void updateDeliveryCost(long orderId, String cost) {
        // cost is passed as markOrderRead's driverName argument, unconverted, so it stays a
        // String.
        markOrderRead(orderId, cost);
    }

    /** Stores a delivery interval (setRouteInfo). */
    default void saveInterval(DeliveryIntervalTime interval) {
        setRouteInfo(interval);
    }

    /** Stores the changed order (saveOrderDraft). */
    default void updateOrder(Order order) {
        // Same as calling saveOrderDraft directly, with no merge step in between.
        saveOrderDraft(order);
    }

    /** Sets the status of the order with this server id; the count of rows changed (getOrderSortIndex). */
    default int updateOrderStatus(String orderId, String status) {
        // orderId fills username and status fills defaultUsername. The int from getOrderSortIndex
        // is returned untouched, so its meaning comes from that method's implementation.
        return getOrderSortIndex(orderId, status);
    }

    /** Asks the server for the order's info (submitOrder). */
    default void loadOrderInfo(Profile profile, boolean isPreOrder, boolean needRouteLine, String orderId, String orderType, ApiCallback listener) {
        // Positional mapping: isPreOrder goes to refreshFlags, needRouteLine to
        // useLocationBackendUrl, orderId to uploadAuthToken and orderType to nonce.
        submitOrder(profile, isPreOrder, needRouteLine, orderId, orderType, listener);
    }

    /**
     * Static helper that takes the repository explicitly, plus two trailing parameters, mask and
     * marker, that its body never reads.
     */
    final class OrderRepositoryDefaults {
        // refreshFlags is always passed as false
        public static void submitOrder(OrderRepository orderRepository, Profile profile, boolean refreshFlags, boolean useLocationBackendUrl, String uploadAuthToken, String nonce, ApiCallback apiCallback, int mask, Object marker) {
            // Every other argument passes through in its original order.
            orderRepository.submitOrder(profile, false, useLocationBackendUrl, uploadAuthToken, nonce, apiCallback);
        }
    }
}
