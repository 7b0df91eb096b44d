/*
 * Declares the one call that shows an order, delivered once.
 */
package order;

import app.model.Order;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OrderView extends MvpView {
    @OneExecution
    void showOrder(Order order);
}
