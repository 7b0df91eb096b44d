/*
 * Client-side binder wrapper that passes the IBinder and the location-callback interface
 * descriptor to its superclass.
 */
package fusedlocation;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

public final class LocationCallbackProxy extends zza implements LocationCallback {
	public LocationCallbackProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.location.ILocationCallback");
	}
}
