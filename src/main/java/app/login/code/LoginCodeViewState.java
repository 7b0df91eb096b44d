/*
 * Implements LoginCodeView as a Moxy view state. Each call is wrapped in a command object,
 * recorded in the command queue, forwarded to every attached view and then reported as applied.
 * Both commands use the one-execution strategy, so the queue keeps a command only until it has
 * reached a view.
 */
package app.login.code;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class LoginCodeViewState extends MvpViewState<LoginCodeView> implements LoginCodeView {

    /**
     * Holds the value so onAccept can be replayed with it on a view that attaches later.
     */
    public final class OnAcceptCommand extends ViewCommand {
        public final int value;

        public OnAcceptCommand(int value) {
            super("onAccept", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((LoginCodeView) mvpView).onAccept(this.value);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand {
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = screenState;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((LoginCodeView) mvpView).showScreenState(this.state);
        }
    }

    @Override
    public final void onAccept(int value) {
        OnAcceptCommand onAcceptCommand = new OnAcceptCommand(value);
        // The command is queued before the view check. With no view attached it stays queued,
        // afterApply is skipped, and it is delivered to the next view that attaches.
        this.viewCommands.beforeApply(onAcceptCommand);
        if (hasNotView()) {
            return;
        }
        for (LoginCodeView view : this.views) {
            view.onAccept(value);
        }
        this.viewCommands.afterApply(onAcceptCommand);
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenStateCommand);
        if (hasNotView()) {
            return;
        }
        for (LoginCodeView view : this.views) {
            view.showScreenState(screenState);
        }
        this.viewCommands.afterApply(showScreenStateCommand);
    }
}
