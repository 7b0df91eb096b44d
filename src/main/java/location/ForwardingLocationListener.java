/*
 * Platform LocationListener that passes each fix straight to its owner's listener, so
 * LocationManagerSource can take single updates through an object separate from itself.
 */
package location;

import android.location.Location;
import android.location.LocationListener;

public final class ForwardingLocationListener implements LocationListener {
    public final LocationManagerSource owner;

    public ForwardingLocationListener(LocationManagerSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(Location location) {
        owner.listener.onLocationChanged(location);
    }

}
