/*
 * Declares the three commands the trip search presenter sends to its view.
 */
package app.tripsearch;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface TripListView extends MvpView {

    /**
     * Each command is delivered once and not replayed later.
     */
    @OneExecution
    void showTripList();

    @OneExecution
    void showScreenState(ScreenState state);

    @OneExecution
    void showTrip(String tripId, String tripNumber, String route, boolean hasClient, String statusId);

}
