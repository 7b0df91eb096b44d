package fusedlocation;

import android.os.IBinder;

import proxy.ServiceProxy;

public final class LocationListenerProxy extends ServiceProxy implements LocationListener2 {
	public LocationListenerProxy(IBinder iBinder) {
		// This descriptor string must equal the one the remote stub checks.
		super(iBinder, "com.google.android.gms.location.ILocationListener", 4);
	}
}
