/*
 * Turns a tap on a trip row into a trip-info request. The presenter's repository loads the trip
 * with the current profile and reports to a TripInfoCallback bound to the presenter, the host
 * activity and the trip id.
 */
package app.tripsearch;

import androidx.fragment.app.FragmentActivity;

import app.model.trip.Trip;
import app.trips.TripListAdapter;

import com.calrinor.client.ui.trips.search.SearchTripPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class TripClickListener implements TripListAdapter.TripClickListener {

    public final TripSearchFragment fragment;

    public TripClickListener(TripSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTripClick(final Trip trip) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        SearchTripPresenter presenter = fragment.getPresenter();
        // requireActivity throws if the fragment is not attached.
        FragmentActivity activity = fragment.requireActivity();
        String tripId = trip.tripId;
        presenter.tripRepository.loadTripInfo(tripId, presenter.getProfile(), new TripInfoCallback(presenter, activity, tripId));
    }

}
