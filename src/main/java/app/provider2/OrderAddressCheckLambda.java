/*
 * Coroutine body for one step of checkOrderAndAddress. It captures the presenter, the order's
 * address details and a message, then passes them to the view state so the address check is shown
 * to the user. The create method builds a fresh copy for each start, and invoke runs the body at
 * once.
 */
package app.provider2;

import kotlin.coroutines.Continuation;
import app.model.OrderAddressInfo;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

@DebugMetadata(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter$checkOrderAndAddress$2", f = "MainProviderPresenter.kt", l = {}, m = "invokeSuspend")
public final class OrderAddressCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainProviderPresenter presenter;
    public final OrderAddressInfo orderInfo;
    public final String message;

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows if the previous step failed.
        aj.a_2.Z(o);
        // The view state is read from the presenter at run time, not when the lambda is built.
        MainProviderView viewState = presenter.getViewState();
        OrderAddressInfo info = this.orderInfo;
        // Passes four values in order: order number, order address, the captured message and order
        // status.
        viewState.showOrderAddressCheck(info.orderNumber, info.orderAddress, message, info.orderStatus);
        return Unit.INSTANCE;
    }

    public OrderAddressCheckLambda(MainProviderPresenter presenter, OrderAddressInfo orderInfo, String message, Continuation<? super OrderAddressCheckLambda> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
        this.orderInfo = orderInfo;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Each start gets a new instance that carries the same captured values.
        return (Continuation) new OrderAddressCheckLambda(presenter, orderInfo, message, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        OrderAddressCheckLambda lambda = (OrderAddressCheckLambda) (Object) create(o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        // The body's result is discarded and Unit is returned, since the body never suspends.
        lambda.invokeSuspend(unit);
        return unit;
    }
}
