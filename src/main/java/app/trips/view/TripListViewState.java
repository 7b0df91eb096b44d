/*
 * Moxy view state for TripListView. Each call wraps its argument in a ViewCommand with the
 * one-execution strategy and lets the command queue record it. It then forwards the call to every
 * attached view and marks the command applied. With no view attached, the command stays queued,
 * and its apply method delivers it to a view later.
 */
package app.trips.view;

import ui.state2.ScreenState;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class TripListViewState extends MvpViewState<TripListView> implements TripListView {
    public final class ShowScreenStateCommand extends ViewCommand {
        /**
         * Captured at call time, so a queued command delivers the same state later.
         */
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState state) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(MvpView view) {
            ((TripListView) view).showScreenState(this.state);
        }
    }

    public final class ShowTripListCommand extends ViewCommand {
        public ShowTripListCommand() {
            super("showTripList", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((TripListView) view).showTripList();
        }
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        TripListViewState.ShowScreenStateCommand showScreenStateCommand = new TripListViewState.ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenStateCommand);
        // afterApply runs only when views received the call, so a command no view has seen is not
        // marked applied.
        if (!hasNotView()) {
            for (TripListView showScreenState : this.views) {
                showScreenState.showScreenState(screenState);
            }
            this.viewCommands.afterApply(showScreenStateCommand);
        }
    }

    @Override
    public final void showTripList() {
        TripListViewState.ShowTripListCommand showTripListCommand = new TripListViewState.ShowTripListCommand();
        this.viewCommands.beforeApply(showTripListCommand);
        if (!hasNotView()) {
            for (TripListView showTripList : this.views) {
                showTripList.showTripList();
            }
            this.viewCommands.afterApply(showTripListCommand);
        }
    }
}
