/*
 * Moxy view contract for the cart screen, listing the calls a presenter may make on it. Every
 * method carries @OneExecution. A call made while no view is attached is held, delivered once when
 * a view attaches, and then dropped, so it is not replayed after recreation.
 */
package shop.cart.async;

import app.address.CostInfo;
import app.order4.DeliveryType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import kotlin.Pair;

public interface CartView extends MvpView {
    @OneExecution
    void configDeliveryTypeAdapter(boolean z, double d, boolean z2, double d2, String str);

    @OneExecution
    void initVars(List<? extends Pair<Boolean, ? extends DeliveryType>> list);

    @OneExecution
    void showButtonState(String str);

    @OneExecution
    void showDeliveryCost(double d);

    @OneExecution
    void showEmptyState();

    @OneExecution
    void showFragmentState(boolean z);

    @OneExecution
    void showProductOfferList(List<? extends CostInfo> list);

    @OneExecution
    void showUpdatedCart(List<? extends CostInfo> list);

    @OneExecution
    void updateProductList();
}
