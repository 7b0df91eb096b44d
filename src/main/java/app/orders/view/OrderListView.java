/*
 * View contract for the order list screen; both commands are delivered once and then dropped from
 * Moxy's replay queue.
 */
package app.orders.view;

import app.orders.OrderListItem;

import ui.state2.ScreenState;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OrderListView extends MvpView {
    @OneExecution
    void showOrderList(List<OrderListItem> list);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
