/*
 * When a trip is clicked, builds an Intent for TrackingActivity with fixed flags. It carries the
 * trip's id, number and status id, order type TRIP, a title string and back-action extras. The
 * Intent is started from the fragment, and a slide-up transition is set.
 */
package app.trips.view;

import android.content.Intent;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.TrackingActivity;

import kotlin.jvm.internal.Intrinsics;

import app.trips.TripListAdapter;
import app.model.trip.Trip;

/** Точка интеграции между списком своих поездок и {@link TrackingActivity}. */
public final class TripTrackingLauncher implements TripListAdapter.TripClickListener {
    public final OwnTripListFragment fragment;

    public TripTrackingLauncher(OwnTripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTripClick(Trip trip) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        // requireActivity throws if the fragment is not attached, so clicks must arrive while it
        // is attached.
        fragment.startActivity(new Intent(fragment.requireActivity(), TrackingActivity.class)
                .addFlags(335544320)
                .putExtra("arg_order_id", trip.tripId)
                .putExtra("arg_order_number", trip.tripNumber)
                .putExtra("arg_order_type", "TRIP")
                .putExtra("title", fragment.getString(R.string.trip_title))
                .putExtra("arg_allow_back_action", true)
                .putExtra("arg_is_back_to_main", false)
                .putExtra("arg_trip_status_id", trip.statusId));
        // Called right after startActivity so the slide animation applies to this launch.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
