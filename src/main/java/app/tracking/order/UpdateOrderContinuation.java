/*
 * Continuation that carries the presenter's updateOrder suspend call across suspension points,
 * holding a saved presenter, a saved order, the last result and a label. When resumed,
 * invokeSuspend records the incoming result, sets the sign bit of label and re-enters through
 * presenter.syncOrder with the saved order and this object. savedOrder must be set before a
 * resume, because it is the order that syncOrder receives.
 */
package app.tracking.order;

import com.calrinor.client.ui.tracking.shop.TrackingShopPresenter;

import app.model.Order;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.tracking.shop.TrackingShopPresenter", f = "TrackingShopPresenter.kt", l = {138,
        142, 144}, m = "updateOrder")
public final class UpdateOrderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public TrackingShopPresenter savedPresenter;

    public Order savedOrder;

    // Holds the value delivered on the latest resume so the re-entered call can read it.
    public Object result;

    // Only the sign bit is written here; the other bits are left to the code that drives this
    // continuation.
    public int label;

    public final TrackingShopPresenter presenter;

    public UpdateOrderContinuation(TrackingShopPresenter presenter, Continuation<? super UpdateOrderContinuation> completion) {
        super((Continuation) completion);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets the re-entered call read savedOrder, result and label from
        // the same instance.
        return presenter.syncOrder(savedOrder, this);
    }
}
