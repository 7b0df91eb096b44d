/*
 * Debounced click handler that looks up the drawer_layout view through the activity's view cache
 * and opens it.
 */
package app.taxi.actions;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;

import viewutil.DebouncedClickListener;

public final class OpenDrawerClickListener extends DebouncedClickListener {
    public final MainTaxiActivity activity;

    public OpenDrawerClickListener(long interval, MainTaxiActivity activity) {
        super(interval);
        this.activity = activity;
    }

    /**
     * The view registered under drawer_layout must be a DrawerLayout, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onClicked(View v) {
        ((DrawerLayout) activity.findViewCached(R.id.drawer_layout)).open();
    }

}
