/*
 * Implements the Moxy view state for the cart screen. Every CartView method builds a command
 * holding its arguments, records it in the command queue, forwards the call to each attached view
 * and then marks it applied. All six methods follow this sequence and use the one-execution
 * strategy. A call made while no view is attached stays queued and runs once on the next view that
 * attaches, while a call that reached the views is not replayed. Each nested command class only
 * stores the arguments and repeats the call in apply.
 */
package app.shop.ui;

import app.catalog.CartItem;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

import kotlin.Triple;

public final class CartViewState extends MvpViewState<CartView> implements CartView {

    /**
     * Holds the state text captured when showState was called. apply runs when the queue is
     * replayed to a newly attached view.
     */
    public final class ShowStateCommand extends ViewCommand<CartView> {
        public final String state;

        public ShowStateCommand(String state) {
            super("showState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(CartView view) {
            view.showState(this.state);
        }
    }

    /**
     * beforeApply must run before the view check so the command is queued even with no view.
     * Returning early skips afterApply, which leaves the command pending.
     */
    @Override
    public final void showState(String state) {
        ShowStateCommand showStateCommand = new ShowStateCommand(state);
        this.viewCommands.beforeApply(showStateCommand);
        if (this.hasNotView()) {
            return;
        }
        for (CartView view : this.views) {
            view.showState(state);
        }
        // afterApply runs only after every attached view got the call, so the strategy can drop
        // the command from the queue.
        this.viewCommands.afterApply(showStateCommand);
    }

    /**
     * Holds the toolbar text to replay for a view that attaches later.
     */
    public final class SetToolbarTextCommand extends ViewCommand<CartView> {
        public final String text;

        public SetToolbarTextCommand(String text) {
            super("setToolbarText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(CartView view) {
            view.setToolbarText(this.text);
        }
    }

    @Override
    public final void setToolbarText(String text) {
        SetToolbarTextCommand setToolbarTextCommand = new SetToolbarTextCommand(text);
        this.viewCommands.beforeApply(setToolbarTextCommand);
        if (this.hasNotView()) {
            return;
        }
        for (CartView view : this.views) {
            view.setToolbarText(text);
        }
        this.viewCommands.afterApply(setToolbarTextCommand);
    }

    /**
     * Carries no data, since prepareFirstScreen takes no arguments.
     */
    public final class PrepareFirstScreenCommand extends ViewCommand<CartView> {
        public PrepareFirstScreenCommand() {
            super("prepareFirstScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView view) {
            view.prepareFirstScreen();
        }
    }

    @Override
    public final void prepareFirstScreen() {
        PrepareFirstScreenCommand prepareFirstScreenCommand = new PrepareFirstScreenCommand();
        this.viewCommands.beforeApply(prepareFirstScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (CartView view : this.views) {
            view.prepareFirstScreen();
        }
        this.viewCommands.afterApply(prepareFirstScreenCommand);
    }

    /**
     * Stores all nine arguments, so a replay passes exactly the values of the original call,
     * including a null undiscounted summary or discount.
     */
    public final class ShowReceivedCartItemsCommand extends ViewCommand<CartView> {
        public final List<CartItem> items;
        public final double summaryCost;
        public final Double summaryCostNoDiscount;
        public final double deliveryCost;
        public final String promoCode;
        public final String discount;
        public final String commentOrder;
        public final List<Triple<Boolean, String, String>> notices;
        public final String promoActive;

        public ShowReceivedCartItemsCommand(List<CartItem> items, double summaryCost, Double summaryCostNoDiscount,
                                            double deliveryCost, String promoCode, String discount,
                                            String commentOrder, List<Triple<Boolean, String, String>> notices,
                                            String promoActive) {
            super("showReceivedCartItems", OneExecutionStateStrategy.class);
            this.items = items;
            this.summaryCost = summaryCost;
            this.summaryCostNoDiscount = summaryCostNoDiscount;
            this.deliveryCost = deliveryCost;
            this.promoCode = promoCode;
            this.discount = discount;
            this.commentOrder = commentOrder;
            this.notices = notices;
            this.promoActive = promoActive;
        }

        @Override
        public void apply(CartView view) {
            view.showReceivedCartItems(
                    this.items,
                    this.summaryCost,
                    this.summaryCostNoDiscount,
                    this.deliveryCost,
                    this.promoCode,
                    this.discount,
                    this.commentOrder,
                    this.notices,
                    this.promoActive
            );
        }
    }

    @Override
    public final void showReceivedCartItems(List<CartItem> items, double summaryCost, Double summaryCostNoDiscount,
                                            double deliveryCost, String promoCode, String discount,
                                            String commentOrder, List<Triple<Boolean, String, String>> notices,
                                            String promoActive) {
        // The command keeps the same list references it was given for items and notices.
        ShowReceivedCartItemsCommand command = new ShowReceivedCartItemsCommand(
                items,
                summaryCost,
                summaryCostNoDiscount,
                deliveryCost,
                promoCode,
                discount,
                commentOrder,
                notices,
                promoActive
        );
        this.viewCommands.beforeApply(command);
        // With no view attached, the command stays queued for replay.
        if (this.hasNotView()) {
            return;
        }
        for (CartView view : this.views) {
            view.showReceivedCartItems(
                    items,
                    summaryCost,
                    summaryCostNoDiscount,
                    deliveryCost,
                    promoCode,
                    discount,
                    commentOrder,
                    notices,
                    promoActive
            );
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the screen state, such as the warning built when a costing request fails, for replay.
     */
    public final class ShowScreenStateCommand extends ViewCommand<CartView> {
        public final ScreenState screenState;
        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }
        @Override
        public final void apply(CartView view) {
            view.showScreenState(screenState);
        }
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply((ViewCommand<CartView>) command);

        if (this.hasNotView()) {
            return;
        }

        // Walks the attached views with an explicit iterator; the effect is the same as the
        // for-each loops above.
        Iterator<CartView> it = this.views.iterator();

        while (it.hasNext()) {
            CartView view = it.next();
            view.showScreenState(screenState);
        }
        this.viewCommands.afterApply((ViewCommand<CartView>) command);
    }

    /**
     * Keeps the destination number unchanged; the view decides what it means.
     */
    public final class ShowStartDestinationCommand extends ViewCommand<CartView> {
        public final int destination;

        public ShowStartDestinationCommand(int destination) {
            super("showStartDestination", OneExecutionStateStrategy.class);
            this.destination = destination;
        }

        @Override
        public final void apply(CartView view) {
            view.showStartDestination(destination);
        }
    }

    @Override
    public final void showStartDestination(int destination) {
        // Follows the same queue, forward and mark-applied order as the other methods.
        ShowStartDestinationCommand command = new ShowStartDestinationCommand(destination);
        this.viewCommands.beforeApply((ViewCommand<CartView>) command);

        if (this.hasNotView()) {
            return;
        }

        Iterator<CartView> it = this.views.iterator();

        while (it.hasNext()) {
            CartView view = it.next();
            view.showStartDestination(destination);
        }
        // Reached only when at least one view is attached.
        this.viewCommands.afterApply((ViewCommand<CartView>) command);
    }
}
