/*
 * Moxy view state for SelectedValueView. showSelectedValue becomes a ShowSelectedValueCommand that
 * is queued, sent to each attached view and then released from the queue.
 */
package selectedvalue;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SelectedValueViewState extends MvpViewState<SelectedValueView> implements SelectedValueView {
    @Override
    public final void showSelectedValue(int value) {
        ShowSelectedValueCommand command = new ShowSelectedValueCommand(value);
        viewCommands.beforeApply(command);
        // With no view attached the command stays queued from beforeApply and is delivered when a
        // view attaches.
        if (hasNotView()) {
            return;
        }
        for (SelectedValueView view : views) {
            view.showSelectedValue(value);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowSelectedValueCommand extends ViewCommand<SelectedValueView> {
        public final int value;

        public ShowSelectedValueCommand(int value) {
            // The command name and strategy class are what the command queue uses to handle this
            // command.
            super("showSelectedValue", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SelectedValueView mvpView) {
            ((SelectedValueView) mvpView).showSelectedValue(this.value);
        }
    }
}
