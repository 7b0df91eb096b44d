/*
 * Buffers every OrderView call so it reaches the views attached now and, through Moxy's command
 * queue, a view that attaches later. Each interface method wraps its arguments in a matching
 * ViewCommand, hands it to viewCommands.beforeApply, forwards the call to each attached view, then
 * hands it to afterApply. Every command uses OneExecutionStateStrategy, so the queue drops it once
 * a view has run it and does not replay it after the view is recreated. The views set and
 * viewCommands come from MvpViewState and are shared by all methods.
 */
package app.order2;

import com.calrinor.client.data.network.response.order.CarData;

import java.util.List;

import app.model.Address;
import app.model.Order;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import app.order3.PriceUnit;
import ui.state2.ScreenState;

public final class OrderViewState extends MvpViewState<OrderView> implements OrderView {

    /**
     * Captures one showScreenState call so the queue can run it on a view later. The tag passed to
     * super names the interface method the command replays.
     */
    public final class ScreenStateCommand extends ViewCommand {
        public final ScreenState state;

        public ScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = screenState;
        }

        /**
         * The cast is needed because apply receives the MvpView base type. It re-issues the saved
         * call with the stored argument.
         */
        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showScreenState(this.state);
        }
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        ScreenStateCommand screenStateCommand = new ScreenStateCommand(screenState);
        // The command is registered before any view sees it, so it is queued even when no view is
        // attached.
        viewCommands.beforeApply(screenStateCommand);
        // With no attached view, the method returns before afterApply, and the command stays
        // queued for the next view that attaches.
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showScreenState(screenState);
        }
        // This runs only after every attached view has run the call; under the one-execution
        // strategy it takes the command off the queue.
        viewCommands.afterApply(screenStateCommand);
    }

    /**
     * Holds the single string for showReportButton. There is no null check, so a null string is
     * stored and replayed as it is.
     */
    public final class ReportButtonCommand extends ViewCommand {
        public final String text;

        public ReportButtonCommand(String str) {
            super("showReportButton", OneExecutionStateStrategy.class);
            this.text = str;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showReportButton(this.text);
        }
    }

    @Override
    public final void showReportButton(String str) {
        ReportButtonCommand reportButtonCommand = new ReportButtonCommand(str);
        viewCommands.beforeApply(reportButtonCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showReportButton(str);
        }
        viewCommands.afterApply(reportButtonCommand);
    }

    /**
     * Keeps a reference to the caller's tip list, not a copy, so any change the caller makes to
     * that list before a delayed replay is seen by the view.
     */
    public final class TipsCommand extends ViewCommand {
        public final String message;
        public final List<? extends androidx.core.util.Pair<PriceUnit, Float>> tips;

        public TipsCommand(List<? extends androidx.core.util.Pair<PriceUnit, Float>> list, String str) {
            super("showTips", OneExecutionStateStrategy.class);
            this.tips = list;
            this.message = str;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showTips(this.tips, this.message);
        }
    }

    @Override
    public final void showTips(List<? extends androidx.core.util.Pair<PriceUnit, Float>> list, String str) {
        TipsCommand tipsCommand = new TipsCommand(list, str);
        viewCommands.beforeApply(tipsCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showTips(list, str);
        }
        viewCommands.afterApply(tipsCommand);
    }

    public final class StartTrackingCommand extends ViewCommand {
        public final String action;
        public final String category;
        public final String label;

        /**
         * The arguments map in order to category, action and label. apply passes them back in that
         * same order.
         */
        public StartTrackingCommand(String str, String str2, String str3) {
            super("startTracking", OneExecutionStateStrategy.class);
            this.category = str;
            this.action = str2;
            this.label = str3;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).startTracking(this.category, this.action, this.label);
        }
    }

    @Override
    public final void startTracking(String str, String str2, String str3) {
        StartTrackingCommand startTrackingCommand = new StartTrackingCommand(str, str2, str3);
        viewCommands.beforeApply(startTrackingCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.startTracking(str, str2, str3);
        }
        viewCommands.afterApply(startTrackingCommand);
    }

    /**
     * Carries the boolean outcome given to onTipsSent, stored under the name sent.
     */
    public final class TipsSentCommand extends ViewCommand {
        public final boolean sent;

        public TipsSentCommand(boolean z) {
            super("onTipsSent", OneExecutionStateStrategy.class);
            this.sent = z;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).onTipsSent(this.sent);
        }
    }

    @Override
    public final void onTipsSent(boolean z) {
        TipsSentCommand tipsSentCommand = new TipsSentCommand(z);
        viewCommands.beforeApply(tipsSentCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.onTipsSent(z);
        }
        viewCommands.afterApply(tipsSentCommand);
    }

    /**
     * The single flag of showRejectButton is kept as visible and replayed unchanged.
     */
    public final class RejectButtonCommand extends ViewCommand {
        public final boolean visible;

        public RejectButtonCommand(boolean z) {
            super("showRejectButton", OneExecutionStateStrategy.class);
            this.visible = z;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showRejectButton(this.visible);
        }
    }

    @Override
    public final void showRejectButton(boolean z) {
        RejectButtonCommand rejectButtonCommand = new RejectButtonCommand(z);
        viewCommands.beforeApply(rejectButtonCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showRejectButton(z);
        }
        viewCommands.afterApply(rejectButtonCommand);
    }

    /**
     * Stores the three showOrder arguments, with the string kept as comment. No argument is
     * null-checked, so each is passed back exactly as given.
     */
    public final class OrderCommand extends ViewCommand {
        public final CarData car;
        public final String comment;
        public final Order order;

        public OrderCommand(Order order, CarData carData, String str) {
            super("showOrder", OneExecutionStateStrategy.class);
            this.order = order;
            this.car = carData;
            this.comment = str;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showOrder(this.order, this.car, this.comment);
        }
    }

    @Override
    public final void showOrder(Order order, CarData carData, String str) {
        OrderCommand orderCommand = new OrderCommand(order, carData, str);
        viewCommands.beforeApply(orderCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showOrder(order, carData, str);
        }
        viewCommands.afterApply(orderCommand);
    }

    /**
     * The rating is a boxed Integer, so a null value passes through the queue to the view
     * unchanged.
     */
    public final class RatingCommand extends ViewCommand {
        public final Integer rating;

        public RatingCommand(Integer num) {
            super("showRating", OneExecutionStateStrategy.class);
            this.rating = num;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showRating(this.rating);
        }
    }

    @Override
    public final void showRating(Integer num) {
        RatingCommand ratingCommand = new RatingCommand(num);
        viewCommands.beforeApply(ratingCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showRating(num);
        }
        viewCommands.afterApply(ratingCommand);
    }

    /**
     * Keeps the address list and the order together, so on replay the view gets both in one call.
     */
    public final class AddressListCommand extends ViewCommand {
        public final List<Address> addresses;
        public final Order order;

        public AddressListCommand(List<Address> list, Order order) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addresses = list;
            this.order = order;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((OrderView) mvpView).showAddressList(this.addresses, this.order);
        }
    }

    @Override
    public final void showAddressList(List<Address> list, Order order) {
        AddressListCommand addressListCommand = new AddressListCommand(list, order);
        viewCommands.beforeApply(addressListCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showAddressList(list, order);
        }
        viewCommands.afterApply(addressListCommand);
    }
}
