/*
 * Declares what a trip-tracking presenter can ask its screen to display, as a Moxy MvpView. Every
 * method carries @OneExecution, so each call reaches a view once and is not replayed when a view
 * reattaches. Calls made while no view is attached wait for the next view.
 */
package app.tracking.trip;

import com.calrinor.client.data.network.response.trip.ClientInfo;
import com.calrinor.client.data.network.response.trip.TripOptionsItem;
import com.calrinor.client.data.network.response.trip.Worker;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.address.BaseAddress;
import app.model.RouteLinePoint;
import app.model.trip.Trip;
import app.model.trip.TripPoint;

import kotlin.Pair;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TrackingTripView extends MvpView {
    @OneExecution
    void showMap(int height);

    @OneExecution
    void showAddressList(List<TripPoint> addresses, List<? extends BaseAddress> entries, String title, String subtitle, String note);

    @OneExecution
    void showWorker(Worker worker);

    @OneExecution
    void showContactButton(boolean visible);

    @OneExecution
    void showTripInfo(Trip tripInfo, ClientInfo clientInfo, String text, List<TripOptionsItem> options);

    @OneExecution
    void showRouteLine(Pair<? extends List<RouteLinePoint>, ? extends List<LatLng>> route);
}
