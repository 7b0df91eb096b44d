/*
 * Moxy view state for WarningView. showWarning records a ShowWarningCommand holding its three
 * arguments, forwards them to all attached views and then releases the command.
 */
package app.dialog.warning;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class WarningViewState extends MvpViewState<WarningView> implements WarningView {

    public final class ShowWarningCommand extends ViewCommand {

        public final boolean isShow;

        public final String title;

        public final String subtitle;

        public ShowWarningCommand(boolean z, String str, String str2) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.isShow = z;
            this.title = str;
            this.subtitle = str2;
        }

        @Override
        public final void apply(MvpView view) {
            ((WarningView) view).showWarning(this.isShow, this.title, this.subtitle);
        }
    }

    @Override
    public final void showWarning(boolean z, String str, String str2) {
        ShowWarningCommand showWarningCommand = new ShowWarningCommand(z, str, str2);
        // Recorded before the view check, so when no view is attached the warning stays queued and
        // reaches the next view to attach through apply.
        this.viewCommands.beforeApply(showWarningCommand);
        if (hasNotView()) {
            return;
        }
        for (WarningView warningView : this.views) {
            warningView.showWarning(z, str, str2);
        }
        this.viewCommands.afterApply(showWarningCommand);
    }
}
