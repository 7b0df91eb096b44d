/*
 * Implements MainView as a Moxy view state that sits between the presenter and the real views.
 * Each interface call is wrapped in a small command object, recorded through viewCommands,
 * forwarded to every attached view, and then released. Every command here uses
 * OneExecutionStateStrategy, so a call made while no view is attached stays queued, is delivered
 * to the next view that attaches, and is then dropped rather than replayed again. The nested
 * command classes keep the call arguments in final fields, and their apply methods repeat the same
 * interface call, which is how queued calls reach a view later.
 */
package app.taxi.main;

import app.address.CostInfo;
import app.car.CarInfo;
import app.model.Address;
import app.model.Order;
import app.model.Profile;
import app.response.NetworkError;
import app.tariff.Tariff;
import com.google.android.gms.maps.model.LatLng;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

/**
 * The presenter calls this object rather than a fragment; views and viewCommands are inherited
 * from MvpViewState, which attaches and detaches the real MainView instances.
 */
public final class MainViewState extends MvpViewState<MainView> implements MainView {
    @Override
    public final void showTariffOptionsAllowed(boolean animate, boolean clearAndRestore) {
        // The arguments are captured in the command before anything else, so the same values can
        // be replayed later if no view is attached right now.
        ViewCommand command = new ShowTariffOptionsAllowedCommand(animate, clearAndRestore);
        // beforeApply has to run before the views are called: it adds the command to the queue,
        // and while no view is attached that queued command is the only record of this call.
        this.viewCommands.beforeApply(command);
        // With no view attached, the loop and afterApply are both skipped and the command stays
        // queued; for example, a call made while the screen is detached reaches the fragment once
        // it attaches again.
        if (!hasNotView()) {
            // Every attached view gets the same arguments, so with two attached views the call
            // runs twice, once per view.
            for (MainView view : this.views) {
                view.showTariffOptionsAllowed(animate, clearAndRestore);
            }
            // afterApply runs once after the loop, not once per view; under the one-execution
            // strategy it removes the command, so a view that attaches later does not receive it
            // again.
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void lockContentBehavior(boolean lock) {
        // Calls made while detached queue up separately rather than replacing each other: lock
        // true followed by lock false are both applied on reattach in that order, which leaves the
        // content unlocked.
        ViewCommand command = new LockContentBehaviorCommand(lock);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.lockContentBehavior(lock);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void updateAddressBlock(List<Address> list) {
        // The command keeps the caller's list reference, so if the caller changes that list before
        // a queued command is replayed, the view sees the changed contents.
        ViewCommand command = new UpdateAddressBlockCommand(list);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.updateAddressBlock(list);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showCarsDuration(List<Integer> list) {
        ViewCommand command = new ShowCarsDurationCommand(list);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showCarsDuration(list);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showTariffList(List<Tariff> list) {
        // A tariff list sent while detached is delivered once to the next view; a view that
        // attaches after that gets no list from here.
        ViewCommand command = new ShowTariffListCommand(list);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showTariffList(list);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showRouteLine(List<LatLng> list) {
        ViewCommand command = new ShowRouteLineCommand(list);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showRouteLine(list);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        // Screen states queued while detached are all applied in call order, so the last one
        // issued is the state the view ends up showing.
        ViewCommand command = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showScreenState(screenState);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showCurrentLocation() {
        // With no arguments, the command carries only its tag and strategy; two calls made while
        // detached still queue two entries, and the view acts on both.
        ViewCommand command = new ShowCurrentLocationCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showCurrentLocation();
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void allowReverseRequest(boolean allowed) {
        // The flag is delivered as given; nothing here merges it with an earlier queued value.
        ViewCommand command = new AllowReverseRequestCommand(allowed);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.allowReverseRequest(allowed);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showProfile(Profile profile) {
        ViewCommand command = new ShowProfileCommand(profile);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showProfile(profile);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showConfirmDialog(boolean show) {
        ViewCommand command = new ShowConfirmDialogCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showConfirmDialog(show);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void restartMap(int runId) {
        // runId is passed through unchanged; the view state neither compares nor filters it, so
        // repeated calls with the same runId are each delivered.
        ViewCommand command = new RestartMapCommand(runId);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.restartMap(runId);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showNetworkErrorDialog(NetworkError error) {
        // A dialog requested while detached appears once on reattach and is then forgotten, so
        // later reattachments do not open it again.
        ViewCommand command = new ShowNetworkErrorDialogCommand(error);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showNetworkErrorDialog(error);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showOrder(Order order) {
        // The Order reference is held in the command until delivery and is passed on as given,
        // since nothing here checks it.
        ViewCommand command = new ShowOrderCommand(order);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showOrder(order);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showTariffPrice(Tariff tariff) {
        ViewCommand command = new ShowTariffPriceCommand(tariff);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showTariffPrice(tariff);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showOrderCreationWarning() {
        // Like showCurrentLocation, this argument-free warning is queued once per call, so two
        // calls made while detached show it twice on reattach.
        ViewCommand command = new ShowOrderCreationWarningCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showOrderCreationWarning();
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void initCheckingOrderInfo(boolean isLoading, boolean show) {
        // Both flags keep their positions: isLoading becomes the command's first constructor
        // argument and show its second, and apply passes them back in that same order.
        ViewCommand command = new InitCheckingOrderInfoCommand(isLoading, show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.initCheckingOrderInfo(isLoading, show);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showTariff(Tariff tariff, boolean orderPage) {
        // orderPage travels with the tariff, so a replayed command reproduces the same page choice
        // that the presenter made.
        ViewCommand command = new ShowTariffCommand(tariff, orderPage);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showTariff(tariff, orderPage);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showAddressList(List<Address> list, boolean orderPage) {
        ViewCommand command = new ShowAddressListCommand(list, orderPage);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showAddressList(list, orderPage);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showOrderSummaryData(double orderCost, double distance) {
        // Cost and distance are primitives copied into the command, so a queued call cannot be
        // changed afterwards; a call with 250.0 and 7.5 replays as exactly those values.
        ViewCommand command = new ShowOrderSummaryDataCommand(orderCost, distance);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showOrderSummaryData(orderCost, distance);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showFirstStepContent(List<? extends CostInfo> list) {
        // The wildcard type lets the presenter pass a list of any CostInfo subtype; the command
        // stores that same list for replay.
        ViewCommand command = new ShowFirstStepContentCommand(list);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showFirstStepContent(list);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showMarker(kotlin.Pair<Boolean, kotlin.Pair<Boolean, String>> showMarker) {
        // The nested pair is stored whole and handed back unchanged; the view state never unpacks
        // it.
        ViewCommand command = new ShowMarkerCommand(showMarker);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showMarker(showMarker);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showCarList(List<? extends CarInfo> list) {
        ViewCommand command = new ShowCarListCommand(list);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showCarList(list);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void checkMapController(int runId) {
        // As with restartMap, each call is delivered separately, even when consecutive calls use
        // the same runId.
        ViewCommand command = new CheckMapControllerCommand(runId);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.checkMapController(runId);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void startTracking(String fromName, String toName, String orderId, String ip, String port) {
        // All five strings are captured in the order given, and apply repeats that order, so
        // swapping two constructor arguments would swap those values at the view too.
        ViewCommand command = new StartTrackingCommand(fromName, toName, orderId, ip, port);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.startTracking(fromName, toName, orderId, ip, port);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showPrepaymentLink(String link) {
        // A link queued while detached is delivered once on reattach and is not kept for any view
        // that attaches later.
        ViewCommand command = new ShowPrepaymentLinkCommand(link);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (MainView view : this.views) {
                view.showPrepaymentLink(link);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The commands below share one shape: the super call fixes a tag naming the interface method
     * and the strategy class that decides queueing, final fields hold the arguments, and apply
     * replays the call on one view.
     */
    public final class ShowTariffOptionsAllowedCommand extends ViewCommand<MainView> {
        public final boolean allowed;
        public final boolean animate;

        public ShowTariffOptionsAllowedCommand(boolean animate, boolean allowed) {
            // The constructor takes animate first and allowed second, matching the interface
            // order; the fields are declared in a different order, which has no effect because
            // each one is assigned by name.
            super("showTariffOptionsAllowed", OneExecutionStateStrategy.class);
            this.animate = animate;
            this.allowed = allowed;
        }

        @Override
        public final void apply(MainView view) {
            view.showTariffOptionsAllowed(this.animate, this.allowed);
        }
    }

    public final class LockContentBehaviorCommand extends ViewCommand<MainView> {
        public final boolean lock;

        public LockContentBehaviorCommand(boolean lock) {
            super("lockContentBehavior", OneExecutionStateStrategy.class);
            this.lock = lock;
        }

        @Override
        public final void apply(MainView view) {
            view.lockContentBehavior(this.lock);
        }
    }

    public final class UpdateAddressBlockCommand extends ViewCommand<MainView> {
        /**
         * The field is the same list object the presenter passed in, shared rather than
         * duplicated.
         */
        public final List<Address> addresses;

        public UpdateAddressBlockCommand(List<Address> list) {
            super("updateAddressBlock", OneExecutionStateStrategy.class);
            this.addresses = list;
        }

        @Override
        public final void apply(MainView view) {
            view.updateAddressBlock(this.addresses);
        }
    }

    public final class ShowCarsDurationCommand extends ViewCommand<MainView> {
        public final List<Integer> cars;

        public ShowCarsDurationCommand(List<Integer> list) {
            super("showCarsDuration", OneExecutionStateStrategy.class);
            this.cars = list;
        }

        @Override
        public final void apply(MainView view) {
            view.showCarsDuration(this.cars);
        }
    }

    public final class ShowTariffListCommand extends ViewCommand<MainView> {
        public final List<Tariff> tariffList;

        public ShowTariffListCommand(List<Tariff> list) {
            super("showTariffList", OneExecutionStateStrategy.class);
            this.tariffList = list;
        }

        @Override
        public final void apply(MainView view) {
            view.showTariffList(this.tariffList);
        }
    }

    public final class ShowRouteLineCommand extends ViewCommand<MainView> {
        public final List<LatLng> route;

        public ShowRouteLineCommand(List<LatLng> list) {
            super("showRouteLine", OneExecutionStateStrategy.class);
            this.route = list;
        }

        @Override
        public final void apply(MainView view) {
            view.showRouteLine(this.route);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<MainView> {
        public final ScreenState screenStateData;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenStateData = screenState;
        }

        @Override
        public final void apply(MainView view) {
            view.showScreenState(this.screenStateData);
        }
    }

    public final class ShowCurrentLocationCommand extends ViewCommand<MainView> {
        /**
         * An argument-free command is still a distinct queue entry, so each instance is applied on
         * its own.
         */
        public ShowCurrentLocationCommand() {
            super("showCurrentLocation", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MainView view) {
            view.showCurrentLocation();
        }
    }

    public final class AllowReverseRequestCommand extends ViewCommand<MainView> {
        public final boolean allowed;

        public AllowReverseRequestCommand(boolean allowed) {
            super("allowReverseRequest", OneExecutionStateStrategy.class);
            this.allowed = allowed;
        }

        @Override
        public final void apply(MainView view) {
            view.allowReverseRequest(this.allowed);
        }
    }

    public final class ShowProfileCommand extends ViewCommand<MainView> {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public final void apply(MainView view) {
            view.showProfile(this.profile);
        }
    }

    public final class ShowConfirmDialogCommand extends ViewCommand<MainView> {
        public final boolean show;

        public ShowConfirmDialogCommand(boolean show) {
            super("showConfirmDialog", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public final void apply(MainView view) {
            view.showConfirmDialog(this.show);
        }
    }

    public final class RestartMapCommand extends ViewCommand<MainView> {
        public final int runId;

        public RestartMapCommand(int runId) {
            super("restartMap", OneExecutionStateStrategy.class);
            this.runId = runId;
        }

        @Override
        public final void apply(MainView view) {
            view.restartMap(this.runId);
        }
    }

    public final class ShowNetworkErrorDialogCommand extends ViewCommand<MainView> {
        public final NetworkError networkError;

        public ShowNetworkErrorDialogCommand(NetworkError networkError) {
            super("showNetworkErrorDialog", OneExecutionStateStrategy.class);
            this.networkError = networkError;
        }

        @Override
        public final void apply(MainView view) {
            view.showNetworkErrorDialog(this.networkError);
        }
    }

    public final class ShowOrderCommand extends ViewCommand<MainView> {
        public final Order order;

        public ShowOrderCommand(Order order) {
            super("showOrder", OneExecutionStateStrategy.class);
            this.order = order;
        }

        @Override
        public final void apply(MainView view) {
            view.showOrder(this.order);
        }
    }

    public final class ShowTariffPriceCommand extends ViewCommand<MainView> {
        public final Tariff tariff;

        public ShowTariffPriceCommand(Tariff tariff) {
            super("showTariffPrice", OneExecutionStateStrategy.class);
            this.tariff = tariff;
        }

        @Override
        public final void apply(MainView view) {
            view.showTariffPrice(this.tariff);
        }
    }

    public final class ShowOrderCreationWarningCommand extends ViewCommand<MainView> {
        public ShowOrderCreationWarningCommand() {
            super("showOrderCreationWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MainView view) {
            view.showOrderCreationWarning();
        }
    }

    public final class InitCheckingOrderInfoCommand extends ViewCommand<MainView> {
        public final boolean movable;
        public final boolean show;

        /**
         * The first parameter is whatever the outer method received as isLoading, and apply hands
         * it back in first position.
         */
        public InitCheckingOrderInfoCommand(boolean movable, boolean show) {
            super("initCheckingOrderInfo", OneExecutionStateStrategy.class);
            this.movable = movable;
            this.show = show;
        }

        @Override
        public final void apply(MainView view) {
            view.initCheckingOrderInfo(this.movable, this.show);
        }
    }

    public final class ShowTariffCommand extends ViewCommand<MainView> {
        public final boolean orderPage;
        public final Tariff tariff;

        public ShowTariffCommand(Tariff tariff, boolean orderPage) {
            super("showTariff", OneExecutionStateStrategy.class);
            this.tariff = tariff;
            this.orderPage = orderPage;
        }

        @Override
        public final void apply(MainView view) {
            view.showTariff(this.tariff, this.orderPage);
        }
    }

    public final class ShowAddressListCommand extends ViewCommand<MainView> {
        public final List<Address> addresses;
        public final boolean orderPage;

        public ShowAddressListCommand(List<Address> list, boolean orderPage) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addresses = list;
            this.orderPage = orderPage;
        }

        @Override
        public final void apply(MainView view) {
            view.showAddressList(this.addresses, this.orderPage);
        }
    }

    public final class ShowOrderSummaryDataCommand extends ViewCommand<MainView> {
        public final double distance;
        public final double orderCost;

        /**
         * orderCost is taken before distance here and in apply; the fields are declared in the
         * other order but assigned by name.
         */
        public ShowOrderSummaryDataCommand(double orderCost, double distance) {
            super("showOrderSummaryData", OneExecutionStateStrategy.class);
            this.orderCost = orderCost;
            this.distance = distance;
        }

        @Override
        public final void apply(MainView view) {
            view.showOrderSummaryData(this.orderCost, this.distance);
        }
    }

    public final class ShowFirstStepContentCommand extends ViewCommand<MainView> {
        public final List<? extends CostInfo> costs;

        public ShowFirstStepContentCommand(List<? extends CostInfo> list) {
            super("showFirstStepContent", OneExecutionStateStrategy.class);
            this.costs = list;
        }

        @Override
        public final void apply(MainView view) {
            view.showFirstStepContent(this.costs);
        }
    }

    public final class ShowMarkerCommand extends ViewCommand<MainView> {
        public final kotlin.Pair<Boolean, kotlin.Pair<Boolean, String>> showMarker;

        public ShowMarkerCommand(kotlin.Pair<Boolean, kotlin.Pair<Boolean, String>> showMarker) {
            super("showMarker", OneExecutionStateStrategy.class);
            this.showMarker = showMarker;
        }

        @Override
        public final void apply(MainView view) {
            view.showMarker(this.showMarker);
        }
    }

    public final class ShowCarListCommand extends ViewCommand<MainView> {
        public final List<? extends CarInfo> cars;

        /**
         * The stored wildcard list is passed back as is, keeping whatever CarInfo subtype the
         * caller used.
         */
        public ShowCarListCommand(List<? extends CarInfo> list) {
            super("showCarList", OneExecutionStateStrategy.class);
            this.cars = list;
        }

        @Override
        public final void apply(MainView view) {
            view.showCarList(this.cars);
        }
    }

    public final class CheckMapControllerCommand extends ViewCommand<MainView> {
        public final int runId;

        public CheckMapControllerCommand(int runId) {
            super("checkMapController", OneExecutionStateStrategy.class);
            this.runId = runId;
        }

        @Override
        public final void apply(MainView view) {
            view.checkMapController(this.runId);
        }
    }

    public final class StartTrackingCommand extends ViewCommand<MainView> {
        public final String fromName;
        public final String ip;
        public final String orderId;
        public final String port;
        public final String toName;

        /**
         * ip and port are kept as strings exactly as given; nothing here parses or checks them.
         */
        public StartTrackingCommand(String fromName, String toName, String orderId, String ip, String port) {
            super("startTracking", OneExecutionStateStrategy.class);
            this.fromName = fromName;
            this.toName = toName;
            this.orderId = orderId;
            this.ip = ip;
            this.port = port;
        }

        @Override
        public final void apply(MainView view) {
            view.startTracking(this.fromName, this.toName, this.orderId, this.ip, this.port);
        }
    }

    public final class ShowPrepaymentLinkCommand extends ViewCommand<MainView> {
        public final String link;

        public ShowPrepaymentLinkCommand(String link) {
            super("showPrepaymentLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public final void apply(MainView view) {
            view.showPrepaymentLink(this.link);
        }
    }
}
