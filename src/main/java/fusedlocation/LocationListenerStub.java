/*
 * Receiving side of location listener transactions, built on ServiceStub with the listener
 * descriptor.
 */
package fusedlocation;

import android.location.Location;
import android.os.Parcel;

import stub.ServiceStub;

import locationinternal.LocationListenerHolder;
import locationinternal.SafeParcelUtil;

public abstract class LocationListenerStub extends ServiceStub implements LocationListener2 {
	public static final int version;

	public LocationListenerStub() {
		super("com.google.android.gms.location.ILocationListener", 4);
	}

	static {
		version = 0;
	}

	@Override
	public final boolean dispatchTransaction(int mode, Parcel parcel, Parcel unused, int flags) {
		// Only code 1 is handled: it reads a Location from the parcel and locks on this object as
		// a LocationListenerHolder. Every other code returns false.
		switch (mode) {
		default:
			return false;
		case 1:
			Location location = (Location) SafeParcelUtil.readParcelable(parcel, Location.CREATOR);
			synchronized ((LocationListenerHolder) this) {
				throw null;
			}
		}
	}
}
