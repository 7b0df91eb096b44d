/*
 * Moxy view state that sits between the cart presenter and the attached CartView instances,
 * turning every CartView call into a command object. Each public method follows the same order:
 * build the command, pass it to viewCommands.beforeApply, return early if no view is attached,
 * otherwise forward the call to every attached view, then call afterApply. All commands use
 * OneExecutionStateStrategy, so the early return leaves a command queued for the next attach,
 * while afterApply removes a command once it has been delivered. The nested command classes
 * capture the call arguments so Moxy can replay them later through apply.
 */
package shop.cart.async;

import app.address.CostInfo;
import app.order4.DeliveryType;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import kotlin.Pair;

public final class CartViewState extends MvpViewState<CartView> implements CartView {

    /**
     * Captures the five configDeliveryTypeAdapter arguments. apply must pass the fields back in
     * the same order the constructor received them: two booleans and two doubles share types, so a
     * swap would still compile but show wrong values.
     */
    public final class ConfigDeliveryTypeAdapterCommand extends ViewCommand<CartView> {
        public final boolean deliveryEnabled;
        public final double deliveryCost;
        public final boolean insideEnabled;
        public final double freeDeliveryFrom;
        public final String selectedType;

        /**
         * The first super argument is the tag Moxy uses to name the call, and the second selects
         * the strategy that decides whether the command is kept for replay.
         */
        public ConfigDeliveryTypeAdapterCommand(boolean z, double d, boolean z2, double d2, String str) {
            super("configDeliveryTypeAdapter", OneExecutionStateStrategy.class);
            this.deliveryEnabled = z;
            this.deliveryCost = d;
            this.insideEnabled = z2;
            this.freeDeliveryFrom = d2;
            this.selectedType = str;
        }

        /**
         * Replays the stored values on a view that attaches later; a call made with true, 250.0
         * for the first two arguments reaches the view as z true and d 250.0.
         */
        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.configDeliveryTypeAdapter(this.deliveryEnabled, this.deliveryCost, this.insideEnabled, this.freeDeliveryFrom, this.selectedType);
        }
    }

    public final class InitVarsCommand extends ViewCommand<CartView> {
        /**
         * Holds the caller's list itself rather than a copy, so changes made to that list before
         * replay are what the view receives.
         */
        public final List<? extends Pair<Boolean, ? extends DeliveryType>> options;

        public InitVarsCommand(List<? extends Pair<Boolean, ? extends DeliveryType>> list) {
            super("initVars", OneExecutionStateStrategy.class);
            this.options = list;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.initVars(this.options);
        }
    }

    public final class ShowButtonStateCommand extends ViewCommand<CartView> {
        /**
         * Forwarded unchanged; a null string reaches the view as null.
         */
        public final String state;

        public ShowButtonStateCommand(String str) {
            super("showButtonState", OneExecutionStateStrategy.class);
            this.state = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.showButtonState(this.state);
        }
    }

    public final class ShowDeliveryCostCommand extends ViewCommand<CartView> {
        public final double cost;

        public ShowDeliveryCostCommand(double d) {
            super("showDeliveryCost", OneExecutionStateStrategy.class);
            this.cost = d;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.showDeliveryCost(this.cost);
        }
    }

    /**
     * Carries no arguments; the command object alone records that showEmptyState was requested, so
     * a queued one is replayed as a bare call.
     */
    public final class ShowEmptyStateCommand extends ViewCommand<CartView> {
        public ShowEmptyStateCommand() {
            super("showEmptyState", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.showEmptyState();
        }
    }

    /**
     * Same pattern for a single boolean, replayed with the value given at the original call.
     */
    public final class ShowFragmentStateCommand extends ViewCommand<CartView> {
        public final boolean visible;

        public ShowFragmentStateCommand(boolean z) {
            super("showFragmentState", OneExecutionStateStrategy.class);
            this.visible = z;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.showFragmentState(this.visible);
        }
    }

    public final class ShowProductOfferListCommand extends ViewCommand<CartView> {
        /**
         * The same list reference handed to showProductOfferList, kept so that a later attach
         * receives it.
         */
        public final List<? extends CostInfo> offers;

        public ShowProductOfferListCommand(List<? extends CostInfo> list) {
            super("showProductOfferList", OneExecutionStateStrategy.class);
            this.offers = list;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.showProductOfferList(this.offers);
        }
    }

    public final class ShowUpdatedCartCommand extends ViewCommand<CartView> {
        /**
         * The list passed to showUpdatedCart, held by reference for replay.
         */
        public final List<? extends CostInfo> cart;

        public ShowUpdatedCartCommand(List<? extends CostInfo> list) {
            super("showUpdatedCart", OneExecutionStateStrategy.class);
            this.cart = list;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.showUpdatedCart(this.cart);
        }
    }

    /**
     * Argument-free command, like ShowEmptyStateCommand, that only marks a pending
     * updateProductList call.
     */
    public final class UpdateProductListCommand extends ViewCommand<CartView> {
        public UpdateProductListCommand() {
            super("updateProductList", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CartView cartView) {
            CartView cartView2 = cartView;
            cartView2.updateProductList();
        }
    }

    @Override
    public void configDeliveryTypeAdapter(boolean z, double d, boolean z2, double d2, String str) {
        ConfigDeliveryTypeAdapterCommand configDeliveryTypeAdapterCommand = new ConfigDeliveryTypeAdapterCommand(z, d, z2, d2, str);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        // Records the command before touching any view, so that if none is attached Moxy still
        // holds it for delivery on the next attach.
        viewCommands.beforeApply(configDeliveryTypeAdapterCommand);
        // Returning here skips afterApply, which is what keeps a OneExecution command queued;
        // without this return, afterApply would remove a call that no view ever received.
        if (hasNotView()) {
            return;
        }
        // Calls each view directly with the original arguments instead of going through the
        // command's apply; both paths hand every view the same values.
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().configDeliveryTypeAdapter(z, d, z2, d2, str);
        }
        // Runs only after every attached view has received the call, and under the one-execution
        // strategy removes the command so that a later attach does not replay it.
        viewCommands.afterApply(configDeliveryTypeAdapterCommand);
    }

    @Override
    public void initVars(List<? extends Pair<Boolean, ? extends DeliveryType>> list) {
        // Same record, check, forward and finish order as configDeliveryTypeAdapter; the list goes
        // to each view unchanged.
        InitVarsCommand initVarsCommand = new InitVarsCommand(list);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(initVarsCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().initVars(list);
        }
        viewCommands.afterApply(initVarsCommand);
    }

    @Override
    public void showButtonState(String str) {
        // A button-state string is queued and forwarded in the same way; two attached views both
        // receive the same string.
        ShowButtonStateCommand showButtonStateCommand = new ShowButtonStateCommand(str);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showButtonState(str);
        }
        viewCommands.afterApply(showButtonStateCommand);
    }

    @Override
    public void showDeliveryCost(double d) {
        // The double is boxed into the command only for replay; attached views receive the
        // primitive value directly.
        ShowDeliveryCostCommand showDeliveryCostCommand = new ShowDeliveryCostCommand(d);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showDeliveryCostCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showDeliveryCost(d);
        }
        viewCommands.afterApply(showDeliveryCostCommand);
    }

    @Override
    public void showEmptyState() {
        // With no view attached, the empty-state request waits in the queue and runs once when the
        // cart view attaches.
        ShowEmptyStateCommand showEmptyStateCommand = new ShowEmptyStateCommand();
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showEmptyStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showEmptyState();
        }
        viewCommands.afterApply(showEmptyStateCommand);
    }

    @Override
    public void showFragmentState(boolean z) {
        // Each call creates its own command, so two calls made while detached, with true and then
        // false, are both queued and replayed in that order.
        ShowFragmentStateCommand showFragmentStateCommand = new ShowFragmentStateCommand(z);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showFragmentStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showFragmentState(z);
        }
        viewCommands.afterApply(showFragmentStateCommand);
    }

    @Override
    public void showProductOfferList(List<? extends CostInfo> list) {
        // The offer list is forwarded to every attached view before afterApply clears the queued
        // command.
        ShowProductOfferListCommand showProductOfferListCommand = new ShowProductOfferListCommand(list);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showProductOfferListCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showProductOfferList(list);
        }
        viewCommands.afterApply(showProductOfferListCommand);
    }

    @Override
    public void showUpdatedCart(List<? extends CostInfo> list) {
        // Same flow for the updated cart list, passed by reference to each view.
        ShowUpdatedCartCommand showUpdatedCartCommand = new ShowUpdatedCartCommand(list);
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showUpdatedCartCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showUpdatedCart(list);
        }
        viewCommands.afterApply(showUpdatedCartCommand);
    }

    @Override
    public void updateProductList() {
        // With two views attached, both receive updateProductList once, then afterApply clears the
        // command.
        UpdateProductListCommand updateProductListCommand = new UpdateProductListCommand();
        ViewCommands<CartView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(updateProductListCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<CartView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateProductList();
        }
        viewCommands.afterApply(updateProductListCommand);
    }
}
