/*
 * Holds the suspended state of OrderCreationPresenter.submitOrder as a Kotlin coroutine
 * continuation. result and label record where to resume, and presenter and order keep values that
 * must survive a suspension. Resuming routes straight back into submitOrder with this same object.
 */
package app.order.creation;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.model.Order;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter", f = "OrderCreationPresenter.kt", l = {198,
        200, 201, 204, 209, 211}, m = "orderCreationFinished")
public final class OrderCreationFinishedContinuation extends ContinuationImpl {
    public Object result;
    // Step counter for the state machine in submitOrder; its high bit also marks a resumed call.
    public int label;
    public OrderCreationPresenter presenter;
    public Order order;
    // The presenter whose submitOrder is re-entered on resume.
    public final OrderCreationPresenter owner;

    public OrderCreationFinishedContinuation(OrderCreationPresenter presenter, Continuation<? super OrderCreationFinishedContinuation> completion) {
        super((Continuation) completion);
        this.owner = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells submitOrder to reuse this continuation and continue from the
        // stored label instead of starting a new call.
        this.label |= -2147483648;
        return this.owner.submitOrder(this);
    }
}
