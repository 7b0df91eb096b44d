/*
 * Forwards a guarded row tap to the adapter's trip listener.
 */
package app.trips;

import app.model.trip.Trip;

import viewutil.ClickGuardListener;

public final class TripSelectAction extends ClickGuardListener {
    public final TripListAdapter adapter;
    public final Trip trip;

    public TripSelectAction(TripListAdapter adapter, Trip trip) {
        this.adapter = adapter;
        this.trip = trip;
    }

    @Override
    public final void onClicked() {
        // The listener is read at tap time; if none is set the tap is ignored.
        TripListAdapter.TripClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onTripClick(this.trip);
        }
    }
}
