/*
 * Implements the tracking view contract as a Moxy view state, so calls the presenter makes while
 * no view is attached are not lost. Each interface method wraps its arguments in a matching
 * ViewCommand and hands it to the command queue. When views are present, it then calls the same
 * method on each of them before marking the command as applied. The nested command classes hold
 * those arguments and repeat the view call in apply when the queue replays them. All commands use
 * the one-execution strategy.
 */
package app.tracking;

import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.trip.TripInfoResult;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.model.Order;

import app.response.NetworkError;

import ui.state2.ScreenState;

public final class TrackingViewState extends MvpViewState<TrackingView2> implements TrackingView2 {

    /**
     * Command for enableBindCheckingProcess; the string passed to super is the command tag, and it
     * matches the view method name, as in every command below.
     */
    public final class BindCheckingCommand extends ViewCommand<TrackingView2> {
        public final boolean enabled;

        public BindCheckingCommand(boolean enabled) {
            super("enableBindCheckingProcess", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        /**
         * Called by the command queue when it replays to an attached view; it repeats the call
         * with the stored flag.
         */
        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.enableBindCheckingProcess(this.enabled);
        }
    }

    /**
     * Holds the NetworkError, for example a NetworkRetryHandler, until a view can show the dialog,
     * so that the retry still reaches the presenter.
     */
    public final class NetworkErrorDialogCommand extends ViewCommand<TrackingView2> {
        public final NetworkError error;

        public NetworkErrorDialogCommand(NetworkError err) {
            super("showNetworkErrorDialog", OneExecutionStateStrategy.class);
            this.error = err;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showNetworkErrorDialog(this.error);
        }
    }

    /**
     * Carries no arguments; apply only triggers showOfferList.
     */
    public final class OfferListCommand extends ViewCommand<TrackingView2> {
        public OfferListCommand() {
            super("showOfferList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showOfferList();
        }
    }

    public final class OrderInfoCommand extends ViewCommand<TrackingView2> {
        public final OrderInfo info;

        public OrderInfoCommand(OrderInfo orderInfo) {
            super("showOrderInfo", OneExecutionStateStrategy.class);
            this.info = orderInfo;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showOrderInfo(this.info);
        }
    }

    public final class OrderInitialCommand extends ViewCommand<TrackingView2> {
        public final Order order;

        public OrderInitialCommand(Order order) {
            super("showOrderInitial", OneExecutionStateStrategy.class);
            this.order = order;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showOrderInitial(this.order);
        }
    }

    /**
     * Wraps the Loading, Success, Warning or Error state that the callbacks in this package send.
     */
    public final class ScreenStateCommand extends ViewCommand<TrackingView2> {
        public final ScreenState state;

        public ScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = screenState;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showScreenState(this.state);
        }
    }

    public final class SnackbarCommand extends ViewCommand<TrackingView2> {
        public final String message;

        public SnackbarCommand(String str) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showSnackbar(this.message);
        }
    }

    public final class TripInfoCommand extends ViewCommand<TrackingView2> {
        public final TripInfoResult tripInfo;

        public TripInfoCommand(TripInfoResult tripInfoResult) {
            super("showTripInfo", OneExecutionStateStrategy.class);
            this.tripInfo = tripInfoResult;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showTripInfo(this.tripInfo);
        }
    }

    public final class TripRejectedCommand extends ViewCommand<TrackingView2> {
        public TripRejectedCommand() {
            super("showTripIsRejected", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.showTripIsRejected();
        }
    }

    /**
     * Keeps both the flag and the request id; UpdateOrderCallback sends false with a null id to
     * stop update checking.
     */
    public final class UpdateOrderCheckingCommand extends ViewCommand<TrackingView2> {
        public final boolean enabled;
        public final String requestId;

        public UpdateOrderCheckingCommand(boolean enabled, String requestId) {
            super("initUpdateOrderChecking", OneExecutionStateStrategy.class);
            this.enabled = enabled;
            this.requestId = requestId;
        }

        @Override
        public void apply(TrackingView2 trackingView2) {
            trackingView2.initUpdateOrderChecking(this.enabled, this.requestId);
        }
    }

    /**
     * This pattern is shared by every method below. The command is queued before the hasNotView
     * check, so with no view attached it waits for one. With views attached, each view gets the
     * call directly, and afterApply then marks the command as done, which under the one-execution
     * strategy takes it out of the queue.
     */
    @Override
    public void enableBindCheckingProcess(boolean enable) {
        TrackingViewState.BindCheckingCommand bindCheckingCommand = new TrackingViewState.BindCheckingCommand(enable);
        this.viewCommands.beforeApply(bindCheckingCommand);
        if (hasNotView()) {
            return;
        }
        // The views are called directly with the same arguments the command holds, rather than
        // through command.apply.
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().enableBindCheckingProcess(enable);
        }
        this.viewCommands.afterApply(bindCheckingCommand);
    }

    @Override
    public void initUpdateOrderChecking(boolean flag, String requestId) {
        TrackingViewState.UpdateOrderCheckingCommand updateOrderCheckingCommand = new TrackingViewState.UpdateOrderCheckingCommand(flag, requestId);
        this.viewCommands.beforeApply(updateOrderCheckingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().initUpdateOrderChecking(flag, requestId);
        }
        this.viewCommands.afterApply(updateOrderCheckingCommand);
    }

    /**
     * With no view attached, the NetworkRetryHandler stays queued, together with its presenter and
     * request id, until a view attaches.
     */
    @Override
    public void showNetworkErrorDialog(NetworkError err) {
        TrackingViewState.NetworkErrorDialogCommand networkErrorDialogCommand = new TrackingViewState.NetworkErrorDialogCommand(err);
        this.viewCommands.beforeApply(networkErrorDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showNetworkErrorDialog(err);
        }
        this.viewCommands.afterApply(networkErrorDialogCommand);
    }

    @Override
    public void showOfferList() {
        TrackingViewState.OfferListCommand offerListCommand = new TrackingViewState.OfferListCommand();
        this.viewCommands.beforeApply(offerListCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showOfferList();
        }
        this.viewCommands.afterApply(offerListCommand);
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        TrackingViewState.OrderInfoCommand orderInfoCommand = new TrackingViewState.OrderInfoCommand(orderInfo);
        this.viewCommands.beforeApply(orderInfoCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showOrderInfo(orderInfo);
        }
        this.viewCommands.afterApply(orderInfoCommand);
    }

    @Override
    public void showOrderInitial(Order order) {
        TrackingViewState.OrderInitialCommand orderInitialCommand = new TrackingViewState.OrderInitialCommand(order);
        this.viewCommands.beforeApply(orderInitialCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showOrderInitial(order);
        }
        this.viewCommands.afterApply(orderInitialCommand);
    }

    /**
     * The busiest entry point: every callback in this package, and ErrorViewStateUpdater, reports
     * loading, success, warning or error through it.
     */
    @Override
    public void showScreenState(ScreenState state) {
        TrackingViewState.ScreenStateCommand screenStateCommand = new TrackingViewState.ScreenStateCommand(state);
        this.viewCommands.beforeApply(screenStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showScreenState(state);
        }
        this.viewCommands.afterApply(screenStateCommand);
    }

    /**
     * UpdateOrderCallback uses this to report a successful update with a resource string.
     */
    @Override
    public void showSnackbar(String str) {
        TrackingViewState.SnackbarCommand snackbarCommand = new TrackingViewState.SnackbarCommand(str);
        this.viewCommands.beforeApply(snackbarCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showSnackbar(str);
        }
        this.viewCommands.afterApply(snackbarCommand);
    }

    @Override
    public void showTripInfo(TripInfoResult tripInfoResult) {
        TrackingViewState.TripInfoCommand tripInfoCommand = new TrackingViewState.TripInfoCommand(tripInfoResult);
        this.viewCommands.beforeApply(tripInfoCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showTripInfo(tripInfoResult);
        }
        this.viewCommands.afterApply(tripInfoCommand);
    }

    /**
     * TripInfoCallback sends this when the loaded trip info has no client info.
     */
    @Override
    public void showTripIsRejected() {
        TrackingViewState.TripRejectedCommand tripRejectedCommand = new TrackingViewState.TripRejectedCommand();
        this.viewCommands.beforeApply(tripRejectedCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<TrackingView2> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showTripIsRejected();
        }
        this.viewCommands.afterApply(tripRejectedCommand);
    }
}
