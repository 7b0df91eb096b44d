/*
 * Moxy view state for CalneVoView. Each call is wrapped in a command, recorded in the command
 * queue, forwarded to every attached view, and then reported back to the queue. Both commands use
 * the one-execution strategy, so a call made while no view is attached stays queued and can be
 * replayed later through the command's apply.
 */
package app.calnevo;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

public final class CalneVoViewState extends MvpViewState<CalneVoView> implements CalneVoView {

    /**
     * Captures a screen-state call so the queue can replay it through apply on a view that
     * attaches later.
     */
    public final class ShowScreenStateCommand extends ViewCommand<CalneVoView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(CalneVoView mvpView) {
            mvpView.showScreenState(this.screenState);
        }
    }

    public final class ShowRefillUrlCommand extends ViewCommand<CalneVoView> {
        public final String url;

        public ShowRefillUrlCommand(String str) {
            super("showRefillUrl", OneExecutionStateStrategy.class);
            this.url = str;
        }

        @Override
        public void apply(CalneVoView mvpView) {
            mvpView.showRefillUrl(this.url);
        }
    }

    @Override
    public void showScreenState(ScreenState screenState) {
        CalneVoViewState.ShowScreenStateCommand showScreenStateCommand = new CalneVoViewState.ShowScreenStateCommand(screenState);
        // Recording happens before the view check, so the command survives when no view is
        // attached yet.
        viewCommands.beforeApply(showScreenStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((CalneVoView) it.next()).showScreenState(screenState);
        }

        // Reached only after delivery to the live views, which lets the strategy drop the command
        // so it is not replayed again.
        viewCommands.afterApply(showScreenStateCommand);
    }

    @Override
    public void showRefillUrl(String str) {
        CalneVoViewState.ShowRefillUrlCommand showRefillUrlCommand = new CalneVoViewState.ShowRefillUrlCommand(str);
        viewCommands.beforeApply(showRefillUrlCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((CalneVoView) it.next()).showRefillUrl(str);
        }

        viewCommands.afterApply(showRefillUrlCommand);
    }
}
