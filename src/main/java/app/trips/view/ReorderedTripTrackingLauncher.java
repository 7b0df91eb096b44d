/*
 * Opens TrackingActivity for a clicked trip from the fragment's activity. It passes the trip's id,
 * number and status, the order type TRIP, a title from string resources and the back-navigation
 * extras, then sets a slide-up transition.
 */
package app.trips.view;

import android.content.Intent;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.TrackingActivity;

import kotlin.jvm.internal.Intrinsics;

import app.trips.TripListAdapter;
import app.model.trip.Trip;

public final class ReorderedTripTrackingLauncher implements TripListAdapter.TripClickListener {
    public final OwnTripListFragment fragment;

    public ReorderedTripTrackingLauncher(OwnTripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTripClick(Trip trip) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        fragment.startActivity(new Intent(fragment.requireActivity(), TrackingActivity.class)
                .addFlags(335544320)
                .putExtra("arg_order_id", trip.tripId)
                .putExtra("arg_order_number", trip.tripNumber)
                .putExtra("title", fragment.getString(R.string.trip_title))
                .putExtra("arg_order_type", "TRIP")
                .putExtra("arg_allow_back_action", true)
                .putExtra("arg_is_back_to_main", false)
                .putExtra("arg_trip_status_id", trip.statusId));
        // Placed right after startActivity so the animation applies to this launch.
        // requireActivity throws if the fragment is detached.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
