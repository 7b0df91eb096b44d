/*
 * Implements BoatOrderView as a Moxy view state between the presenter and the real views. Each
 * method wraps its arguments in a matching ViewCommand and registers it with
 * viewCommands.beforeApply. If a view is attached, the method then calls the same method on every
 * attached view and finally afterApply. Under OneExecutionStateStrategy that pair queues the
 * command and removes it after delivery, so a call made while no view is attached stays queued and
 * reaches a later view through the command's apply method. Commands store their arguments by
 * reference and copy no lists or model objects.
 */
package app.boats.listeners;

import com.calrinor.client.data.network.response.boats.DetailCostInfo;

import app.address.CostInfo;
import app.model.Address;
import app.model.Passenger;
import app.response.NetworkError;
import ui.state2.ScreenState;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class BoatOrderViewState extends MvpViewState<BoatOrderView> implements BoatOrderView {

    @Override
    public final void showCaptain(String captainName, float captainRating, String captainPhone, String captainPhoto) {
        // Every method below follows this same order; only the command type and arguments differ.
        ShowCaptainCommand viewCommand = new ShowCaptainCommand(captainName, captainRating, captainPhone, captainPhoto);
        // beforeApply must run before the view check: when no view is attached, afterApply is
        // skipped, and this call alone keeps the command queued.
        this.viewCommands.beforeApply(viewCommand);
        // hasNotView() true means no view is attached; the command then waits in the queue, and
        // its apply later replays these same four arguments.
        if (!hasNotView()) {
            // The loop covers each view in this.views, so several attached views all receive the
            // call.
            for (BoatOrderView mvpView : this.views) {
                mvpView.showCaptain(captainName, captainRating, captainPhone, captainPhoto);
            }
            // afterApply runs only after every view has the call, letting the one-execution
            // strategy drop the command so it is not replayed on the next attach.
            this.viewCommands.afterApply(viewCommand);
        }
    }

    /**
     * Snapshot of one showCaptain call; the rating is held as a primitive value while the three
     * strings are shared references.
     */
    public final class ShowCaptainCommand extends ViewCommand<BoatOrderView> {
        public final String captainName;
        public final float captainRating;
        public final String captainPhone;
        public final String captainPhoto;

        public ShowCaptainCommand(String captainName, float captainRating, String captainPhone, String captainPhoto) {
            // The first argument is the command's tag, and the second names the strategy class
            // that decides whether the command stays queued or is removed.
            super("showCaptain", OneExecutionStateStrategy.class);
            this.captainName = captainName;
            this.captainRating = captainRating;
            this.captainPhone = captainPhone;
            this.captainPhoto = captainPhoto;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            // Replays the stored arguments in their original positions.
            boatOrderView.showCaptain(this.captainName, this.captainRating, this.captainPhone, this.captainPhoto);
        }
    }

    @Override
    public final void showAddressList(List<Address> addressList) {
        // The same list object goes to the command and to live views, so changes made to it before
        // a queued command is applied show up when it is replayed.
        ShowAddressListCommand viewCommand = new ShowAddressListCommand(addressList);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showAddressList : this.views) {
                showAddressList.showAddressList(addressList);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowAddressListCommand extends ViewCommand<BoatOrderView> {
        public final List<Address> addresses;

        public ShowAddressListCommand(List<Address> list) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addresses = list;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.showAddressList(this.addresses);
        }
    }

    @Override
    public final void showCostData(DetailCostInfo costData) {
        // Same deliver-or-queue path as showCaptain, with a single DetailCostInfo argument stored
        // as given.
        ShowCostDataCommand viewCommand = new ShowCostDataCommand(costData);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showCostData : this.views) {
                showCostData.showCostData(costData);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowCostDataCommand extends ViewCommand<BoatOrderView> {
        public final DetailCostInfo costInfo;

        public ShowCostDataCommand(DetailCostInfo detailCostInfo) {
            super("showCostData", OneExecutionStateStrategy.class);
            this.costInfo = detailCostInfo;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.showCostData(this.costInfo);
        }
    }

    @Override
    public final void startTracking(String flightId, String cityId, String departurePlaceName, String arrivalPlaceName) {
        // The fields carry other names, but apply passes them back in the same positions, so the
        // view receives the four strings exactly as called.
        StartTrackingCommand viewCommand = new StartTrackingCommand(flightId, cityId, departurePlaceName, arrivalPlaceName);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView startTracking : this.views) {
                startTracking.startTracking(flightId, cityId, departurePlaceName, arrivalPlaceName);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class StartTrackingCommand extends ViewCommand<BoatOrderView> {
        public final String tripId;
        public final String vehicleId;
        public final String startPoint;
        public final String endPoint;

        public StartTrackingCommand(String flightId, String cityId, String departurePlaceName, String arrivalPlaceName) {
            super("startTracking", OneExecutionStateStrategy.class);
            this.tripId = flightId;
            this.vehicleId = cityId;
            this.startPoint = departurePlaceName;
            this.endPoint = arrivalPlaceName;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.startTracking(this.tripId, this.vehicleId, this.startPoint, this.endPoint);
        }
    }

    @Override
    public final void showTimetableList(List<? extends CostInfo> timetableList) {
        // The wildcard type is kept in the command field, so a list of any CostInfo subtype can be
        // queued without conversion.
        ShowTimetableListCommand viewCommand = new ShowTimetableListCommand(timetableList);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showTimetableList : this.views) {
                showTimetableList.showTimetableList(timetableList);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowTimetableListCommand extends ViewCommand<BoatOrderView> {
        public final List<? extends CostInfo> timetable;

        public ShowTimetableListCommand(List<? extends CostInfo> list) {
            super("showTimetableList", OneExecutionStateStrategy.class);
            this.timetable = list;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.showTimetableList(this.timetable);
        }
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        // A screen state issued while no view is attached is queued, and on attach it is applied
        // once and then dropped.
        ShowScreenStateCommand viewCommand = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showScreenState : this.views) {
                showScreenState.showScreenState(screenState);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<BoatOrderView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.showScreenState(this.screenState);
        }
    }

    @Override
    public final void showNetworkError(NetworkError networkError) {
        // Network errors follow the same path, so an error raised with no view attached still
        // reaches the next view once.
        ShowNetworkErrorCommand viewCommand = new ShowNetworkErrorCommand(networkError);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showNetworkError : this.views) {
                showNetworkError.showNetworkError(networkError);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowNetworkErrorCommand extends ViewCommand<BoatOrderView> {
        public final NetworkError error;

        public ShowNetworkErrorCommand(NetworkError networkError) {
            // The tag string differs from the method name; replay dispatches through apply, which
            // calls showNetworkError.
            super("showNetworkErrorDialog", OneExecutionStateStrategy.class);
            this.error = networkError;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.showNetworkError(this.error);
        }
    }

    @Override
    public final void showOrderCreationWarning() {
        // A fresh command is built on each call, so two warnings issued while no view is attached
        // are both queued and both applied on attach.
        ShowOrderCreationWarningCommand viewCommand = new ShowOrderCreationWarningCommand();
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showOrderCreationWarning : this.views) {
                showOrderCreationWarning.showOrderCreationWarning();
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowOrderCreationWarningCommand extends ViewCommand<BoatOrderView> {
        /**
         * Carries no data; the command object itself is all that has to be queued.
         */
        public ShowOrderCreationWarningCommand() {
            super("showOrderCreationWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.showOrderCreationWarning();
        }
    }

    @Override
    public final void initCheckingOrderInfo(boolean isEnabled, boolean isSilent) {
        // BoatOrderListener calls this with (false, false) for a rejected order and with (false,
        // true) after filling the Order; both booleans are kept in the command in that order.
        CheckingOrderInfoCommand viewCommand = new CheckingOrderInfoCommand(isEnabled, isSilent);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView initCheckingOrderInfo : this.views) {
                initCheckingOrderInfo.initCheckingOrderInfo(isEnabled, isSilent);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class CheckingOrderInfoCommand extends ViewCommand<BoatOrderView> {
        public final boolean isEnabled;
        public final boolean isSilent;

        public CheckingOrderInfoCommand(boolean isEnabled, boolean isSilent) {
            super("initCheckingOrderInfo", OneExecutionStateStrategy.class);
            this.isEnabled = isEnabled;
            this.isSilent = isSilent;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            boatOrderView.initCheckingOrderInfo(this.isEnabled, this.isSilent);
        }
    }

    @Override
    public final void showHeader(String cityInfo, String mainInfo, String tripInfo, List<String> list1, List<String> list2, String orderNumberInfo, boolean isOrderDetails) {
        // All seven values are captured positionally; the two lists are shared references, so
        // mutating them before replay changes what a later-attached view shows.
        ShowHeaderCommand viewCommand = new ShowHeaderCommand(cityInfo, mainInfo, tripInfo, list1, list2, orderNumberInfo, isOrderDetails);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showHeader : this.views) {
                showHeader.showHeader(cityInfo, mainInfo, tripInfo, list1, list2, orderNumberInfo, isOrderDetails);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowHeaderCommand extends ViewCommand<BoatOrderView> {
        public final String firstLine;
        public final String secondLine;
        public final String thirdLine;
        public final List<String> firstItems;
        public final List<String> secondItems;
        public final String footer;
        public final boolean isVisible;

        public ShowHeaderCommand(String cityInfo, String mainInfo, String tripInfo, List<String> list1, List<String> list2, String orderNumberInfo, boolean isOrderDetails) {
            super("showHeader", OneExecutionStateStrategy.class);
            this.firstLine = cityInfo;
            this.secondLine = mainInfo;
            this.thirdLine = tripInfo;
            this.firstItems = list1;
            this.secondItems = list2;
            this.footer = orderNumberInfo;
            this.isVisible = isOrderDetails;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            // Passes the seven stored values back in the order showHeader declares them.
            boatOrderView.showHeader(this.firstLine, this.secondLine, this.thirdLine, this.firstItems, this.secondItems, this.footer, this.isVisible);
        }
    }

    @Override
    public final void showPassenger(boolean isVisible, Passenger passenger) {
        // The flag and the passenger are stored together, so a replayed call pairs them exactly as
        // they were issued.
        ShowPassengerCommand viewCommand = new ShowPassengerCommand(isVisible, passenger);
        this.viewCommands.beforeApply(viewCommand);
        if (!hasNotView()) {
            for (BoatOrderView showPassenger : this.views) {
                showPassenger.showPassenger(isVisible, passenger);
            }
            this.viewCommands.afterApply(viewCommand);
        }
    }

    public final class ShowPassengerCommand extends ViewCommand<BoatOrderView> {
        public final boolean isSelected;
        public final Passenger passenger;

        public ShowPassengerCommand(boolean isSelected, Passenger passenger) {
            super("showPassenger", OneExecutionStateStrategy.class);
            this.isSelected = isSelected;
            this.passenger = passenger;
        }

        @Override
        public final void apply(BoatOrderView boatOrderView) {
            // The passenger object is the same one passed in, not a copy made when the command was
            // created.
            boatOrderView.showPassenger(this.isSelected, this.passenger);
        }
    }
}
