/*
 * Moxy view state for the favorites list. Each view method wraps its argument in a command,
 * registers it with the command queue, forwards the call to every attached view and then marks the
 * command applied. Commands use the one-execution strategy, so a command is not replayed after it
 * has run.
 */
package app.favorites;

import app.address.CostInfo;
import app.catalog.Product;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import androidx.paging.PagingData;

import kotlinx.coroutines.flow.Flow;

/**
 * ViewState для {@link FavoriteListView}
 */
public final class FavoriteListViewState extends MvpViewState<FavoriteListView> implements FavoriteListView {

    @Override
    public void showList(Flow<PagingData<CostInfo>> items) {
        ShowListCommand showListCommand = new ShowListCommand(items);
        viewCommands.beforeApply(showListCommand);

        // With no attached view the method returns before afterApply, so the command stays queued
        // and is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (FavoriteListView view : views) {
            view.showList(items);
        }

        viewCommands.afterApply(showListCommand);
    }

    @Override
    public void showUpdatedProduct(Product product) {
        ShowUpdatedProductCommand showUpdatedProductCommand = new ShowUpdatedProductCommand(product);
        viewCommands.beforeApply(showUpdatedProductCommand);

        if (hasNotView()) {
            return;
        }

        for (FavoriteListView view : views) {
            view.showUpdatedProduct(product);
        }

        viewCommands.afterApply(showUpdatedProductCommand);
    }

    public final class ShowListCommand extends ViewCommand<FavoriteListView> {
        public final Flow<PagingData<CostInfo>> items;

        public ShowListCommand(Flow<PagingData<CostInfo>> items) {
            // The name identifies the command, and OneExecutionStateStrategy drops it from the
            // queue once it has been applied.
            super("showList", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(FavoriteListView mvpView) {
            mvpView.showList(items);
        }
    }

    public final class ShowUpdatedProductCommand extends ViewCommand<FavoriteListView> {
        public final Product product;

        public ShowUpdatedProductCommand(Product product) {
            super("showUpdatedProduct", OneExecutionStateStrategy.class);
            this.product = product;
        }

        @Override
        public void apply(FavoriteListView mvpView) {
            // This is the replay path, used for a view that attaches after the command was queued.
            mvpView.showUpdatedProduct(product);
        }
    }
}
