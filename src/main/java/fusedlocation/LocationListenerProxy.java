package fusedlocation;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

public final class LocationListenerProxy extends zza implements LocationListener2 {
	public LocationListenerProxy(IBinder iBinder) {
		// This descriptor string must equal the one the remote stub checks.
		super(iBinder, "com.google.android.gms.location.ILocationListener");
	}
}
