/*
 * Forwards showOrder from a presenter to every attached order screen. It queues the call as a
 * one-execution command, so a call made with no screen attached is delivered when one attaches.
 */
package order;

import app.model.Order;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OrderViewState extends MvpViewState<OrderView> implements OrderView {

    @Override // order.OrderView
    public void showOrder(Order order) {
        ShowOrderCommand command = new ShowOrderCommand(order);
        this.viewCommands.beforeApply(command);
        // Returning before afterApply keeps the command queued for a later attach.
        if (hasNotView()) {
            return;
        }
        for (OrderView view : this.views) {
            view.showOrder(order);
        }
        this.viewCommands.afterApply(command);
    }

    public final class ShowOrderCommand extends ViewCommand<OrderView> {
        public final Order order;

        public ShowOrderCommand(Order order) {
            super("showOrder", OneExecutionStateStrategy.class);
            this.order = order;
        }

        @Override
        public void apply(OrderView mvpView) {
            mvpView.showOrder(this.order);
        }
    }
}
