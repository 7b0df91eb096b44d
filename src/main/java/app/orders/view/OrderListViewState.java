/*
 * Moxy view state between the order list presenter and its views: each call is wrapped in a
 * command, queued under the one-execution strategy, sent to every attached view and then removed
 * from the queue. If no view is attached, the command stays queued so Moxy can replay it through
 * apply when a view attaches.
 */
package app.orders.view;

import app.orders.OrderListItem;

import ui.state2.ScreenState;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OrderListViewState extends MvpViewState<OrderListView> implements OrderListView {

    /**
     * Captures the list reference so a queued showOrderList call can be replayed later; apply
     * casts the view to OrderListView.
     */
    public final class ShowOrderListCommand extends ViewCommand {

        public ShowOrderListCommand(List<OrderListItem> list) {
            super("showOrderList", OneExecutionStateStrategy.class);
            this.orders = list;
        }

        @Override
        public final void apply(MvpView view) {
            ((OrderListView) view).showOrderList(this.orders);
        }

        public final List<OrderListItem> orders;
    }

    public final class ShowScreenStateCommand extends ViewCommand {

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(MvpView view) {
            ((OrderListView) view).showScreenState(this.screenState);
        }

        public final ScreenState screenState;
    }

    @Override
    public final void showOrderList(List<OrderListItem> orders) {
        ShowOrderListCommand showOrderListCommand = new ShowOrderListCommand(orders);
        // beforeApply must run first: it queues the command, so the early return below still
        // leaves it waiting for the next view.
        this.viewCommands.beforeApply(showOrderListCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderListView) it.next()).showOrderList(orders);
        }
        // Removing the command after delivery stops it from being shown again when a view
        // reattaches.
        this.viewCommands.afterApply(showOrderListCommand);
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderListView) it.next()).showScreenState(screenState);
        }
        this.viewCommands.afterApply(showScreenStateCommand);
    }
}
