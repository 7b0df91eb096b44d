/*
 * Receiving-side base for orientation listener calls, built on ServiceStub with a null descriptor.
 * Its constructor is protected, so only subclasses create instances.
 */
package fusedlocation;

import android.os.Parcel;

import stub.ServiceStub;

public class DeviceOrientationListenerStub extends ServiceStub implements DeviceOrientationListener {
	public final static int version;
	static {
		version = 0;
	}

	@Override
	public final boolean dispatchTransaction(int i, Parcel parcel1, Parcel parcel2, int i2) {
		throw null;
	}

	protected DeviceOrientationListenerStub() {
		super(null, 0);
	}
}
