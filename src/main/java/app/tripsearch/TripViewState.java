/*
 * Moxy view state for TripListView. Each call is wrapped in a command, queued, forwarded to every
 * attached view, and then released. All three commands use the one-execution strategy, so a call
 * made while no view is attached stays queued and is applied once when a view attaches.
 */
package app.tripsearch;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class TripViewState extends MvpViewState<TripListView> implements TripListView {

    @Override
    public final void showTripList() {
        final ShowTripListCommand trCmd = new ShowTripListCommand();
        // beforeApply lets the strategy queue the command before any view sees it.
        viewCommands.beforeApply(trCmd);

        // With no views, returning here skips afterApply, so the command stays queued for the next
        // view that attaches.
        if (hasNotView()) {
            return;
        } else {
            for (final TripListView tripListView : views) {
                tripListView.showTripList();
            }

            // afterApply lets the one-execution strategy remove the command, so it is not replayed
            // when a view reattaches.
            viewCommands.afterApply(trCmd);
        }
    }

    @Override
    public final void showScreenState(final ScreenState state) {
        final ShowScreenStateCommand screenStateCmd = new ShowScreenStateCommand(state);
        viewCommands.beforeApply(screenStateCmd);

        // The same early return as in showTripList; the queued command waits for a view.
        if (hasNotView()) {
            return;
        }

        for (TripListView tripListView : views) {
            tripListView.showScreenState(state);
        }

        viewCommands.afterApply(screenStateCmd);
    }

    @Override
    public final void showTrip(final String tripId, final String tripNumber, final String showTrip, final boolean hasClient, final String statusId) {
        final ShowTripCommand command = new ShowTripCommand(tripId, tripNumber, showTrip, hasClient, statusId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (final TripListView view : views) {
            view.showTrip(tripId, tripNumber, showTrip, hasClient, statusId);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the call's arguments and replays them in apply. The first
     * constructor argument is the tag Moxy uses for the command.
     */
    public final class ShowTripListCommand extends ViewCommand<TripListView> {

        public ShowTripListCommand() {
            super("showTripList", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(TripListView view) {
            view.showTripList();
        }
    }

    public final class ShowTripCommand extends ViewCommand<TripListView> {

        public final String tripId;
        public final String tripNumber;
        /**
         * Holds the value passed as showTrip's third argument, the joined route text.
         */
        public final String route;
        public final boolean hasClient;
        public final String statusId;

        public ShowTripCommand(final String tripId, final String tripNumber, final String route, final boolean hasClient, final String statusId) {
            super("showTrip", OneExecutionStateStrategy.class);
            this.tripId = tripId;
            this.tripNumber = tripNumber;
            this.route = route;
            this.hasClient = hasClient;
            this.statusId = statusId;
        }

        @Override
        public final void apply(final TripListView view) {
            view.showTrip(tripId, tripNumber, route, hasClient, statusId);
        }

    }

    public final class ShowScreenStateCommand extends ViewCommand<TripListView> {

        public final ScreenState state;

        public ShowScreenStateCommand(final ScreenState state) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(TripListView view) {
            view.showScreenState(state);
        }

    }

}
