/*
 * Moxy view contract for an orders screen, which sets a title and shows order items and week order
 * items, each delivered once.
 */
package app.orders2;

import app.orders.OrderListItem;
import app.orders.WeekOrderItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OrderView extends MvpView {
    @OneExecution
    void setTitle(String title);

    @OneExecution
    void showOrders(List<OrderListItem> orders);

    @OneExecution
    void showWeekOrderItem(List<WeekOrderItem> weekOrderItems);
}
