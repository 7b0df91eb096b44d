/*
 * Relays AddressEditView calls to every attached view through Moxy commands. Each method wraps its
 * arguments in a command, passes it to viewCommands before and after delivery, and in between
 * calls the same method on each attached view. Both commands use OneExecutionStateStrategy, so a
 * call made while no view is attached stays queued until it has been applied once.
 */
package app.address.edit;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class AddressEditViewState extends MvpViewState<AddressEditView> implements AddressEditView {
    @Override
    public void onAddressUpdated() {
        ViewCommand<AddressEditView> command = new OnAddressUpdatedCommand();
        // beforeApply must come before the view check: it queues the command, and the early return
        // below leaves it queued for a view that attaches later.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            AddressEditView view = (AddressEditView)iterator.next();
            view.onAddressUpdated();
        }

        // Reached only after delivery; afterApply then removes the one-shot command so the next
        // attach does not replay it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showScreenState(ScreenState state) {
        ViewCommand<AddressEditView> command = new ShowScreenStateCommand(state);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            AddressEditView view = (AddressEditView)iterator.next();
            view.showScreenState(state);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Keeps the ScreenState so a replay passes the same object that was sent.
     */
    public final class ShowScreenStateCommand extends ViewCommand<AddressEditView> {
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState state) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(AddressEditView view) {
            view.showScreenState(this.state);
        }
    }


    /**
     * Takes no arguments; its name string matches the view method that apply calls.
     */
    public final class OnAddressUpdatedCommand extends ViewCommand<AddressEditView> {
        public OnAddressUpdatedCommand() {
            super("onAddressUpdated", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(AddressEditView view) {
            view.onAddressUpdated();
        }
    }
}
