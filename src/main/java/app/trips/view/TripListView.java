/*
 * MVP contract for the trip list screen; both commands run once each.
 */
package app.trips.view;

import ui.state2.ScreenState;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TripListView extends MvpView {
    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showTripList();
}
