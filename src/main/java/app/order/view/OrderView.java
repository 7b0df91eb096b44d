/*
 * Moxy view contract for the order screen: offered price, change and reject button states, the
 * order, its map and an address list, each delivered once.
 */
package app.order.view;

import app.model.Address;
import app.model.Order;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OrderView extends MvpView {

    @OneExecution
    void showOfferedPrice(String offeredPrice);

    @OneExecution
    void showChangeButtonState(boolean bool);


    @OneExecution
    void showOrder(Order order);

    @OneExecution
    void showMap(int pad, Order order);

    @OneExecution
    void showAddressList(List<Address> addresses, boolean pickup);

    @OneExecution
    void showRejectButton(boolean show);
}
