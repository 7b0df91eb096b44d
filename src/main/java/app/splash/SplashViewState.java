/*
 * Buffers splash-screen commands between a presenter and its views. Each call becomes a command
 * that is queued, sent to every attached view, then removed from the queue. If no view is
 * attached, the method returns after queuing, leaving the command for the next view that attaches.
 */
package app.splash;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SplashViewState extends MvpViewState<SplashView> implements SplashView {

    /**
     * Has no fields because showUpdateDialog takes no arguments; replaying it needs only the
     * method call itself.
     */
    public final class ShowUpdateDialogCommand extends ViewCommand<SplashView> {
        public ShowUpdateDialogCommand() {
            super("showUpdateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView splashView) {
            splashView.showUpdateDialog();
        }
    }

    @Override
    public void showUpdateDialog() {
        ShowUpdateDialogCommand showUpdateDialogCommand = new ShowUpdateDialogCommand();
        this.viewCommands.beforeApply(showUpdateDialogCommand);
        // The early return after beforeApply is what keeps an undelivered dialog request queued;
        // afterApply is reached only when views received it directly.
        if (hasNotView()) {
            return;
        }
        for (SplashView splashView : this.views) {
            splashView.showUpdateDialog();
        }
        this.viewCommands.afterApply(showUpdateDialogCommand);
    }

    public final class ShowErrorDialogCommand extends ViewCommand<SplashView> {
        /**
         * Holds the int code so a replay passes the same value the presenter gave.
         */
        public final int errorCode;

        public ShowErrorDialogCommand(int i) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = i;
        }

        @Override
        public void apply(SplashView splashView) {
            splashView.showErrorDialog(this.errorCode);
        }
    }

    @Override
    public void showErrorDialog(int i) {
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(i);
        this.viewCommands.beforeApply(showErrorDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashView splashView : this.views) {
            splashView.showErrorDialog(i);
        }
        this.viewCommands.afterApply(showErrorDialogCommand);
    }

    /**
     * Takes no arguments, like ShowUpdateDialogCommand, and is replayed through the same queue.
     */
    public final class NextActivityCommand extends ViewCommand<SplashView> {
        public NextActivityCommand() {
            super("nextActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView splashView) {
            splashView.nextActivity();
        }
    }

    @Override
    public void nextActivity() {
        NextActivityCommand nextActivityCommand = new NextActivityCommand();
        this.viewCommands.beforeApply(nextActivityCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashView splashView : this.views) {
            splashView.nextActivity();
        }
        this.viewCommands.afterApply(nextActivityCommand);
    }
}
