/*
 * Binds a list of trips to rows showing car name, departure time, the route built from its points,
 * and either a seat count or an arrow. Points are filtered by filterText and referenceTime at bind
 * time, and replacing the list through setTrips redraws every row. A tap on a row goes through
 * TripSelectAction to the listener.
 */
package app.trips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ResourcesCompatHelper;
import app.model.trip.Trip;
import app.model.trip.TripPoint;

import kotlin.collections.EmptyList;

import com.calrinor.client.R;

import helpers.ViewHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import kotlin.text.StringsKt;

public final class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.TripViewHolder> {
    public List<Trip> trips = EmptyList.INSTANCE;
    public TripClickListener listener;
    public String filterText = "";
    public boolean showSeats;
    public long referenceTime;

    public TripListAdapter() {
    }

    public TripListAdapter(List<Trip> tripList, boolean showSeats, TripClickListener listener) {
        this();
        this.trips = tripList;
        this.listener = listener;
        this.showSeats = showSeats;
    }

    public final void setTrips(List<Trip> tripList) {
        this.trips = tripList;
        // notifyDataSetChanged rebinds every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public final TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_list, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return trips.size();
    }

    @Override
    public final void onBindViewHolder(TripViewHolder holder, int position) {
        Trip trip = trips.get(position);
        Context context = holder.itemView.getContext();
        if (trip.carName.length() > 0) {
            ViewHelpers.show(holder.itemView.findViewById(R.id.tv_car));
            ((TextView) holder.itemView.findViewById(R.id.tv_car)).setText(trip.carName);
        } else {
            // INVISIBLE rather than GONE keeps the car view's space in the row layout.
            holder.itemView.findViewById(R.id.tv_car).setVisibility(View.INVISIBLE);
        }
        // departureTime is in seconds; for example 90 becomes 90000 ms for DateUtils and Date.
        long millis = trip.departureTime * 1000;
        // Today's trips show the today string and the time only, as "<today>, 14:05"; other days
        // get day, month, year and time.
        if (DateUtils.isToday(millis)) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(context.getString(R.string.today) + ", " + timeFormat.format(new Date(millis)));
        } else {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(dateTimeFormat.format(new Date(millis)));
        }

        StringBuilder routeBuilder = new StringBuilder();
        boolean first = true;
        for (TripPoint point : trip.pointList) {
            // Matching is case-insensitive on city or label against the trimmed filter; an empty
            // filter matches every point.
            boolean matchesFilter = StringsKt.contains(point.city, StringsKt.trim(filterText).toString(), true)
                    || StringsKt.contains(point.label, StringsKt.trim(filterText).toString(), true);
            // A point with departure 0 is always listed; any other must both depart after
            // referenceTime and match the filter, or it is only logged. Listed points read "label,
            // city" joined by " — ".
            if ((point.departure > referenceTime && matchesFilter) || point.departure == 0L) {
                routeBuilder.append(first ? "" : " — ").append(point.label).append(", ").append(point.city);
                first = false;
            } else {
                Logger2.warn("'" + point.city + "' departure time is wrong!");
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_route)).setText(routeBuilder.toString());

        // Both branches set text and drawable because rows are recycled and would otherwise keep
        // the other branch's state; with 2 of 4 seats taken the argument is "2/4".
        if (showSeats) {
            ((TextView) holder.itemView.findViewById(R.id.tv_seats)).setText(context.getString(R.string.trip_seats, trip.occupiedSeats + "/" + trip.seatsCount));
            ((TextView) holder.itemView.findViewById(R.id.tv_seats)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_seats)).setText("");
            Drawable icon = ResourcesCompatHelper.DrawableLoader.getDrawable(context.getResources(), R.drawable.arrow_right, context.getTheme());
            ((TextView) holder.itemView.findViewById(R.id.tv_seats)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
        }

        // A new listener on each bind ties the tap to the trip now shown in this row.
        holder.itemView.setOnClickListener(new TripSelectAction(this, trip));
    }

    public interface TripClickListener {
        void onTripClick(Trip trip);
    }

    public static final class TripViewHolder extends RecyclerView.ViewHolder {
        public TripViewHolder(View itemView) {
            super(itemView);
        }
    }
}
