package app.tracking.order;

import com.calrinor.client.ui.tracking.shop.TrackingShopPresenter;

import app.model.Order;
import hk.p;
import wj.s_2;

/**
 * Suspend block that passes one order to the view state's showOrder.
 */
@ck.e_2(c = "com.calrinor.client.ui.tracking.shop.TrackingShopPresenter$updateOrder$3", f = "TrackingShopPresenter.kt", l = {}, m = "invokeSuspend")
public final class UpdateOrderAction extends ck.i_2 implements p {

    public final TrackingShopPresenter presenter;

    public final Order order;

    public UpdateOrderAction(TrackingShopPresenter presenter, Order order, ak.d<? super UpdateOrderAction> completion) {
        // 2 matches the two arguments invoke takes: scope and completion.
        super(2, (ak.d) completion);
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public final ak.d<s_2> create(Object value, ak.d<?> completion) {
        return (ak.d<s_2>) (ak.d) new UpdateOrderAction(presenter, order, (ak.d) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs a fresh copy from create, so this instance is never reused; it finishes
        // without suspending.
        UpdateOrderAction action = (UpdateOrderAction) (Object) create(scope, (ak.d) completion);
        s_2 unit = s_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        aj.a_2.Z(result);
        presenter.getViewState().showOrder(order);
        return s_2.a;
    }
}
