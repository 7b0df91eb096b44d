/*
 * Moxy view state for ProfileScreenView that records each showScreenState call as a command and
 * forwards it to every attached view. With no view attached, the command is still handed to the
 * command queue before the method returns, so a view attached later can receive it.
 */
package app.login.tenant;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class ShowScreenStateViewState extends MvpViewState<ProfileScreenView> implements ProfileScreenView {

    @Override
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand カーナルシーンステートコマンド = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(カーナルシーンステートコマンド);
        if (hasNotView()) {
            return;
        }
        for (ProfileScreenView screenView : this.views) {
            screenView.showScreenState(screenState);
        }
        this.viewCommands.afterApply(カーナルシーンステートコマンド);
    }

    public final class ShowScreenStateCommand extends ViewCommand {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            // The one-execution strategy drops the command from the queue once it has been
            // applied.
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(MvpView view) {
            ((ProfileScreenView) view).showScreenState(this.screenState);
        }
    }
}
