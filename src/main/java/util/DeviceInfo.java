/*
 * Copies Build fields into constants once, when the class loads; the private constructor keeps it
 * from being instantiated.
 */
package util;

import android.os.Build;

/** The device the app runs on. */
public final class DeviceInfo {

    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static final String MODEL = Build.MODEL;
    public static final String DEVICE = Build.DEVICE;

    private DeviceInfo() {
    }
}
