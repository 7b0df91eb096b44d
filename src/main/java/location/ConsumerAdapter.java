/*
 * A single Consumer class serving three roles chosen by kind. It feeds a location to a
 * LocationManagerSource's listener, delegates to another Consumer, or splits a Map.Entry into a
 * BiConsumer call.
 */
package location;

import android.location.Location;

import app.location.LocationTracker;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;


// Shared consumer for several call sites; kind selects the action.
public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a LocationManagerSource for 0, a Consumer for 1, and a BiConsumer
     * for any other value; otherwise accept throws ClassCastException.
     */
    public ConsumerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                LocationManagerSource owner = (LocationManagerSource) target;
                Location location = (Location) value;
                LocationTracker.LocationListener2 listener = owner.listener;
                listener.onLocationChanged(location);
                return;
            }
            case 1:
                ((java.util.function.Consumer) target).accept(value);
                return;
            // Every kind other than 0 and 1 lands here, and value must then be a Map.Entry.
            default:
                ((BiConsumer) target).accept(((Map.Entry) value).getKey(), ((Map.Entry) value).getValue());
                return;
        }
    }

}
