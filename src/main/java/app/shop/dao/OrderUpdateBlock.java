/*
 * Packages an order-id and status change for one row as a Kotlin Function1. invoke calls
 * updateOrderOrderId with key, then updateOrderStatus with value, both on id, and returns
 * Unit.INSTANCE. These are the same two calls, in the same order, as OrderDao2.updateOrderPair.
 */
package app.shop.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class OrderUpdateBlock implements Function1 {
    public final BillingDaoImpl database;
    public final long id;
    public final String key;
    public final String value;

    @Override
    public final Object invoke(Object obj) {
        final BillingDaoImpl database = this.database;
        final long id = this.id;
        final String key = this.key;
        final String value = this.value;
        // The argument must be a Continuation, or the cast throws. After the cast it is not used.
        Continuation continuation = (Continuation) obj;
        // The order id is written before the status; if the first call throws, the second is not
        // run.
        database.updateOrderOrderId(id, key);
        database.updateOrderStatus(id, value);
        return Unit.INSTANCE;
    }

    public OrderUpdateBlock(final BillingDaoImpl database, final long id, final String key, final String value) {
        
        this.database = database;
        this.id = id;
        this.key = key;
        this.value = value;
    }
}
