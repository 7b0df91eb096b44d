package fusedlocation;

import android.os.IBinder;

import proxy.ServiceProxy;

public final class LocationCallbackProxy extends ServiceProxy implements LocationCallback {
	public LocationCallbackProxy(IBinder iBinder) {
		// This descriptor string must equal the one the remote stub checks.
		super(iBinder, "com.google.android.gms.location.ILocationCallback", 4);
	}
}
