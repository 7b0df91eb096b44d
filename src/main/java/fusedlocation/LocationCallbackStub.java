/*
 * Turns incoming location callback transactions into events. Code 1 reads a LocationResult and
 * code 2 reads a LocationAvailability from the parcel; each is posted to the holder of this
 * object, treated as a LocationCallbackHolder.
 */
package fusedlocation;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import stub.ServiceStub;

import locationinternal.LocationCallbackHolder;
import locationinternal.LocationAvailabilityEvent;
import locationinternal.LocationResultEvent;
import locationinternal.SafeParcelUtil;

public abstract class LocationCallbackStub extends ServiceStub implements LocationCallback {
	public static final int version;

	static {
		version = 0;
	}

	@Override
	public final boolean dispatchTransaction(int mode, Parcel parcel, Parcel parcel2, int j) {
		// The cast means only LocationCallbackHolder instances can handle codes 1 and 2. Any other
		// code returns false as unhandled, and handled codes return true.
		switch (mode) {
		case 1: {
			LocationResult locationResult = (LocationResult) SafeParcelUtil.readParcelable(parcel, LocationResult.CREATOR);
			((LocationCallbackHolder) this).holder.post(new LocationResultEvent(locationResult));
			break;
		}
		case 2: {
			LocationAvailability locationAvailability = (LocationAvailability) SafeParcelUtil.readParcelable(parcel, LocationAvailability.CREATOR);
			((LocationCallbackHolder) this).holder.post(new LocationAvailabilityEvent(locationAvailability));
			break;
		}
		default: {
			return false;
		}
		}
		return true;
	}

	public LocationCallbackStub() {
		super("com.google.android.gms.location.ILocationCallback", 4);
	}
}
