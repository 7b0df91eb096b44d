/*
 * Declares the order data operations as abstract methods and supplies one concrete method,
 * updateOrderPair, built from two of them. Methods that take a Continuation and return Object
 * follow Kotlin's continuation-passing shape, while the rest return their result directly.
 * Subclasses provide the queries, and updateOrderPair works only once updateOrderOrderId and
 * updateOrderStatus are implemented.
 */
package app.shop.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.model.Country;
import app.model.PaymentType;
import app.model.Profile;

public abstract class OrderDao2 {
    public abstract Object deleteAllOrders(Continuation<? super Unit> continuation);

    public abstract void deleteOrdersByStatus(String status);

    public abstract int countOrders(Profile profile);

    public abstract int countActiveOrders(Profile profile);

    /**
     * findOrderDetails and loadOrderDetails both take a tariffId and yield a PaymentType; the load
     * form delivers it through a Continuation.
     */
    public abstract PaymentType findOrderDetails(String tariffId);

    public abstract List<PaymentType> listOrderDetails();

    public abstract PaymentType getOrderWithDetails(String key);

    public abstract boolean hasOrders();

    public abstract Object insertOrderReturningId(PaymentType row, Continuation<? super Long> continuation);

    public abstract Object insertOrders(List<Country> rows, Continuation<? super Unit> continuation);

    public abstract int updatePromo(long id, String promo);

    public abstract List<Country> listOrdersByStatus(String status);

    public abstract List<Country> listAllOrders();

    public abstract Country findOrderById(String orderId);

    public abstract Object insertOrderWithDetails(PaymentType details, Continuation<? super Unit> continuation);

    public abstract Object insertOrderDetails(List<PaymentType> items, Continuation<? super Unit> continuation);

    /**
     * Runs updateOrderOrderId and then updateOrderStatus, both on the same id, and returns
     * Unit.INSTANCE straight away. The continuation is never used, so this never suspends. If the
     * first call throws, the status update is skipped. OrderUpdateBlock makes the same two calls
     * in the same order.
     */
    public Object updateOrderPair(long id, String orderId, String status, Continuation<? super Unit> continuation) {
        updateOrderOrderId(id, orderId);
        updateOrderStatus(id, status);
        return Unit.INSTANCE;
    }

    /**
     * Has the same result type as loadLatestOrderState but returns it directly instead of through
     * a Continuation.
     */
    public abstract Profile getLatestOrderState();

    public abstract Object loadOrderDetails(String tariffId, Continuation<? super PaymentType> continuation);

    public abstract Object loadAllOrderDetails(Continuation<? super List<PaymentType>> continuation);

    public abstract Object loadLatestOrderState(Continuation<? super Profile> continuation);

    public abstract Object loadOrderState(Continuation<? super Profile> continuation);

    public abstract Object resetTempOrders(Continuation<? super Unit> continuation);

    public abstract long countOrderRows(Profile row);

    public abstract void updateOrderAddressFields(long id, String first, String second, String third, String fourth);

    public abstract void updateOrderBonus(long id, long bonus);

    public abstract void updateOrderComment(long id, String comment);

    public abstract void updateOrderNumber(long id, String number);

    public abstract void updateOrderOrderId(long id, String orderId);

    public abstract void updateOrderStatus(long id, String status);

    /**
     * Unlike the single-field setters around it, updateOrderTime takes a Continuation and returns
     * Object.
     */
    public abstract Object updateOrderTime(long id, String time, Continuation<? super Unit> continuation);

    public abstract void updateOrderTariff(long id, String tariffId, String tariffName, String orderType);

    public abstract void updateDeliveryType(long id, int type);

    public abstract void updateDeliveryCost(long id, String cost);

    public abstract void updateOrderTimeInterval(long id, String interval);

    public abstract void updateOrderTimeIntervalId(long id, int intervalId);

    public abstract void updateOrderType(long id, String type);

    public abstract void updateOrderUuid(long id, String uuid);
}
