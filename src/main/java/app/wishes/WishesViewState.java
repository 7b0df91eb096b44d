/*
 * Moxy view state for WishesView. Each showWishesList call is wrapped in a command, registered
 * with the command queue, passed to every attached view, and then reported as applied. Under
 * OneExecutionStateStrategy, afterApply drops the command from the queue, so a view that attaches
 * later does not receive it again.
 */
package app.wishes;

import java.util.Iterator;
import java.util.List;

import app.tariff.TariffOption;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class WishesViewState extends MvpViewState<WishesView> implements WishesView {

    public final class ShowWishesListCommand extends ViewCommand<WishesView> {

        public final List<TariffOption> wishes;

        public ShowWishesListCommand(List<TariffOption> wishes) {
            super("showWishesList", OneExecutionStateStrategy.class);
            this.wishes = wishes;
        }

        @Override
        public final void apply(WishesView wishesView) {
            wishesView.showWishesList(this.wishes);
        }
    }

    @Override
    public final void showWishesList(List<TariffOption> wishes) {
        ShowWishesListCommand showWishesListCommand = new ShowWishesListCommand(wishes);
        this.viewCommands.beforeApply(showWishesListCommand);
        // With no view attached, afterApply is skipped, so the command stays queued and runs once
        // when a view attaches.
        if (this.hasNotView()) {
            return;
        }
        java.util.Set<WishesView> views = this.views;
        Iterator<WishesView> it = views.iterator();
        while (it.hasNext()) {
            // Attached views get the same list instance directly. The command's apply is used only
            // when the queue replays it.
            it.next().showWishesList(wishes);
        }
        this.viewCommands.afterApply(showWishesListCommand);
    }
}
