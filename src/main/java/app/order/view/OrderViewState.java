/*
 * Relays each OrderView call to every attached view through a Moxy command queue. Every method
 * follows one pattern: wrap the arguments in a command, pass it to viewCommands.beforeApply, stop
 * if no view is attached, call the same method on each attached view, then pass the command to
 * afterApply. All six commands use OneExecutionStateStrategy, so a call made with no view attached
 * stays queued, is applied once to the next view that attaches and is then dropped.
 */
package app.order.view;

import app.model.Address;
import app.model.Order;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OrderViewState extends MvpViewState<OrderView> implements OrderView {
    @Override
    public void showChangeButtonState(boolean enabled) {
        ViewCommand<OrderView> command = new ShowChangeButtonStateCommand(enabled);
        // Queueing comes before the view check; swapping the two would lose calls made while no
        // view is attached.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        // With several views attached, every one gets the same call.
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            OrderView view = (OrderView)iterator.next();
            view.showChangeButtonState(enabled);
        }

        // Only a delivered command reaches afterApply, which removes it so it is not replayed.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showOfferedPrice(String price) {
        ViewCommand<OrderView> command = new ShowOfferedPriceCommand(price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            OrderView view = (OrderView)iterator.next();
            view.showOfferedPrice(price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The int is named pad in OrderView and len here; the value is passed through untouched either
     * way.
     */
    @Override
    public void showMap(int len, Order order) {
        ViewCommand<OrderView> command = new ShowMapCommand(len, order);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            OrderView view = (OrderView)iterator.next();
            view.showMap(len, order);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showOrder(Order order) {
        ViewCommand<OrderView> command = new ShowOrderCommand(order);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            OrderView view = (OrderView)iterator.next();
            view.showOrder(order);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The flag is named pickup in OrderView and replace here and in the command; it is forwarded
     * as is.
     */
    @Override
    public void showAddressList(List<Address> addresses, boolean replace) {
        // The command stores the list reference, not a copy, so changes made to the list before a
        // replay show up in what the view receives.
        ViewCommand<OrderView> command = new ShowAddressListCommand(addresses, replace);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            OrderView view = (OrderView)iterator.next();
            view.showAddressList(addresses, replace);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRejectButton(boolean visible) {
        // A hide request (false) is queued and relayed just like a show.
        ViewCommand<OrderView> command = new ShowRejectButtonCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            OrderView view = (OrderView)iterator.next();
            view.showRejectButton(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stores the Order reference for replay; the name "showOrder" matches the view method it
     * calls.
     */
    public final class ShowOrderCommand extends ViewCommand<OrderView> {
        public final Order order;

        public ShowOrderCommand(Order order) {
            super("showOrder", OneExecutionStateStrategy.class);
            this.order = order;
        }

        @Override
        public final void apply(OrderView view) {
            view.showOrder(this.order);
        }
    }

    /**
     * Fields mirror the arguments of showAddressList so apply can repeat the call exactly.
     */
    public final class ShowAddressListCommand extends ViewCommand<OrderView> {
        public final List<Address> addresses;
        public final boolean replace;

        public ShowAddressListCommand(List<Address> addresses, boolean replace) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addresses = addresses;
            this.replace = replace;
        }

        @Override
        public final void apply(OrderView view) {
            view.showAddressList(this.addresses, this.replace);
        }
    }

    /**
     * Holds the offered price string for replay.
     */
    public final class ShowOfferedPriceCommand extends ViewCommand<OrderView> {
        public final String price;

        public ShowOfferedPriceCommand(String price) {
            super("showOfferedPrice", OneExecutionStateStrategy.class);
            this.price = price;
        }

        @Override
        public final void apply(OrderView view) {
            view.showOfferedPrice(this.price);
        }
    }

    /**
     * visible is the flag forwarded to showRejectButton when the command is applied.
     */
    public final class ShowRejectButtonCommand extends ViewCommand<OrderView> {
        public final boolean visible;

        public ShowRejectButtonCommand(boolean visible) {
            super("showRejectButton", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(OrderView view) {
            view.showRejectButton(this.visible);
        }
    }

    /**
     * Each command class has its own name string, equal to the view method its apply calls.
     */
    public final class ShowChangeButtonStateCommand extends ViewCommand<OrderView> {
        public final boolean enabled;

        public ShowChangeButtonStateCommand(boolean enabled) {
            super("showChangeButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(OrderView view) {
            view.showChangeButtonState(this.enabled);
        }
    }

    /**
     * location holds the Order passed to showMap; apply hands len and location back in that order.
     */
    public final class ShowMapCommand extends ViewCommand<OrderView> {
        public final int len;
        public final Order location;

        public ShowMapCommand(int len, Order location) {
            super("showMap", OneExecutionStateStrategy.class);
            this.len = len;
            this.location = location;
        }

        @Override
        public final void apply(OrderView view) {
            view.showMap(this.len, this.location);
        }
    }
}
