/*
 * Applies a date range picked in the dialog. It records the offsets on the fragment, updates the
 * departure label, and has the presenter filter trips to the new bounds.
 */
package app.tripsearch;

import android.text.format.DateUtils;
import android.widget.TextView;

import app.media2.DateUtils2;
import app.picker2.DateSelectionDialog;

import com.calrinor.client.R;

import java.util.Date;

import ui.state2.ScreenState;

public final class TripDateRangeListener implements DateSelectionDialog.Listener {

    public final TripSearchFragment fragment;

    public TripDateRangeListener(TripSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateRangeSelected(final long timeStampFrom, final long timeStampTo, final int from, final int to) {
        fragment.startOffset = from;
        fragment.endOffset = to;
        // Timestamps arrive in milliseconds and the adapter keeps seconds, so 1,700,000,000,000
        // becomes 1,700,000,000.
        fragment.getTripsAdapter().referenceTime = (timeStampFrom / 1000);

        fragment.showScreenState(ScreenState.Loading.INSTANCE);

        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        boolean today = DateUtils.isToday(timeStampFrom) && DateUtils.isToday(timeStampTo);
        
        ((TextView) fragment.requireView().findViewById(R.id.tv_depart_time)).setText(today ? fragment.getString(R.string.today) : (fragment.getShortDateFormat().format(new Date(timeStampFrom)) + " — " + fragment.getShortDateFormat().format(new Date(timeStampTo))));

        fragment.getPresenter().filterFrom = timeStampFrom;
        fragment.getPresenter().filterTo = timeStampTo;
        fragment.getPresenter().filterTrips(timeStampFrom, timeStampTo);
    }

}
