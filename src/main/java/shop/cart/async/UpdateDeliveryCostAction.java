/*
 * Coroutine body that records a delivery cost on the presenter's current order, first through
 * orderRepository.updateDeliveryCost and then on the in-memory Order field. The repository
 * receives the cost as text from String.valueOf, so 150 becomes "150.0" and 99.5 becomes "99.5",
 * while the Order keeps the double. Because the repository call runs first, a failure there leaves
 * order.deliveryCost unchanged. invoke builds a fresh copy through create and runs its
 * invokeSuspend straight through to Unit.
 */
package shop.cart.async;

import app.model.Order;

import com.calrinor.client.ui.shop.cart.CartPresenter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

@DebugMetadata(c = "com.calrinor.client.ui.shop.cart.CartPresenter$updateDeliveryCost$1", f = "CartPresenter.kt", l = {}, m = "invokeSuspend")
public final class UpdateDeliveryCostAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final double deliveryCost;
    public final CartPresenter presenter;

    public UpdateDeliveryCostAction(CartPresenter cartPresenter, double d, Continuation<? super UpdateDeliveryCostAction> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = cartPresenter;
        this.deliveryCost = d;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateDeliveryCostAction(this.presenter, this.deliveryCost, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((UpdateDeliveryCostAction) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        aj.a_2.Z(obj);
        Order order = this.presenter.getOrder();
        this.presenter.orderRepository.updateDeliveryCost(this.presenter.getOrder().id, String.valueOf(this.deliveryCost));
        order.deliveryCost = this.deliveryCost;
        return Unit.INSTANCE;
    }
}
