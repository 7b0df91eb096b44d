/*
 * Moxy view state that sits between a presenter and its NewsView instances. Each call is wrapped
 * in a command, handed to viewCommands, then forwarded to every attached view. Under the
 * one-execution strategy, a command issued while no view is attached is held and given to the next
 * view that attaches. It is then dropped after it has run once.
 */
package app.news;

import app.address.CostInfo;
import ui.state2.ScreenState;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class NewsViewState extends MvpViewState<NewsView> implements NewsView {

    @Override
    public final void showScreenState(ScreenState screenState) {

        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        // Queued before the view check so that a call made while no view is attached is kept
        // rather than lost.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NewsView view : views) {
            view.showScreenState(screenState);
        }
        // Reached only after delivery; the one-execution strategy then removes the command, so a
        // view that reattaches does not get it again.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showNewsList(List<? extends CostInfo> news) {

        ShowNewsListCommand command = new ShowNewsListCommand(news);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NewsView view : views) {
            view.showNewsList(news);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowScreenStateCommand extends ViewCommand<NewsView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(NewsView mvpView) {
            mvpView.showScreenState(screenState);
        }
    }

    public final class ShowNewsListCommand extends ViewCommand<NewsView> {
        public final List<? extends CostInfo> news;

        public ShowNewsListCommand(List<? extends CostInfo> news) {
            super("showNewsList", OneExecutionStateStrategy.class);
            this.news = news;
        }

        @Override
        public final void apply(NewsView mvpView) {
            mvpView.showNewsList(news);
        }
    }
}
