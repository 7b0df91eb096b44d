/*
 * Stores and reads orders and their addresses, passengers and delivery intervals, behind
 * OrderDaoBase. Whole-order writes go through two inline adapters that both call __bindOrder, so
 * slots 1 to 35 stay in step with the column lists in their SQL. Single-field updates go through
 * DaoSupport.execute and executeAsync, using statements built once in the constructor. Reads go
 * through DaoSupport.list, one and their Async forms, using static CursorReaders that call the
 * converters at the end of the class. The converters look columns up by name and skip absent ones,
 * so both SELECT * and narrower projections map.
 */
package app.shop.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import app.catalog.DeliveryIntervalTime;
import app.model.Address;
import app.model.Order;
import app.model.Passenger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import t1.a0_2;
import t1.i0_2;
import t1.l_2;
import t1.m_2;
import x1.h_2;

/**
 * OrderDaoBase over the orders, address, passengers and order_time_interval tables, in the form
 * Room generates: each write runs in its own transaction through the shared adapters and
 * statements, each read binds its arguments into a RoomSQLiteQuery. Orders have no adapter class
 * of their own, so their insert and update adapters are built here.
 */
public final class OrderDao extends OrderDaoBase {
    /**
     * Every adapter and statement below is built against this one database object in the
     * constructor and reused for the life of the DAO.
     */
    private final a0_2 __db;
    private final m_2 __insertionAdapterOfOrder;
    private final l_2 __updateAdapterOfOrder;
    private final AddressInsertAdapter __insertionAdapterOfAddress;
    private final AddressUpdateAdapter __updateAdapterOfAddress;
    private final PassengerInsertAdapter __insertionAdapterOfPassenger;
    private final PassengerUpdateAdapter __updateAdapterOfPassenger;
    private final TimeIntervalInsertAdapter __insertionAdapterOfDeliveryIntervalTime;
    private final DeleteAllOrdersQuery __preparedStmtOfClearOrders;
    private final DeleteAddressByOrderQuery __preparedStmtOfDeleteAddresses;
    private final DeletePassengersByOrderQuery __preparedStmtOfDeletePassengers;
    private final UpdateOrderStatusQuery __preparedStmtOfUpdateOrderStatus;
    private final UpdateOrderIdQuery __preparedStmtOfUpdateOrderIdReceived;
    private final UpdateOrderCommentQuery __preparedStmtOfUpdateOrderComment;
    private final UpdateOrderNumberQuery __preparedStmtOfUpdateOrderCode;
    private final UpdateOrderPromoQuery __preparedStmtOfUpdatePromoCode;
    private final UpdateOrderDeliveryTypeQuery __preparedStmtOfUpdateDeliveryType;
    private final UpdateOrderBonusQuery __preparedStmtOfUpdateBonus;
    /**
     * Five of these six come from DaoSupport.statement with inline SQL.
     * __preparedStmtOfUpdateOrderTariff is an UpdateOrderTariffAndTypeQuery held under the i0_2
     * type.
     */
    private final i0_2 __preparedStmtOfUpdateOrderStatusById;
    private final i0_2 __preparedStmtOfUpdateOrderTariff;
    private final i0_2 __preparedStmtOfUpdateReceivedOrder;
    private final i0_2 __preparedStmtOfUpdateOrderValue;
    private final i0_2 __preparedStmtOfUpdateOrderDetails;
    private final i0_2 __preparedStmtOfUpdateWorkerComment;

    /**
     * Construction only builds the adapters and statements; no SQL runs until a method is called.
     */
    public OrderDao(a0_2 __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes an order whose key already exists replace that row. nullif(?, 0)
        // turns a bound id of 0 into NULL.
        this.__insertionAdapterOfOrder = new m_2(__db) {
            @Override
            public String c() {
                // There are 35 columns and 35 placeholders, in the same order as the slots
                // __bindOrder fills. Adding a column means editing this list, the UPDATE below and
                // __bindOrder together.
                return "INSERT OR REPLACE INTO `orders` (`id`,`order_id`,`order_number`,`tariff_id`,`status`,`status_label`,`driver`,`photo`,`car`,`cost`,`create_time`,`order_time`,`time_interval_id`,`review`,`stars`,`comment`,`detail_cost`,`fix_cost`,`status_id`,`payment_type`,`pan`,`promo`,`route`,`uuid`,`company_id`,`status_description`,`provider_address_id`,`order_type`,`delivery_cost`,`delivery_type`,`tariff_name`,`summary_cost`,`bonus`,`schedule`,`schedule_description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                __bindOrder(statement, (Order) entity);
            }
        };
        // UPDATE OR REPLACE means a unique-constraint clash on the new values deletes the
        // conflicting row instead of failing the update.
        this.__updateAdapterOfOrder = new l_2(__db) {
            @Override
            public String c() {
                return "UPDATE OR REPLACE `orders` SET `id` = ?,`order_id` = ?,`order_number` = ?,`tariff_id` = ?,`status` = ?,`status_label` = ?,`driver` = ?,`photo` = ?,`car` = ?,`cost` = ?,`create_time` = ?,`order_time` = ?,`time_interval_id` = ?,`review` = ?,`stars` = ?,`comment` = ?,`detail_cost` = ?,`fix_cost` = ?,`status_id` = ?,`payment_type` = ?,`pan` = ?,`promo` = ?,`route` = ?,`uuid` = ?,`company_id` = ?,`status_description` = ?,`provider_address_id` = ?,`order_type` = ?,`delivery_cost` = ?,`delivery_type` = ?,`tariff_name` = ?,`summary_cost` = ?,`bonus` = ?,`schedule` = ?,`schedule_description` = ? WHERE `id` = ?";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                Order order = (Order) entity;
                __bindOrder(statement, order);
                // Slot 36 is the WHERE id = ? placeholder. __bindOrder has already put the same
                // order.id in slot 1, so the row keeps its id.
                statement.F(36, order.id);
            }
        };
        this.__insertionAdapterOfAddress = new AddressInsertAdapter(__db);
        this.__updateAdapterOfAddress = new AddressUpdateAdapter(__db);
        this.__insertionAdapterOfPassenger = new PassengerInsertAdapter(__db);
        this.__updateAdapterOfPassenger = new PassengerUpdateAdapter(__db);
        this.__insertionAdapterOfDeliveryIntervalTime = new TimeIntervalInsertAdapter(__db);
        this.__preparedStmtOfClearOrders = new DeleteAllOrdersQuery(__db);
        this.__preparedStmtOfDeleteAddresses = new DeleteAddressByOrderQuery(__db);
        this.__preparedStmtOfDeletePassengers = new DeletePassengersByOrderQuery(__db);
        this.__preparedStmtOfUpdateOrderStatus = new UpdateOrderStatusQuery(__db);
        this.__preparedStmtOfUpdateOrderIdReceived = new UpdateOrderIdQuery(__db);
        this.__preparedStmtOfUpdateOrderComment = new UpdateOrderCommentQuery(__db);
        this.__preparedStmtOfUpdateOrderCode = new UpdateOrderNumberQuery(__db);
        this.__preparedStmtOfUpdatePromoCode = new UpdateOrderPromoQuery(__db);
        this.__preparedStmtOfUpdateDeliveryType = new UpdateOrderDeliveryTypeQuery(__db);
        this.__preparedStmtOfUpdateBonus = new UpdateOrderBonusQuery(__db);
        // Each inline SQL string must list its ? placeholders in the order that the matching
        // update method passes arguments, because bind fills them by position.
        this.__preparedStmtOfUpdateOrderStatusById = DaoSupport.statement(__db, "UPDATE orders SET status = ? WHERE id = ?");
        this.__preparedStmtOfUpdateOrderTariff = new UpdateOrderTariffAndTypeQuery(__db);
        this.__preparedStmtOfUpdateReceivedOrder = DaoSupport.statement(__db, "UPDATE orders SET order_id = ?, status = ? WHERE id = ?");
        this.__preparedStmtOfUpdateOrderValue = DaoSupport.statement(__db, "UPDATE orders SET cost = ? WHERE id = ?");
        this.__preparedStmtOfUpdateOrderDetails = DaoSupport.statement(__db, "UPDATE orders SET detail_cost = ? WHERE id = ?");
        this.__preparedStmtOfUpdateWorkerComment = DaoSupport.statement(__db, "UPDATE orders SET review = ? WHERE id = ?");
    }

    /** Binds slots 1 to 35 in column order; NOT NULL text columns get "" for a null field. */
    private static void __bindOrder(h_2 statement, Order order) {
        statement.F(1, order.id);
        // Slots 2 to 16, apart from 11, 13 and 15, fall back to empty text when the field is null;
        // the order converter reads NULL back as empty text for the same columns.
        DaoSupport.bindText(statement, 2, order.orderId, "");
        DaoSupport.bindText(statement, 3, order.orderNumber, "");
        DaoSupport.bindText(statement, 4, order.tariffId, "");
        DaoSupport.bindText(statement, 5, order.status, "");
        DaoSupport.bindText(statement, 6, order.statusLabel, "");
        DaoSupport.bindText(statement, 7, order.driver, "");
        DaoSupport.bindText(statement, 8, order.photo, "");
        DaoSupport.bindText(statement, 9, order.car, "");
        DaoSupport.bindText(statement, 10, order.cost, "");
        // createdAt and stars go through F with no null fallback.
        statement.F(11, order.createdAt);
        DaoSupport.bindText(statement, 12, order.orderTime, "");
        // The order keeps no time interval id, route or schedule of its own.
        statement.b0(13);
        DaoSupport.bindText(statement, 14, order.review, "");
        statement.F(15, order.stars);
        DaoSupport.bindText(statement, 16, order.comment, "");
        // From slot 17 on, a null field is written as NULL. The exception is bonus at slot 33,
        // which falls back to empty text.
        DaoSupport.bindText(statement, 17, order.detailCost, null);
        DaoSupport.bindText(statement, 18, order.fixCost, null);
        DaoSupport.bindText(statement, 19, order.statusId, null);
        DaoSupport.bindText(statement, 20, order.paymentType, null);
        DaoSupport.bindText(statement, 21, order.pan, null);
        DaoSupport.bindText(statement, 22, order.promo, null);
        statement.b0(23);
        DaoSupport.bindText(statement, 24, order.uuid, null);
        DaoSupport.bindText(statement, 25, order.companyId, null);
        DaoSupport.bindText(statement, 26, order.statusDescription, null);
        DaoSupport.bindText(statement, 27, order.providerAddressId, null);
        DaoSupport.bindText(statement, 28, order.orderType, null);
        // deliveryCost is the only field bound through v; the converter reads it back with
        // getDouble.
        statement.v(29, order.deliveryCost);
        DaoSupport.bindText(statement, 30, order.deliveryType, null);
        DaoSupport.bindText(statement, 31, order.tariffName, null);
        DaoSupport.bindText(statement, 32, order.summaryCost, null);
        DaoSupport.bindText(statement, 33, order.bonus, "");
        statement.b0(34);
        statement.b0(35);
    }

    // ---- writes through the adapters ----

    @Override
    public long insertOrder(final Order order) {
        // The same frame as DaoSupport.inTransaction, using a0_2's own calls: b() first, c()
        // before the write, s() only once the write has returned, and f() in the finally block
        // whatever happens.
        __db.b();
        __db.c();
        try {
            long _result = __insertionAdapterOfOrder.insertAndReturnId(order);
            __db.s();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public Object insertOrderAsync(final Order order, final Continuation<? super Long> continuation) {
        // The suspend form runs the same c(), s(), f() frame in a write-mode CoroutinesRoom call,
        // but without the b() that insertOrder calls first.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.c();
                try {
                    long _result = __insertionAdapterOfOrder.insertAndReturnId(order);
                    __db.s();
                    return _result;
                } finally {
                    __db.f();
                }
            }
        }, continuation);
    }

    @Override
    public int updateOrder(final Order order) {
        // The int that handle gives is returned unchanged. The frame matches insertOrder.
        __db.b();
        __db.c();
        try {
            int _total = __updateAdapterOfOrder.handle(order);
            __db.s();
            return _total;
        } finally {
            __db.f();
        }
    }

    @Override
    public Object updateOrderAsync(final Order order, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                __db.c();
                try {
                    int _total = __updateAdapterOfOrder.handle(order);
                    __db.s();
                    return _total;
                } finally {
                    __db.f();
                }
            }
        }, continuation);
    }

    @Override
    public long insertAddress(final Address address) {
        // The same frame as insertOrder, with the address adapter. Its returned long goes straight
        // back to the caller.
        __db.b();
        __db.c();
        try {
            long _result = __insertionAdapterOfAddress.insertAndReturnId(address);
            __db.s();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public Object insertAddressAsync(final Address address, final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.c();
                try {
                    long _result = __insertionAdapterOfAddress.insertAndReturnId(address);
                    __db.s();
                    return _result;
                } finally {
                    __db.f();
                }
            }
        }, continuation);
    }

    @Override
    public void updateAddress(final Address address) {
        // Unlike updateOrder, nothing is returned, so callers cannot tell whether a row matched.
        __db.b();
        __db.c();
        try {
            __updateAdapterOfAddress.handle(address);
            __db.s();
        } finally {
            __db.f();
        }
    }

    @Override
    public long insertPassenger(final Passenger passenger) {
        __db.b();
        __db.c();
        try {
            long _result = __insertionAdapterOfPassenger.insertAndReturnId(passenger);
            __db.s();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public void updatePassenger(final Passenger passenger) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfPassenger.handle(passenger);
            __db.s();
        } finally {
            __db.f();
        }
    }

    @Override
    public void replacePassenger(final Passenger passenger) {
        // The delete and the insert share one c(), s(), f() frame, so s() is reached only when
        // both succeed. The delete statement is handed back through d() in its own finally block
        // before the insert runs, so it is returned even if the delete throws.
        __db.b();
        __db.c();
        try {
            final h_2 _stmt = __preparedStmtOfDeletePassengers.a();
            try {
                // Only slot 1 is bound, with passenger.orderId. A null orderId takes bindText's
                // null path because no fallback is given.
                DaoSupport.bindText(_stmt, 1, passenger.orderId, null);
                _stmt.s();
            } finally {
                __preparedStmtOfDeletePassengers.d(_stmt);
            }
            __insertionAdapterOfPassenger.insert(passenger);
            __db.s();
        } finally {
            __db.f();
        }
    }

    @Override
    public long saveDeliveryInterval(final DeliveryIntervalTime timeInterval) {
        __db.b();
        __db.c();
        try {
            // Same frame again, this time for the order_time_interval adapter.
            long _result = __insertionAdapterOfDeliveryIntervalTime.insertAndReturnId(timeInterval);
            __db.s();
            return _result;
        } finally {
            __db.f();
        }
    }

    /** RawQuery for an UPDATE: the caller's SQL and arguments run as one statement. */
    @Override
    public int rawUpdate(final SupportSQLiteQuery query) {
        // The caller's SQL is compiled afresh on each call instead of using a shared statement.
        // The compiled statement is closed in the inner finally block before f() runs in the outer
        // one.
        __db.b();
        __db.c();
        try {
            final SupportSQLiteStatement _stmt = __db.compileStatement(query.getSql());
            try {
                query.bindTo(_stmt);
                // executeUpdateDelete gives the number of rows the caller's statement changed, and
                // s() runs only after it succeeds.
                int _result = _stmt.executeUpdateDelete();
                __db.s();
                return _result;
            } finally {
                __closeStatement(_stmt);
            }
        } finally {
            __db.f();
        }
    }

    /**
     * SupportSQLiteStatement is Closeable, so close declares IOException; here that exception is
     * rethrown unchecked so rawUpdate needs no throws clause.
     */
    private static void __closeStatement(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- writes through the shared statements ----

    @Override
    public void clearOrders() {
        // No args are passed, so bind leaves the statement's slots untouched.
        DaoSupport.execute(__db, __preparedStmtOfClearOrders);
    }

    @Override
    public Object clearOrdersAsync(final Continuation<? super Unit> continuation) {
        return DaoSupport.executeAsync(__db, __preparedStmtOfClearOrders, continuation);
    }

    @Override
    public Object deleteAddressesAsync(final long orderId, final Continuation<? super Unit> continuation) {
        // orderId arrives boxed as a Long, so bind sends it through bindLong.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteAddresses, continuation, orderId);
    }

    @Override
    public int updateOrderStatus(final String orderId, final String status) {
        // status goes first and orderId second, matching the placeholder order of
        // UpdateOrderStatusQuery. Here orderId is a String and binds with bindString.
        return DaoSupport.execute(__db, __preparedStmtOfUpdateOrderStatus, status, orderId);
    }

    @Override
    public Object updateOrderStatusAsync(final long orderId, final String status, final Continuation<? super Unit> continuation) {
        // The suspend form uses a different statement from the blocking one, with a long id: it
        // updates by the local id column, through UPDATE orders SET status = ? WHERE id = ?.
        return DaoSupport.executeAsync(__db, __preparedStmtOfUpdateOrderStatusById, continuation, status, orderId);
    }

    @Override
    public void updateOrderTariff(final long orderId, final String tariffId, final String tariffName, final String orderType) {
        // Four positional args, with orderId last to fill the final placeholder.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderTariff, tariffId, tariffName, orderType, orderId);
    }

    @Override
    public void updateReceivedOrder(final long orderId, final String orderIdReceived, final String status) {
        // For example, updateReceivedOrder(5, "A1", "new") sets order_id to "A1" and status to
        // "new" on the row whose id is 5.
        DaoSupport.execute(__db, __preparedStmtOfUpdateReceivedOrder, orderIdReceived, status, orderId);
    }

    @Override
    public void updateOrderIdReceived(final long orderId, final String orderIdReceived) {
        // Two args, with the new value first and orderId second, the same layout the single-field
        // updates below use.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderIdReceived, orderIdReceived, orderId);
    }

    @Override
    public void updateOrderValue(final long orderId, final String value) {
        // Writes the cost column. The blocking setters ignore the row count that execute returns,
        // so an unknown id changes nothing silently.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderValue, value, orderId);
    }

    @Override
    public void updateOrderDetails(final long orderId, final String value) {
        // Writes detail_cost, which __bindOrder stores as NULL when the field is null.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderDetails, value, orderId);
    }

    @Override
    public void updateOrderComment(final long orderId, final String comment) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderComment, comment, orderId);
    }

    @Override
    public void updateWorkerComment(final long orderId, final String comment) {
        // The worker comment goes to the review column, while updateOrderComment uses its own
        // statement class.
        DaoSupport.execute(__db, __preparedStmtOfUpdateWorkerComment, comment, orderId);
    }

    @Override
    public void updateOrderCode(final long orderId, final String code) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderCode, code, orderId);
    }

    @Override
    public void updatePromoCode(final long orderId, final String promo) {
        DaoSupport.execute(__db, __preparedStmtOfUpdatePromoCode, promo, orderId);
    }

    @Override
    public void updateDeliveryType(final long orderId, final String deliveryType) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateDeliveryType, deliveryType, orderId);
    }

    @Override
    public void updateBonus(final long orderId, final String bonus) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateBonus, bonus, orderId);
    }

    /** The orders table has no tip column, so a tip is not kept locally. */
    @Override
    public void updateTip(final long orderId, final double tip) {
    }

    // ---- reads ----

    private static final DaoSupport.CursorReader<Order> ORDER = new DaoSupport.CursorReader<Order>() {
        @Override
        public Order read(Cursor cursor) {
            return __entityCursorConverter_order(cursor);
        }
    };

    private static final DaoSupport.CursorReader<Address> ADDRESS = new DaoSupport.CursorReader<Address>() {
        @Override
        public Address read(Cursor cursor) {
            return __entityCursorConverter_address(cursor);
        }
    };

    private static final DaoSupport.CursorReader<Passenger> PASSENGER = new DaoSupport.CursorReader<Passenger>() {
        @Override
        public Passenger read(Cursor cursor) {
            return __entityCursorConverter_passenger(cursor);
        }
    };

    /**
     * Picks the newest order by id among the four listed statuses. With LIMIT 1 at most one row
     * comes back, and none makes one() return null.
     */
    private static final String ACTIVE_ORDER = "SELECT * FROM orders WHERE status IN ('new', 'car_assigned', 'car_at_place', 'executing') ORDER BY id DESC LIMIT 1";
    /**
     * The newest order whose status is 'temp', or null when there is none.
     */
    private static final String TEMP_ORDER = "SELECT * FROM orders WHERE status = 'temp' ORDER BY id DESC LIMIT 1";

    @Override
    public List<Order> getOrders() {
        // There is no ORDER BY, so callers must not rely on the row order.
        return DaoSupport.list(__db, "SELECT * FROM orders", ORDER);
    }

    @Override
    public Order getOrderById(final long orderId) {
        // Matches the local id column, while findOrder matches the order_id text column.
        return DaoSupport.one(__db, "SELECT * FROM orders WHERE id = ?", ORDER, orderId);
    }

    @Override
    public Object getOrderAsync(final long orderId, final Continuation<? super Order> continuation) {
        return DaoSupport.oneAsync(__db, "SELECT * FROM orders WHERE id = ?", ORDER, continuation, orderId);
    }

    @Override
    public Order findOrder(final String orderId) {
        return DaoSupport.one(__db, "SELECT * FROM orders WHERE order_id = ? LIMIT 1", ORDER, orderId);
    }

    @Override
    public Object findOrderAsync(final String orderId, final Continuation<? super Order> continuation) {
        return DaoSupport.oneAsync(__db, "SELECT * FROM orders WHERE order_id = ? LIMIT 1", ORDER, continuation, orderId);
    }

    @Override
    public Order getTempOrder() {
        // Takes no args, so acquire sizes the query for zero bindings.
        return DaoSupport.one(__db, TEMP_ORDER, ORDER);
    }

    @Override
    public Object getTempOrderAsync(final Continuation<? super Order> continuation) {
        return DaoSupport.oneAsync(__db, TEMP_ORDER, ORDER, continuation);
    }

    @Override
    public Order getActiveOrder() {
        return DaoSupport.one(__db, ACTIVE_ORDER, ORDER);
    }

    @Override
    public Object getActiveOrderAsync(final Continuation<? super Order> continuation) {
        return DaoSupport.oneAsync(__db, ACTIVE_ORDER, ORDER, continuation);
    }

    @Override
    public String getServerOrderId(final long orderId) {
        // Only order_id is selected and read by FIRST_STRING from column 0. The result is null
        // both when no row matches and when the column is NULL.
        return DaoSupport.one(__db, "SELECT order_id FROM orders WHERE id = ?", DaoSupport.FIRST_STRING, orderId);
    }

    @Override
    public List<Address> getAddresses(final long orderId) {
        // Rows are sorted by position, and id breaks ties between rows that share a position.
        return DaoSupport.list(__db, "SELECT * FROM address WHERE order_id = ? ORDER BY position, id", ADDRESS, orderId);
    }

    @Override
    public Object getAddressesAsync(final long orderId, final Continuation<? super List<Address>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM address WHERE order_id = ? ORDER BY position, id", ADDRESS, continuation, orderId);
    }

    @Override
    public Address getFirstAddress(final long orderId) {
        // Applies the same ordering with LIMIT 1, giving the address with the lowest position, or
        // null when the order has none.
        return DaoSupport.one(__db, "SELECT * FROM address WHERE order_id = ? ORDER BY position, id LIMIT 1", ADDRESS, orderId);
    }

    @Override
    public Address getAddress(final long orderId, final int addressId) {
        // addressId is an int and orderId a long; bind sends both through bindLong.
        return DaoSupport.one(__db, "SELECT * FROM address WHERE order_id = ? AND id = ?", ADDRESS, orderId, addressId);
    }

    @Override
    public Address getAddressById(final long addressId) {
        return DaoSupport.one(__db, "SELECT * FROM address WHERE id = ?", ADDRESS, addressId);
    }

    @Override
    public Object getAddressByIdAsync(final long addressId, final Continuation<? super Address> continuation) {
        return DaoSupport.oneAsync(__db, "SELECT * FROM address WHERE id = ?", ADDRESS, continuation, addressId);
    }

    @Override
    public Passenger getPassenger(final long orderId) {
        // The long is turned into text before binding, so the lookup uses the same String form
        // that getPassengerByOrderId takes; for example, 42 binds "42".
        return DaoSupport.one(__db, "SELECT * FROM passengers WHERE order_id = ? LIMIT 1", PASSENGER, String.valueOf(orderId));
    }

    @Override
    public Passenger getPassengerByOrderId(final String orderId) {
        return DaoSupport.one(__db, "SELECT * FROM passengers WHERE order_id = ? LIMIT 1", PASSENGER, orderId);
    }

    @Override
    public DeliveryIntervalTime getDeliveryInterval(final String intervalId) {
        // A new reader is created on each call, unlike the shared constants above.
        return DaoSupport.one(__db, "SELECT * FROM order_time_interval WHERE interval_id = ?", new DaoSupport.CursorReader<DeliveryIntervalTime>() {
            @Override
            public DeliveryIntervalTime read(Cursor cursor) {
                return __entityCursorConverter_deliveryIntervalTime(cursor);
            }
        }, intervalId);
    }

    /**
     * A column index of -1 means the column is absent from the cursor, and the field then keeps
     * whatever new Order() set. time_interval_id, route, schedule and schedule_description are
     * never read back.
     */
    private static Order __entityCursorConverter_order(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(cursor, "order_id");
        final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndex(cursor, "order_number");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
        final int _cursorIndexOfStatusLabel = CursorUtil.getColumnIndex(cursor, "status_label");
        final int _cursorIndexOfDriver = CursorUtil.getColumnIndex(cursor, "driver");
        final int _cursorIndexOfPhoto = CursorUtil.getColumnIndex(cursor, "photo");
        final int _cursorIndexOfCar = CursorUtil.getColumnIndex(cursor, "car");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndex(cursor, "cost");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "create_time");
        final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndex(cursor, "order_time");
        final int _cursorIndexOfReview = CursorUtil.getColumnIndex(cursor, "review");
        final int _cursorIndexOfStars = CursorUtil.getColumnIndex(cursor, "stars");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfDetailCost = CursorUtil.getColumnIndex(cursor, "detail_cost");
        final int _cursorIndexOfFixCost = CursorUtil.getColumnIndex(cursor, "fix_cost");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndex(cursor, "status_id");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndex(cursor, "payment_type");
        final int _cursorIndexOfPan = CursorUtil.getColumnIndex(cursor, "pan");
        final int _cursorIndexOfPromo = CursorUtil.getColumnIndex(cursor, "promo");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(cursor, "uuid");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(cursor, "company_id");
        final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndex(cursor, "status_description");
        final int _cursorIndexOfProviderAddressId = CursorUtil.getColumnIndex(cursor, "provider_address_id");
        final int _cursorIndexOfOrderType = CursorUtil.getColumnIndex(cursor, "order_type");
        final int _cursorIndexOfDeliveryCost = CursorUtil.getColumnIndex(cursor, "delivery_cost");
        final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndex(cursor, "delivery_type");
        final int _cursorIndexOfTariffName = CursorUtil.getColumnIndex(cursor, "tariff_name");
        final int _cursorIndexOfSummaryCost = CursorUtil.getColumnIndex(cursor, "summary_cost");
        final int _cursorIndexOfBonus = CursorUtil.getColumnIndex(cursor, "bonus");
        final Order _entity = new Order();
        if (_cursorIndexOfId != -1) {
            // id, createdAt, stars and deliveryCost are read without an isNull check.
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfOrderId != -1) {
            // Text columns from order_id through comment map NULL to empty text, mirroring the
            // empty-text fallback in __bindOrder.
            _entity.orderId = cursor.isNull(_cursorIndexOfOrderId) ? "" : cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursorIndexOfOrderNumber != -1) {
            _entity.orderNumber = cursor.isNull(_cursorIndexOfOrderNumber) ? "" : cursor.getString(_cursorIndexOfOrderNumber);
        }
        if (_cursorIndexOfTariffId != -1) {
            _entity.tariffId = cursor.isNull(_cursorIndexOfTariffId) ? "" : cursor.getString(_cursorIndexOfTariffId);
        }
        if (_cursorIndexOfStatus != -1) {
            _entity.status = cursor.isNull(_cursorIndexOfStatus) ? "" : cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursorIndexOfStatusLabel != -1) {
            _entity.statusLabel = cursor.isNull(_cursorIndexOfStatusLabel) ? "" : cursor.getString(_cursorIndexOfStatusLabel);
        }
        if (_cursorIndexOfDriver != -1) {
            _entity.driver = cursor.isNull(_cursorIndexOfDriver) ? "" : cursor.getString(_cursorIndexOfDriver);
        }
        if (_cursorIndexOfPhoto != -1) {
            _entity.photo = cursor.isNull(_cursorIndexOfPhoto) ? "" : cursor.getString(_cursorIndexOfPhoto);
        }
        if (_cursorIndexOfCar != -1) {
            _entity.car = cursor.isNull(_cursorIndexOfCar) ? "" : cursor.getString(_cursorIndexOfCar);
        }
        if (_cursorIndexOfCost != -1) {
            _entity.cost = cursor.isNull(_cursorIndexOfCost) ? "" : cursor.getString(_cursorIndexOfCost);
        }
        if (_cursorIndexOfCreateTime != -1) {
            _entity.createdAt = cursor.getLong(_cursorIndexOfCreateTime);
        }
        if (_cursorIndexOfOrderTime != -1) {
            _entity.orderTime = cursor.isNull(_cursorIndexOfOrderTime) ? "" : cursor.getString(_cursorIndexOfOrderTime);
        }
        if (_cursorIndexOfReview != -1) {
            _entity.review = cursor.isNull(_cursorIndexOfReview) ? "" : cursor.getString(_cursorIndexOfReview);
        }
        if (_cursorIndexOfStars != -1) {
            _entity.stars = cursor.getInt(_cursorIndexOfStars);
        }
        if (_cursorIndexOfComment != -1) {
            _entity.comment = cursor.isNull(_cursorIndexOfComment) ? "" : cursor.getString(_cursorIndexOfComment);
        }
        if (_cursorIndexOfDetailCost != -1) {
            // From detail_cost on, NULL stays null.
            _entity.detailCost = cursor.isNull(_cursorIndexOfDetailCost) ? null : cursor.getString(_cursorIndexOfDetailCost);
        }
        if (_cursorIndexOfFixCost != -1) {
            _entity.fixCost = cursor.isNull(_cursorIndexOfFixCost) ? null : cursor.getString(_cursorIndexOfFixCost);
        }
        if (_cursorIndexOfStatusId != -1) {
            _entity.statusId = cursor.isNull(_cursorIndexOfStatusId) ? null : cursor.getString(_cursorIndexOfStatusId);
        }
        if (_cursorIndexOfPaymentType != -1) {
            _entity.paymentType = cursor.isNull(_cursorIndexOfPaymentType) ? null : cursor.getString(_cursorIndexOfPaymentType);
        }
        if (_cursorIndexOfPan != -1) {
            _entity.pan = cursor.isNull(_cursorIndexOfPan) ? null : cursor.getString(_cursorIndexOfPan);
        }
        if (_cursorIndexOfPromo != -1) {
            _entity.promo = cursor.isNull(_cursorIndexOfPromo) ? null : cursor.getString(_cursorIndexOfPromo);
        }
        if (_cursorIndexOfUuid != -1) {
            _entity.uuid = cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursorIndexOfCompanyId != -1) {
            _entity.companyId = cursor.isNull(_cursorIndexOfCompanyId) ? null : cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursorIndexOfStatusDescription != -1) {
            _entity.statusDescription = cursor.isNull(_cursorIndexOfStatusDescription) ? null : cursor.getString(_cursorIndexOfStatusDescription);
        }
        if (_cursorIndexOfProviderAddressId != -1) {
            _entity.providerAddressId = cursor.isNull(_cursorIndexOfProviderAddressId) ? null : cursor.getString(_cursorIndexOfProviderAddressId);
        }
        if (_cursorIndexOfOrderType != -1) {
            _entity.orderType = cursor.isNull(_cursorIndexOfOrderType) ? null : cursor.getString(_cursorIndexOfOrderType);
        }
        if (_cursorIndexOfDeliveryCost != -1) {
            _entity.deliveryCost = cursor.getDouble(_cursorIndexOfDeliveryCost);
        }
        if (_cursorIndexOfDeliveryType != -1) {
            _entity.deliveryType = cursor.isNull(_cursorIndexOfDeliveryType) ? null : cursor.getString(_cursorIndexOfDeliveryType);
        }
        if (_cursorIndexOfTariffName != -1) {
            _entity.tariffName = cursor.isNull(_cursorIndexOfTariffName) ? null : cursor.getString(_cursorIndexOfTariffName);
        }
        if (_cursorIndexOfSummaryCost != -1) {
            _entity.summaryCost = cursor.isNull(_cursorIndexOfSummaryCost) ? null : cursor.getString(_cursorIndexOfSummaryCost);
        }
        if (_cursorIndexOfBonus != -1) {
            // Unlike the write side, which stores empty text for a null bonus, a NULL here becomes
            // null.
            _entity.bonus = cursor.isNull(_cursorIndexOfBonus) ? null : cursor.getString(_cursorIndexOfBonus);
        }
        return _entity;
    }

    /**
     * Column and field names differ and must be kept as shown: id fills timeStamp, position fills
     * version, order_id fills createdAt, gps_address fills isPrimary, empty_address fills
     * isChecked, responsible_phone fills entrance, refinement fills notes and is_checked fills
     * flagged.
     */
    private static Address __entityCursorConverter_address(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(cursor, "order_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfHash = CursorUtil.getColumnIndex(cursor, "hash");
        final int _cursorIndexOfApt = CursorUtil.getColumnIndex(cursor, "apt");
        final int _cursorIndexOfGpsAddress = CursorUtil.getColumnIndex(cursor, "gps_address");
        final int _cursorIndexOfEmptyAddress = CursorUtil.getColumnIndex(cursor, "empty_address");
        final int _cursorIndexOfIntercom = CursorUtil.getColumnIndex(cursor, "intercom");
        final int _cursorIndexOfFloor = CursorUtil.getColumnIndex(cursor, "floor");
        final int _cursorIndexOfResponsiblePhone = CursorUtil.getColumnIndex(cursor, "responsible_phone");
        final int _cursorIndexOfRefinement = CursorUtil.getColumnIndex(cursor, "refinement");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(cursor, "label");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndex(cursor, "city");
        final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(cursor, "street");
        final int _cursorIndexOfHouse = CursorUtil.getColumnIndex(cursor, "house");
        final int _cursorIndexOfHousing = CursorUtil.getColumnIndex(cursor, "housing");
        final int _cursorIndexOfPorch = CursorUtil.getColumnIndex(cursor, "porch");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(cursor, "is_checked");
        final int _cursorIndexOfUseType = CursorUtil.getColumnIndex(cursor, "use_type");
        final int _cursorIndexOfLat = CursorUtil.getColumnIndex(cursor, "lat");
        final int _cursorIndexOfLon = CursorUtil.getColumnIndex(cursor, "lon");
        final Address _entity = new Address();
        if (_cursorIndexOfId != -1) {
            _entity.timeStamp = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfPosition != -1) {
            _entity.version = cursor.getInt(_cursorIndexOfPosition);
        }
        if (_cursorIndexOfOrderId != -1) {
            _entity.createdAt = cursor.getLong(_cursorIndexOfOrderId);
        }
        if (_cursorIndexOfType != -1) {
            // type, hash, apt, floor, responsible_phone and refinement map NULL to empty text; the
            // other text columns keep it as null.
            _entity.type = cursor.isNull(_cursorIndexOfType) ? "" : cursor.getString(_cursorIndexOfType);
        }
        if (_cursorIndexOfHash != -1) {
            _entity.hash = cursor.isNull(_cursorIndexOfHash) ? "" : cursor.getString(_cursorIndexOfHash);
        }
        if (_cursorIndexOfApt != -1) {
            _entity.apt = cursor.isNull(_cursorIndexOfApt) ? "" : cursor.getString(_cursorIndexOfApt);
        }
        if (_cursorIndexOfGpsAddress != -1) {
            // Integer flags become booleans: any value other than 0 is true, and a NULL becomes
            // whatever getInt yields for it.
            _entity.isPrimary = cursor.getInt(_cursorIndexOfGpsAddress) != 0;
        }
        if (_cursorIndexOfEmptyAddress != -1) {
            _entity.isChecked = cursor.getInt(_cursorIndexOfEmptyAddress) != 0;
        }
        if (_cursorIndexOfIntercom != -1) {
            _entity.intercom = cursor.isNull(_cursorIndexOfIntercom) ? null : cursor.getString(_cursorIndexOfIntercom);
        }
        if (_cursorIndexOfFloor != -1) {
            _entity.floor = cursor.isNull(_cursorIndexOfFloor) ? "" : cursor.getString(_cursorIndexOfFloor);
        }
        if (_cursorIndexOfResponsiblePhone != -1) {
            _entity.entrance = cursor.isNull(_cursorIndexOfResponsiblePhone) ? "" : cursor.getString(_cursorIndexOfResponsiblePhone);
        }
        if (_cursorIndexOfRefinement != -1) {
            _entity.notes = cursor.isNull(_cursorIndexOfRefinement) ? "" : cursor.getString(_cursorIndexOfRefinement);
        }
        if (_cursorIndexOfCityId != -1) {
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? null : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfLabel != -1) {
            _entity.label = cursor.isNull(_cursorIndexOfLabel) ? null : cursor.getString(_cursorIndexOfLabel);
        }
        if (_cursorIndexOfCity != -1) {
            _entity.city = cursor.isNull(_cursorIndexOfCity) ? null : cursor.getString(_cursorIndexOfCity);
        }
        if (_cursorIndexOfStreet != -1) {
            _entity.street = cursor.isNull(_cursorIndexOfStreet) ? null : cursor.getString(_cursorIndexOfStreet);
        }
        if (_cursorIndexOfHouse != -1) {
            _entity.house = cursor.isNull(_cursorIndexOfHouse) ? null : cursor.getString(_cursorIndexOfHouse);
        }
        if (_cursorIndexOfHousing != -1) {
            _entity.housing = cursor.isNull(_cursorIndexOfHousing) ? null : cursor.getString(_cursorIndexOfHousing);
        }
        if (_cursorIndexOfPorch != -1) {
            _entity.porch = cursor.isNull(_cursorIndexOfPorch) ? null : cursor.getString(_cursorIndexOfPorch);
        }
        if (_cursorIndexOfComment != -1) {
            _entity.comment = cursor.isNull(_cursorIndexOfComment) ? null : cursor.getString(_cursorIndexOfComment);
        }
        if (_cursorIndexOfIsChecked != -1) {
            _entity.flagged = cursor.getInt(_cursorIndexOfIsChecked) != 0;
        }
        if (_cursorIndexOfUseType != -1) {
            _entity.useType = cursor.isNull(_cursorIndexOfUseType) ? null : cursor.getString(_cursorIndexOfUseType);
        }
        if (_cursorIndexOfLat != -1) {
            _entity.lat = cursor.isNull(_cursorIndexOfLat) ? null : cursor.getString(_cursorIndexOfLat);
        }
        if (_cursorIndexOfLon != -1) {
            _entity.lon = cursor.isNull(_cursorIndexOfLon) ? null : cursor.getString(_cursorIndexOfLon);
        }
        return _entity;
    }

    private static Passenger __entityCursorConverter_passenger(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(cursor, "first_name");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(cursor, "phone");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(cursor, "last_name");
        final int _cursorIndexOfSecondName = CursorUtil.getColumnIndex(cursor, "second_name");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(cursor, "order_id");
        // The six-argument constructor takes the values in the order id, first_name, phone,
        // last_name, second_name, order_id. A missing column gives 0 for the id and empty text for
        // the rest, as does a NULL text column, so no text field comes back null.
        final Passenger _entity = new Passenger(_cursorIndexOfId == -1 ? 0L : (cursor.getLong(_cursorIndexOfId)), _cursorIndexOfFirstName == -1 ? "" : (cursor.isNull(_cursorIndexOfFirstName) ? "" : cursor.getString(_cursorIndexOfFirstName)), _cursorIndexOfPhone == -1 ? "" : (cursor.isNull(_cursorIndexOfPhone) ? "" : cursor.getString(_cursorIndexOfPhone)), _cursorIndexOfLastName == -1 ? "" : (cursor.isNull(_cursorIndexOfLastName) ? "" : cursor.getString(_cursorIndexOfLastName)), _cursorIndexOfSecondName == -1 ? "" : (cursor.isNull(_cursorIndexOfSecondName) ? "" : cursor.getString(_cursorIndexOfSecondName)), _cursorIndexOfOrderId == -1 ? "" : (cursor.isNull(_cursorIndexOfOrderId) ? "" : cursor.getString(_cursorIndexOfOrderId)));
        return _entity;
    }

    /**
     * order_id fills duration, type fills intervalType and soon_time fills unit. date is the only
     * column that maps NULL to empty text.
     */
    private static DeliveryIntervalTime __entityCursorConverter_deliveryIntervalTime(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(cursor, "order_id");
        final int _cursorIndexOfIntervalId = CursorUtil.getColumnIndex(cursor, "interval_id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfSoonTime = CursorUtil.getColumnIndex(cursor, "soon_time");
        final DeliveryIntervalTime _entity = new DeliveryIntervalTime();
        if (_cursorIndexOfId != -1) {
            _entity.timestamp = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfOrderId != -1) {
            // The ternary boxes getLong into a Long, so a NULL order_id stays null instead of
            // becoming 0.
            _entity.duration = cursor.isNull(_cursorIndexOfOrderId) ? null : cursor.getLong(_cursorIndexOfOrderId);
        }
        if (_cursorIndexOfIntervalId != -1) {
            _entity.intervalId = cursor.isNull(_cursorIndexOfIntervalId) ? null : cursor.getString(_cursorIndexOfIntervalId);
        }
        if (_cursorIndexOfDate != -1) {
            _entity.date = cursor.isNull(_cursorIndexOfDate) ? "" : cursor.getString(_cursorIndexOfDate);
        }
        if (_cursorIndexOfValue != -1) {
            _entity.value = cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
        }
        if (_cursorIndexOfType != -1) {
            _entity.intervalType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
        }
        if (_cursorIndexOfSoonTime != -1) {
            _entity.unit = cursor.isNull(_cursorIndexOfSoonTime) ? null : cursor.getString(_cursorIndexOfSoonTime);
        }
        return _entity;
    }
}
