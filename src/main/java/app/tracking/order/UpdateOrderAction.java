/*
 * Coroutine body that sends the captured order to the presenter's view state through showOrder.
 * create builds a fresh instance with the same presenter and order for each start. invoke creates
 * one and runs invokeSuspend with Unit. invokeSuspend passes its incoming result to aj.a_2.Z,
 * issues the showOrder command and returns Unit. Nothing inside suspends, so the body completes in
 * a single step.
 */
package app.tracking.order;

import com.calrinor.client.ui.tracking.shop.TrackingShopPresenter;

import app.model.Order;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.tracking.shop.TrackingShopPresenter$updateOrder$3", f = "TrackingShopPresenter.kt", l = {}, m = "invokeSuspend")
public final class UpdateOrderAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TrackingShopPresenter presenter;

    public final Order order;

    public UpdateOrderAction(TrackingShopPresenter presenter, Order order, Continuation<? super UpdateOrderAction> completion) {
        // The arity 2 matches the Function2 shape: a receiver value plus the continuation.
        super(2, (Continuation) completion);
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UpdateOrderAction(presenter, order, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        UpdateOrderAction action = (UpdateOrderAction) (Object) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is ignored, and invoke returns Unit itself.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        aj.a_2.Z(result);
        // Going through the view state means the order is queued if no view is attached, instead
        // of being lost.
        presenter.getViewState().showOrder(order);
        return Unit.INSTANCE;
    }
}
