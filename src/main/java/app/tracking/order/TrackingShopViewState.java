/*
 * Moxy view state that sits between the presenter and the attached TrackingShopView instances.
 * Each interface method wraps its arguments in a matching command object and queues it through
 * viewCommands.beforeApply. If a view is attached, it calls the same method on every attached view
 * and then calls afterApply. Under the one-execution strategy, a command issued while no view is
 * attached stays queued until a view attaches, is applied there once, and is then dropped. The
 * nested command classes keep the arguments only so that apply can deliver them later.
 */
package app.tracking.order;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.catalog.CartItem;
import app.model.Address;
import app.model.Car;
import app.model.Order;
import kotlin.Pair;

public final class TrackingShopViewState extends MvpViewState<TrackingShopView> implements TrackingShopView {

    public TrackingShopViewState() {
        super();
    }

    @Override
    public final void showOrderTracking(String title, String subtitle, String description, String details,
            boolean isActive, String footer, List<Pair<String, String>> items, List<Address> addresses) {
        ShowOrderTrackingCommand command = new ShowOrderTrackingCommand(title, subtitle, description, details,
                isActive, footer, items, addresses);
        // beforeApply must run before the view check, so a command issued with no view attached is
        // still recorded for later delivery.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays in the queue and is applied when a
        // view attaches.
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showOrderTracking(title, subtitle, description, details, isActive, footer, items, addresses);
        }
        // afterApply lets the one-execution strategy remove the command, so a view that attaches
        // later does not receive it again.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMap(boolean visible) {
        // Same queue, deliver, then release sequence as showOrderTracking.
        ShowMapCommand command = new ShowMapCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showMap(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showRating(Integer rating, String orderId) {
        // rating is a boxed Integer, so null is queued and delivered unchanged.
        ShowRatingCommand command = new ShowRatingCommand(rating, orderId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showRating(rating, orderId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showOrder(Order order) {
        // The Order is stored by reference, so a delayed replay shows the object's state at replay
        // time.
        ShowOrderCommand command = new ShowOrderCommand(order);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showOrder(order);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showContactButton(boolean visible) {
        ShowContactButtonCommand command = new ShowContactButtonCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showContactButton(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void configMap(int mapType, boolean isDynamicMap) {
        // The command class is named ShowConfigMapCommand, but its tag is configMap, matching the
        // interface method.
        ShowConfigMapCommand command = new ShowConfigMapCommand(mapType, isDynamicMap);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.configMap(mapType, isDynamicMap);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCar(Car car) {
        ShowCarCommand command = new ShowCarCommand(car);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showCar(car);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCartData(String title, List<CartItem> cartList, String cartCost, String deliveryCost,
            String summaryCost, String tariffName, String deliveryType) {
        // Both the list and the cost strings are captured as given and replayed unchanged if the
        // view attaches later.
        ShowCartDataCommand command = new ShowCartDataCommand(title, cartList, cartCost, deliveryCost, summaryCost,
                tariffName, deliveryType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingShopView view : views) {
            view.showCartData(title, cartList, cartCost, deliveryCost, summaryCost, tariffName, deliveryType);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command passes a tag and OneExecutionStateStrategy to ViewCommand; the strategy uses
     * these to decide when the command leaves the queue.
     */
    public final class ShowContactButtonCommand extends ViewCommand {
        public final boolean visible;

        public ShowContactButtonCommand(boolean visible) {
            super("showContactButton", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        /**
         * Replays the stored value on a view; the cast relies on only TrackingShopView instances
         * being attached to this state.
         */
        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showContactButton(visible);
        }
    }

    public final class ShowOrderTrackingCommand extends ViewCommand {
        public final String title;
        public final String subtitle;
        public final String description;
        public final String details;
        public final boolean isActive;
        public final String footer;
        /**
         * Lists are held by reference, so changes a caller makes after the call are visible when a
         * queued command is applied.
         */
        public final List<Pair<String, String>> items;
        public final List<Address> addresses;

        public ShowOrderTrackingCommand(String title, String subtitle, String description, String details,
                boolean isActive, String footer, List<Pair<String, String>> items, List<Address> addresses) {
            super("showOrderTracking", OneExecutionStateStrategy.class);
            this.title = title;
            this.subtitle = subtitle;
            this.description = description;
            this.details = details;
            this.isActive = isActive;
            this.footer = footer;
            this.items = items;
            this.addresses = addresses;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showOrderTracking(title, subtitle, description, details, isActive, footer,
                    items, addresses);
        }
    }

    public final class ShowCartDataCommand extends ViewCommand {
        public final String title;
        public final List<CartItem> cartList;
        public final String cartCost;
        public final String deliveryCost;
        public final String summaryCost;
        public final String tariffName;
        public final String deliveryType;

        public ShowCartDataCommand(String title, List<CartItem> cartList, String cartCost, String deliveryCost,
                String summaryCost, String tariffName, String deliveryType) {
            super("showCartData", OneExecutionStateStrategy.class);
            this.title = title;
            this.cartList = cartList;
            this.cartCost = cartCost;
            this.deliveryCost = deliveryCost;
            this.summaryCost = summaryCost;
            this.tariffName = tariffName;
            this.deliveryType = deliveryType;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showCartData(title, cartList, cartCost, deliveryCost, summaryCost, tariffName,
                    deliveryType);
        }
    }

    public final class ShowRatingCommand extends ViewCommand {
        /**
         * May be null, since it is an Integer and not an int.
         */
        public final Integer rating;
        public final String orderId;

        public ShowRatingCommand(Integer rating, String orderId) {
            super("showRating", OneExecutionStateStrategy.class);
            this.rating = rating;
            this.orderId = orderId;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showRating(rating, orderId);
        }
    }

    public final class ShowCarCommand extends ViewCommand {
        /**
         * Held as passed, with no null check, for later replay through apply.
         */
        public final Car car;

        public ShowCarCommand(Car car) {
            super("showCar", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showCar(car);
        }
    }

    public final class ShowOrderCommand extends ViewCommand {
        public final Order order;

        public ShowOrderCommand(Order order) {
            super("showOrder", OneExecutionStateStrategy.class);
            this.order = order;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showOrder(order);
        }
    }

    public final class ShowConfigMapCommand extends ViewCommand {
        /**
         * The map type number is stored and forwarded as is; this class gives it no meaning.
         */
        public final int mapType;
        public final boolean isDynamicMap;

        public ShowConfigMapCommand(int mapType, boolean isDynamicMap) {
            super("configMap", OneExecutionStateStrategy.class);
            this.mapType = mapType;
            this.isDynamicMap = isDynamicMap;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).configMap(mapType, isDynamicMap);
        }
    }

    public final class ShowMapCommand extends ViewCommand {
        /**
         * Stored for replay, so a view that attaches late still gets the last visibility the
         * presenter issued while the view was detached.
         */
        public final boolean visible;

        public ShowMapCommand(boolean visible) {
            super("showMap", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingShopView) view).showMap(visible);
        }
    }
}
