/*
 * Moxy view state for AmountDataView: showData wraps the profile in a command, queues it, then
 * forwards the call to each attached view. With no view attached it stops after queuing, so the
 * command waits for the next view.
 */
package app.amount.dialog;

import app.model.Profile;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class InitialDataViewState extends MvpViewState<AmountDataView> implements AmountDataView {
    @Override
    public void showData(Profile profile) {
        ShowDataCommand command = new ShowDataCommand(profile);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AmountDataView view : this.views) {
            view.showData(profile);
        }
        this.viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand {
        public final Profile data;

        public ShowDataCommand(Profile data) {
            // The "init" tag names the command in the queue; the one-execution strategy removes it
            // after it is applied.
            super("init", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((AmountDataView) mvpView).showData(this.data);
        }
    }
}
