/*
 * Moxy view-state proxy for TaxiView. Each method wraps its arguments in a ViewCommand, records it
 * in viewCommands, forwards the call to every attached view, and then marks the command applied.
 * With OneExecutionStateStrategy, beforeApply keeps the command queued and afterApply removes it.
 * A call made while no view is attached therefore stays queued and is replayed once, through the
 * command's apply, when a view attaches. Commands keep references to their arguments, not copies.
 */
package tracking;

import com.calrinor.client.data.network.response.order.AdditionalOptions;
import com.calrinor.client.data.network.response.order.CarData;
import com.google.android.gms.maps.model.LatLng;

import app.model.Address;
import app.model.Car;
import app.model.Order;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every override follows the same four steps. Keeping beforeApply first and afterApply last is
 * what lets a call made with no view attached survive for replay.
 */
public final class TaxiViewState extends MvpViewState<TaxiView> implements TaxiView {
    @Override
    public final void showHeaderNotifyText(boolean flag) {
        ViewCommand command = new TaxiViewState.ShowHeaderNotifyTextCommand(flag);
        viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached. The early return skips afterApply, which is
        // why the command stays queued.
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        // views is iterated as a raw Iterable, so each element is cast to TaxiView. Every attached
        // view receives the same arguments.
        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showHeaderNotifyText(flag);
        }
        // afterApply runs only after every view has handled the call. An exception thrown by a
        // view stops the method before this point and leaves the command queued.
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showOrder(
            Order order,
            CarData carData,
            String taxiAdress, String
                    image,
            List<AdditionalOptions> additionalOptions) {
        // All five arguments are captured, and the options list is kept by reference. A later
        // change to that list shows up if the command is replayed.
        ViewCommand command = new TaxiViewState.ShowOrderCommand(order, carData, taxiAdress, image, additionalOptions);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showOrder(order, carData, taxiAdress, image, additionalOptions);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showMap(int addrArrowRes, Order order) {
        // The int is forwarded as given. Nothing here checks that it is a valid resource id.
        ViewCommand command = new TaxiViewState.ShowMapCommand(addrArrowRes, order);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showMap(addrArrowRes, order);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showAdditionalInfo() {
        // This command has no arguments, so a replay simply repeats the call.
        ViewCommand command = new TaxiViewState.ShowAdditionalInfoCommand();
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showAdditionalInfo();
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showRouteLine(List<LatLng> points) {
        // The point list is stored as given. A replayed route therefore shows the list's contents
        // at replay time.
        ViewCommand command = new TaxiViewState.ShowRouteLineCommand(points);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showRouteLine(points);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showContactButton(boolean flag) {
        // Two calls made with no view attached leave two commands queued, and they are replayed in
        // call order. This strategy appends commands rather than replacing them.
        ViewCommand command = new TaxiViewState.ShowContactButtonCommand(flag);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showContactButton(flag);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showAddressList(List<Address> addresses, boolean flag) {
        // The address list and the flag travel together in ShowAddressListCommand. The list is the
        // same object the caller passed in.
        ViewCommand command = new TaxiViewState.ShowAddressListCommand(addresses, flag);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showAddressList(addresses, flag);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showRejectButton(boolean flag) {
        // A true and then a false sent with no view attached are both replayed, so the view sees
        // true and then false.
        ViewCommand command = new TaxiViewState.ShowRejectButtonCommand(flag);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showRejectButton(flag);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showOrderStatus(String orderStatus) {
        // The status string is queued and forwarded without any null check.
        ViewCommand command = new TaxiViewState.ShowOrderStatusCommand(orderStatus);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showOrderStatus(orderStatus);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void updateOrderRequest(Order order, List<Address> addresses) {
        // The order and the address list are queued together, so a replay gives the view the same
        // pair.
        ViewCommand command = new TaxiViewState.UpdateOrderRequestCommand(order, addresses);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.updateOrderRequest(order, addresses);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showCar(Car car) {
        // The car is forwarded as given. A null car is queued and delivered like any other value.
        ViewCommand command = new TaxiViewState.ShowCarCommand(car);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showCar(car);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showChatButton(boolean flag) {
        // A call made with no view attached is replayed once. After a view has received it, later
        // attaches do not repeat it.
        ViewCommand command = new TaxiViewState.ShowChatButtonCommand(flag);
        viewCommands.beforeApply(command);
        Boolean isNotShown = hasNotView();
        if (isNotShown) {
            return;
        }

        Iterator iterator = ((Iterable) views).iterator();
        while (iterator.hasNext()) {
            TaxiView v = (TaxiView) iterator.next();
            v.showChatButton(flag);
        }
        ViewCommand viewCommand = command;
        viewCommands.afterApply(viewCommand);
    }

    /**
     * These commands are inner classes, so each instance also holds a reference to this
     * TaxiViewState. The first super argument is the command's tag, and the second is its
     * strategy.
     */
    public final class ShowOrderCommand extends ViewCommand<TaxiView> {
        public final Order order;
        public final CarData car;
        public final String title;
        public final String image;
        public final List<AdditionalOptions> options;

        public ShowOrderCommand(Order order,
                                CarData car,
                                String title,
                                String image,
                                List<AdditionalOptions> options) {
            super("showOrder", OneExecutionStateStrategy.class);
            this.order = order;
            this.car = car;
            this.title = title;
            this.image = image;
            this.options = options;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showOrder(this.order, this.car, this.title, this.image, this.options);
        }
    }

    /**
     * This command holds no fields, so every queued instance replays the same way.
     */
    public final class ShowAdditionalInfoCommand extends ViewCommand<TaxiView> {
        public ShowAdditionalInfoCommand() {
            super("showAdditionalInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(TaxiView v) {
            v.showAdditionalInfo();
        }
    }

    /**
     * It holds the header flag for replay, and its tag matches the TaxiView method name.
     */
    public final class ShowHeaderNotifyTextCommand extends ViewCommand<TaxiView> {
        public final boolean show;

        public ShowHeaderNotifyTextCommand(boolean show) {
            super("showHeaderNotifyText", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showHeaderNotifyText(this.show);
        }
    }

    /**
     * The stored Car is the caller's object, and it is read only when apply runs.
     */
    public final class ShowCarCommand extends ViewCommand<TaxiView> {
        public final Car car;

        public ShowCarCommand(Car car) {
            super("showCar", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showCar(this.car);
        }
    }

    public final class ShowContactButtonCommand extends ViewCommand<TaxiView> {
        public final boolean show;

        public ShowContactButtonCommand(boolean show) {
            super("showContactButton", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showContactButton(this.show);
        }
    }

    /**
     * points may be any List implementation, and apply passes it back unchanged.
     */
    public final class ShowRouteLineCommand extends ViewCommand<TaxiView> {
        public final List<LatLng> points;

        public ShowRouteLineCommand(List<LatLng> points) {
            super("showRouteLine", OneExecutionStateStrategy.class);
            this.points = points;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showRouteLine(this.points);
        }
    }

    /**
     * asBottomSheet stores the boolean second argument of showAddressList and is passed back in
     * that position.
     */
    public final class ShowAddressListCommand extends ViewCommand<TaxiView> {
        public final List<Address> addressess;
        public final boolean asBottomSheet;

        public ShowAddressListCommand(List<Address> addressess, boolean asBottomSheet) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addressess = addressess;
            this.asBottomSheet = asBottomSheet;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showAddressList(this.addressess, this.asBottomSheet);
        }
    }

    public final class ShowChatButtonCommand extends ViewCommand<TaxiView> {
        public final boolean show;

        public ShowChatButtonCommand(boolean show) {
            super("showChatButton", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showChatButton(this.show);
        }
    }

    /**
     * This has the same shape as the other single-flag commands. Only the tag and the view method
     * differ.
     */
    public final class ShowRejectButtonCommand extends ViewCommand<TaxiView> {
        public final boolean show;

        public ShowRejectButtonCommand(boolean show) {
            super("showRejectButton", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showRejectButton(this.show);
        }
    }

    /**
     * The status is held as received and given back by apply.
     */
    public final class ShowOrderStatusCommand extends ViewCommand<TaxiView> {
        public final String status;

        public ShowOrderStatusCommand(String status) {
            super("showOrderStatus", OneExecutionStateStrategy.class);
            this.status = status;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showOrderStatus(this.status);
        }
    }

    /**
     * It keeps the int and the order in showMap's parameter order.
     */
    public final class ShowMapCommand extends ViewCommand<TaxiView> {
        public final int addrArrowRes;
        public final Order order;

        public ShowMapCommand(int addrArrowRes, Order order) {
            super("showMap", OneExecutionStateStrategy.class);
            this.addrArrowRes = addrArrowRes;
            this.order = order;
        }

        @Override
        public final void apply(TaxiView v) {
            v.showMap(this.addrArrowRes, this.order);
        }
    }

    /**
     * This mirrors updateOrderRequest and replays the order together with its address list.
     */
    public final class UpdateOrderRequestCommand extends ViewCommand<TaxiView> {
        public final Order order;
        public final List<Address> addresses;

        public UpdateOrderRequestCommand(Order order, List<Address> addresses) {
            super("updateOrderRequest", OneExecutionStateStrategy.class);
            this.order = order;
            this.addresses = addresses;
        }

        @Override
        public final void apply(TaxiView v) {
            v.updateOrderRequest(this.order, this.addresses);
        }
    }
}
