/*
 * Applies a segment picked in TripRouteSelectionDialog to TripInfoActivity. It stores the index
 * and that segment's price, then rewrites the passenger price, the total and the route texts and
 * rebuilds the tariff list.
 */
package app.tripinfo;

import format.PriceFormatter;

import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.trips.info.TripInfoActivity;

import app.model.trip.SegmentModel;
import app.settings.TripRouteSelectionDialog;
import eventloop.ResourceHelper;

public final class PassengerSelectListener implements TripRouteSelectionDialog.SegmentSelectedListener {
    public final TripInfoActivity activity;

    public PassengerSelectListener(TripInfoActivity tripInfoActivity) {
        this.activity = tripInfoActivity;
    }

    @Override // app.settings.TripRouteSelectionDialog.SegmentSelectedListener
    public final void onSegmentSelected(int i2) {
        // The index must be valid for segments; an out-of-range value makes the get calls throw
        // IndexOutOfBoundsException.
        this.activity.segmentIndex = i2;
        this.activity.price = ((SegmentModel) this.activity.segments.get(i2)).price;
        TextView textView = (TextView) this.activity.findCachedView(R.id.tv_passenger_price);
        // Price text is the formatted price, a space, then the symbol for the activity's currency.
        textView.setText(PriceFormatter.formatPrice(this.activity.price) + " " + ResourceHelper.CURRENCIES.getCurrencySymbol(this.activity, this.activity.currency));
        ((TextView) this.activity.findCachedView(R.id.tv_total_value)).setText(this.activity.formatTotal());
        TextView textView2 = (TextView) this.activity.findCachedView(R.id.tv_segment);
        // Joins the addresses of points 0 and 1 with " - ", so each segment needs at least two
        // points. For example, "Pier A" and "Pier B" give "Pier A - Pier B".
        textView2.setText(((SegmentModel) this.activity.segments.get(this.activity.segmentIndex)).pointList.get(0).getAddress() + " - " + ((SegmentModel) this.activity.segments.get(this.activity.segmentIndex)).pointList.get(1).getAddress());
        this.activity.renderTariffs();
    }
}
