/*
 * Stands between the catalog presenter and any attached CatalogView, turning each interface call
 * into a command object that the Moxy view-state queue can hold. Each method follows the same
 * order: build the command, pass it to viewCommands.beforeApply, return early if no view is
 * attached, otherwise call the method on every attached view and then call afterApply. Under the
 * one-execution strategy, a queued command is replayed on the next view that attaches and dropped
 * once applied, so a call made while the screen is detached is not lost.
 */
package shop.catalog.filter;

import app.address.CostInfo;

import app.catalog.Product;
import app.catalog.Section;

import ui.state2.ScreenState;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CatalogViewState extends MvpViewState<CatalogView> implements CatalogView {

    /**
     * beforeApply must come first so the command is queued even when the early return below fires;
     * afterApply is reached only after delivery.
     */
    @Override
    public final void setToolbarText(String title) {
        SetToolbarTextCommand setToolbarTextCommand = new SetToolbarTextCommand(title);
        viewCommands.beforeApply(setToolbarTextCommand);

        // With no view attached, the command stays queued and is applied when a view attaches
        // later.
        if (hasNotView()) {
            return;
        }

        // Attached views are called directly, not through the command; apply is used only for
        // later replay.
        for (CatalogView view : views) {
            view.setToolbarText(title);
        }

        // Under the one-execution strategy this removes the command, so views that attach later do
        // not get the title again.
        viewCommands.afterApply(setToolbarTextCommand);
    }

    @Override
    public final void showFilterButton(boolean show) {
        // Same queue-then-deliver order as setToolbarText; the boolean is captured in the command
        // for replay.
        ShowFilterButtonCommand showFilterButtonCommand = new ShowFilterButtonCommand(show);
        viewCommands.beforeApply(showFilterButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.showFilterButton(show);
        }

        viewCommands.afterApply(showFilterButtonCommand);
    }

    @Override
    public final void changeLayoutManager(int layoutManager) {
        // The int is stored unchanged; its meaning is left to the view.
        ChangeLayoutManagerCommand changeLayoutManagerCommand = new ChangeLayoutManagerCommand(layoutManager);
        viewCommands.beforeApply(changeLayoutManagerCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.changeLayoutManager(layoutManager);
        }

        viewCommands.afterApply(changeLayoutManagerCommand);
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        viewCommands.beforeApply(showScreenStateCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.showScreenState(screenState);
        }

        viewCommands.afterApply(showScreenStateCommand);
    }

    @Override
    public final void showUpdatedProduct(Product updatedProduct) {
        // The command holds the product reference until applied, so a replay sees any later
        // changes to that object.
        ShowUpdatedProductCommand showUpdatedProductCommand = new ShowUpdatedProductCommand(updatedProduct);
        viewCommands.beforeApply(showUpdatedProductCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.showUpdatedProduct(updatedProduct);
        }

        viewCommands.afterApply(showUpdatedProductCommand);
    }

    @Override
    public final void scrollSection(int sectionPosition) {
        ScrollSectionCommand scrollSectionCommand = new ScrollSectionCommand(sectionPosition);
        viewCommands.beforeApply(scrollSectionCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.scrollSection(sectionPosition);
        }

        viewCommands.afterApply(scrollSectionCommand);
    }

    @Override
    public final void showSectionList(List<Section> sections, List<? extends CostInfo> filterItems, boolean isTimeFilterOpen) {
        // All three arguments go into one command, so a replay restores them together.
        ShowSectionListCommand showSectionListCommand = new ShowSectionListCommand(sections, filterItems, isTimeFilterOpen);
        viewCommands.beforeApply(showSectionListCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.showSectionList(sections, filterItems, isTimeFilterOpen);
        }

        viewCommands.afterApply(showSectionListCommand);
    }

    @Override
    public final void showProviderId(String id) {
        // Named id here but carries the same value that CatalogView declares as providerId.
        ShowProviderIdCommand showProviderIdCommand = new ShowProviderIdCommand(id);
        viewCommands.beforeApply(showProviderIdCommand);

        if (hasNotView()) {
            return;
        }

        for (CatalogView view : views) {
            view.showProviderId(id);
        }

        viewCommands.afterApply(showProviderIdCommand);
    }


    /**
     * Each command holds one call's arguments and re-issues the same method in apply. The first
     * super argument is its tag, and the strategy class decides how long the queue keeps it.
     */
    public final class SetToolbarTextCommand extends ViewCommand<CatalogView> {
        public final String title;

        public SetToolbarTextCommand(String title) {
            super("setToolbarText", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.setToolbarText(title);
        }
    }

    public final class ShowFilterButtonCommand extends ViewCommand<CatalogView> {
        public final boolean show;

        public ShowFilterButtonCommand(boolean show) {
            super("showFilterButton", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.showFilterButton(show);
        }
    }

    public final class ChangeLayoutManagerCommand extends ViewCommand<CatalogView> {
        public final int layoutManager;

        public ChangeLayoutManagerCommand(int layoutManager) {
            super("changeLayoutManager", OneExecutionStateStrategy.class);
            this.layoutManager = layoutManager;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.changeLayoutManager(layoutManager);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<CatalogView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.showScreenState(screenState);
        }
    }

    public final class ShowUpdatedProductCommand extends ViewCommand<CatalogView> {
        public final Product updatedProduct;

        public ShowUpdatedProductCommand(Product updatedProduct) {
            super("showUpdatedProduct", OneExecutionStateStrategy.class);
            this.updatedProduct = updatedProduct;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.showUpdatedProduct(updatedProduct);
        }
    }

    public final class ScrollSectionCommand extends ViewCommand<CatalogView> {
        public final int sectionPosition;

        public ScrollSectionCommand(int sectionPosition) {
            super("scrollSection", OneExecutionStateStrategy.class);
            this.sectionPosition = sectionPosition;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.scrollSection(sectionPosition);
        }
    }

    /**
     * Keeps the list references, not copies, so a replay passes the same list objects the
     * presenter gave.
     */
    public final class ShowSectionListCommand extends ViewCommand<CatalogView> {
        public final List<Section> sections;
        public final List<? extends CostInfo> filterItems;
        public final boolean isTimeFilterOpen;

        public ShowSectionListCommand(List<Section> sections, List<? extends CostInfo> filterItems, boolean isTimeFilterOpen) {
            super("showSectionList", OneExecutionStateStrategy.class);
            this.sections = sections;
            this.filterItems = filterItems;
            this.isTimeFilterOpen = isTimeFilterOpen;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.showSectionList(sections, filterItems, isTimeFilterOpen);
        }
    }

    public final class ShowProviderIdCommand extends ViewCommand<CatalogView> {
        public final String id;

        public ShowProviderIdCommand(String id) {
            super("showProviderId", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public final void apply(CatalogView mvpView) {
            mvpView.showProviderId(id);
        }
    }
}
