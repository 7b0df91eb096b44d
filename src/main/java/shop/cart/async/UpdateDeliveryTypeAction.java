/*
 * Coroutine body that records a delivery type string on the presenter's current order. The string
 * goes to orderRepository.updateOrderAddress together with the order id. Only after that call
 * returns is the string stored in order.deliveryType, so a thrown error leaves the in-memory value
 * as it was. create copies the presenter and the string into a new instance for the given
 * continuation, and invoke runs that copy's invokeSuspend, which finishes without suspending and
 * returns Unit.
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

@DebugMetadata(c = "com.calrinor.client.ui.shop.cart.CartPresenter$updateDeliveryType$1", f = "CartPresenter.kt", l = {}, m = "invokeSuspend")
public final class UpdateDeliveryTypeAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String deliveryType;
    public final CartPresenter presenter;

    public UpdateDeliveryTypeAction(CartPresenter cartPresenter, String str, Continuation<? super UpdateDeliveryTypeAction> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = cartPresenter;
        this.deliveryType = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateDeliveryTypeAction(this.presenter, this.deliveryType, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((UpdateDeliveryTypeAction) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        aj.a_2.Z(obj);
        // The Order is fetched before the repository call and written afterwards, so the field
        // update lands on the object that was current when the body started.
        Order order = this.presenter.getOrder();
        this.presenter.orderRepository.updateOrderAddress(this.presenter.getOrder().id, this.deliveryType);
        order.deliveryType = this.deliveryType;
        return Unit.INSTANCE;
    }
}
