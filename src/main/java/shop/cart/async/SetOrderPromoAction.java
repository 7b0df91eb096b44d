/*
 * Coroutine body that applies a promo code to the presenter's current order. It sends the code to
 * orderRepository.updatePromo with the order id, then writes the same code into the in-memory
 * Order. The repository call comes first, so if it throws, order.promo keeps its old value. create
 * makes a fresh instance bound to the new continuation with the same presenter and code. invoke
 * runs that instance's invokeSuspend directly, which has no suspension points and completes with
 * Unit.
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

@DebugMetadata(c = "com.calrinor.client.ui.shop.cart.CartPresenter$setOrderPromo$1", f = "CartPresenter.kt", l = {}, m = "invokeSuspend")
public final class SetOrderPromoAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CartPresenter presenter;
    public final String promoCode;

    public SetOrderPromoAction(CartPresenter cartPresenter, String str, Continuation<? super SetOrderPromoAction> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = cartPresenter;
        this.promoCode = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetOrderPromoAction(this.presenter, this.promoCode, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SetOrderPromoAction) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        aj.a_2.Z(obj);
        Order order = this.presenter.getOrder();
        this.presenter.orderRepository.updatePromo(this.presenter.getOrder().id, this.promoCode);
        order.promo = this.promoCode;
        return Unit.INSTANCE;
    }
}
