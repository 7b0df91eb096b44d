/*
 * Helpers for job code: formats a millisecond count as a GMT clock time with a day suffix, and
 * checks an app permission with one retry after an exception.
 */
package app.job.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class JobUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();
    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public static final Logger2 logger = new Logger2("JobUtil");

    public static String formatTimestamp(long time) {
        SimpleDateFormat formatter = dateFormatHolder.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
            dateFormatHolder.set(formatter);
        }

        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        String result = formatter.format(new Date(time));
        // HH wraps at 24, so whole days are appended separately: 90061000 ms gives "01:01:01 (+1
        // day)".
        long days = time / DAY_MILLIS;
        if (days == 1) {
            result += " (+1 day)";
        } else if (days > 1) {
            result += " (+" + days + " days)";
        }

        return result;
    }

    /**
     * True only when PERMISSION_GRANTED is reported for this package. Passing retry 0 allows one
     * more attempt; a second failure, or a starting retry of 1 or more, yields false.
     */
    public static boolean checkPermission2(Context context, String permission, int retry) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            logger.error(e);
            // retry once with the application context
            return retry < 1 &&
                    checkPermission2(context.getApplicationContext(), permission, retry + 1);
        }
    }

}
