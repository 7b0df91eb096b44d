/*
 * Client-side binder wrapper that passes the remote IBinder and the orientation-listener interface
 * descriptor to its superclass, adding no methods.
 */
package fusedlocation;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

public final class DeviceOrientationListenerProxy extends zza implements DeviceOrientationListener {
	public DeviceOrientationListenerProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.location.IDeviceOrientationListener");
	}
}
