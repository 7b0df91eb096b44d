/*
 * Marker binder interface for orientation listener callbacks, with no methods of its own.
 */
package fusedlocation;

import android.os.IInterface;

public interface DeviceOrientationListener extends IInterface {
	
}
