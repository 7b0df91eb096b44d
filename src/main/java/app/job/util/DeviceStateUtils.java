/*
 * Static probes of device state for job scheduling: the network type available now, battery charge
 * and level, and whether the device is idle or not interactive. Each reads a system service or the
 * sticky battery broadcast and falls back to a default when nothing is available.
 */
package app.job.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.evernote.android.job.JobRequest;

public final class DeviceStateUtils {

    public static JobRequest.NetworkType getNetworkType(Context context) {
        JobRequest.NetworkType defaultType = JobRequest.NetworkType.ANY;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        // A throw from the connectivity service is treated like having no network and yields ANY.
        try {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable t) {
            return defaultType;
        }
        if (info == null || !info.isConnectedOrConnecting()) {
            return defaultType;
        }
        // Checked before roaming, so an unmetered network reports UNMETERED even while roaming; a
        // metered one gives CONNECTED when roaming, otherwise NOT_ROAMING.
        if (!androidx.core.net.ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager)) {
            return JobRequest.NetworkType.UNMETERED;
        }
        return info.isRoaming()
                ? JobRequest.NetworkType.CONNECTED
                : JobRequest.NetworkType.NOT_ROAMING;

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static BatteryStatus getBatteryStatus(Context context) {
        BatteryStatus result = BatteryStatus.DEFAULT;

        // A null receiver only reads the last sticky ACTION_BATTERY_CHANGED intent and registers
        // nothing; a null result leaves DEFAULT, not charging at level 1.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus != null) {
            // Level over scale, e.g. 45 / 100 gives 0.45; with both extras missing, -1 / -1 gives
            // 1.0.
            float level = ((float) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)) / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // EXTRA_PLUGGED is 0 when unplugged, so only the three plug sources count as charging.
            boolean charging = status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB || status == BatteryManager.BATTERY_PLUGGED_WIRELESS;

            result = new BatteryStatus(charging, level);
        }

        return result;
    }

    /**
     *
     * @param context a context
     * @return true if the device is idle or not interactive
     */
    public static boolean isIdleOrNotInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Doze idle mode exists from API 23 (M), so older devices are judged by interactivity
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isDeviceIdleMode() || !powerManager.isInteractive();
        } else {
            return !powerManager.isInteractive();
        }
    }
}
