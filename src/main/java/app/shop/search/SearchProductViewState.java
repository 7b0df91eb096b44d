/*
 * Moxy view state between the search presenter and its views. Each view method wraps its argument
 * in a command, passes it to the queue with beforeApply, forwards the call to every attached view,
 * then reports it with afterApply. With no view attached it returns after beforeApply, leaving the
 * command queued; the one-execution strategy lets it reach the next view once.
 */
package app.shop.search;

import app.address.CostInfo;
import app.catalog.Product;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class SearchProductViewState extends MvpViewState<SearchProductView> implements SearchProductView {
    @Override
    public void showScreenState(ScreenState state) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(state);
        // beforeApply must come before the views are called so the command is queued even when
        // none is attached.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchProductView view : this.views) {
            view.showScreenState(state);
        }
        // afterApply lets the strategy drop the command once views received it, so a later attach
        // does not repeat it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean loading) {
        // Each call makes a new command, so a true and a false queued while no view is attached
        // both arrive in order.
        ShowLoadingCommand command = new ShowLoadingCommand(loading);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchProductView view : this.views) {
            view.showLoading(loading);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showUpdatedProduct(Product product) {
        ShowUpdatedProductCommand command = new ShowUpdatedProductCommand(product);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchProductView view : this.views) {
            view.showUpdatedProduct(product);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showContent(List<? extends CostInfo> list) {
        // The command keeps this list by reference, so changes made to it before delivery are what
        // the view receives.
        ShowContentCommand command = new ShowContentCommand(list);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchProductView view : this.views) {
            view.showContent(list);
        }
        this.viewCommands.afterApply(command);
    }

    public final class ShowScreenStateCommand extends ViewCommand {
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState screenState) {
            // The tag names the command in the queue; the strategy class decides when it is kept
            // or removed.
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = screenState;
        }

        /**
         * Called by the queue when it delivers the stored command to a view, such as one attaching
         * after the call was made.
         */
        @Override
        public void apply(MvpView mvpView) {
            ((SearchProductView) mvpView).showScreenState(this.state);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public final boolean loading;

        public ShowLoadingCommand(boolean loading) {
            super("showLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((SearchProductView) mvpView).showLoading(this.loading);
        }
    }

    public final class ShowUpdatedProductCommand extends ViewCommand {
        public final Product product;

        public ShowUpdatedProductCommand(Product product) {
            super("showUpdatedProduct", OneExecutionStateStrategy.class);
            this.product = product;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((SearchProductView) mvpView).showUpdatedProduct(this.product);
        }
    }

    public final class ShowContentCommand extends ViewCommand {
        public final List<? extends CostInfo> items;

        public ShowContentCommand(List<? extends CostInfo> list) {
            super("showContent", OneExecutionStateStrategy.class);
            this.items = list;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((SearchProductView) mvpView).showContent(this.items);
        }
    }
}
