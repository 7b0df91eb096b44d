package app.util;

import android.os.Build;

/** Device constants. */
public final class Constants {

    /** The Android API level the app runs on. */
    public static final int version = Build.VERSION.SDK_INT;

    private Constants() {
    }
}
