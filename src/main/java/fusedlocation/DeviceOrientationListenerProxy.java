package fusedlocation;

import android.os.IBinder;

import proxy.ServiceProxy;

public final class DeviceOrientationListenerProxy extends ServiceProxy implements DeviceOrientationListener {
	public DeviceOrientationListenerProxy(IBinder iBinder) {
		// This descriptor string must equal the one the remote stub checks.
		super(iBinder, "com.google.android.gms.location.IDeviceOrientationListener", 4);
	}
}
