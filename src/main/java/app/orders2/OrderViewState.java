/*
 * Moxy view state that sits between a presenter and its attached OrderView instances. Each
 * interface call wraps its argument in a matching command, registers it with the command queue,
 * forwards the call to every attached view, and then tells the queue the command was applied. All
 * three commands use the one-execution strategy. A call made while no view is attached waits in
 * the queue and is delivered once when a view attaches. It is not replayed on later reattachments.
 */
package app.orders2;

import app.orders.OrderListItem;
import app.orders.WeekOrderItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OrderViewState extends MvpViewState<OrderView> implements OrderView {
    @Override
    public final void setTitle(String title) {
        OrderViewState.SetTitleCommand command = new OrderViewState.SetTitleCommand(title);
        viewCommands.beforeApply(command);
        // With no view attached, returning before afterApply leaves the command queued so it
        // reaches the next view that attaches.
        if (hasNotView()) return;
        for (OrderView view : views) {
            view.setTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showOrders(List<OrderListItem> orders) {
        OrderViewState.ShowOrdersCommand command = new OrderViewState.ShowOrdersCommand(orders);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (OrderView view : views) {
            view.showOrders(orders);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showWeekOrderItem(List<WeekOrderItem> weekOrderItems) {
        OrderViewState.ShowWeekOrderItemCommand command = new OrderViewState.ShowWeekOrderItemCommand(weekOrderItems);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (OrderView view : views) {
            view.showWeekOrderItem(weekOrderItems);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the title so the queue can deliver it later through apply. The name passed to super
     * identifies the view method the command stands for.
     */
    public final class SetTitleCommand extends ViewCommand<OrderView> {
        public final String title;

        public SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(OrderView view) {
            view.setTitle(title);
        }
    }

    public final class ShowOrdersCommand extends ViewCommand<OrderView> {
        public final List<OrderListItem> orders;

        public ShowOrdersCommand(List<OrderListItem> orders) {
            super("showOrders", OneExecutionStateStrategy.class);
            this.orders = orders;
        }

        @Override
        public final void apply(OrderView view) {
            view.showOrders(orders);
        }
    }

    public final class ShowWeekOrderItemCommand extends ViewCommand<OrderView> {
        public final List<WeekOrderItem> weekOrderItems;

        public ShowWeekOrderItemCommand(List<WeekOrderItem> weekOrderItems) {
            super("showWeekOrderItem", OneExecutionStateStrategy.class);
            this.weekOrderItems = weekOrderItems;
        }

        @Override
        public final void apply(OrderView view) {
            view.showWeekOrderItem(weekOrderItems);
        }
    }
}
