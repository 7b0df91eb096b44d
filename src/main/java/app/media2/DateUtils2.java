package app.media2;

import android.content.Context;
import android.widget.DatePicker;

import app.model.Profile;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class DateUtils2 {

    public static final DateUtils2 INSTANCE = new DateUtils2();
    /**
     * IsoDateFormatProvider builds the yyyy-MM-dd formatter in the default locale; the lazy makes
     * sure only one is created for this class.
     */
    public static final Lazy isoDateFormat =
            (Lazy) LazyKt.lazy(IsoDateFormatProvider.INSTANCE);
    /**
     * The server's date format, yyyy-MM-dd, as kept in isoDateFormat.
     */
    public static final SimpleDateFormat serverFormat = (SimpleDateFormat) isoDateFormat.getValue();

    public static Date parseDateTime(String dateTimeStr, Profile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");

        // A new formatter is made on each call, so no parsing state is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        long timestamp = 0;
        try {
            // The parsed local time plus profile.updatedAt milliseconds; on a ParseException
            // timestamp stays 0 and the method returns Date(0), the epoch, instead of throwing.
            timestamp = formatter.parse(dateTimeStr).getTime() + profile.updatedAt;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(timestamp);
    }

    public static Object padNumber(int num) {
        // Returns a String such as "07" for 7 but an Integer such as 12 for 12; callers only
        // concatenate the result, where both read the same.
        return num < 10 ? Intrinsics.stringPlus("0", (Object) num) : Integer.valueOf(num);
    }

    public static String formatDate(Calendar calendar) {
        // Calendar months count from zero, hence the +1; the year is not padded, so day 5 of month
        // index 2 gives "05.03." followed by the year.
        return padNumber(calendar.get(Calendar.DAY_OF_MONTH)) + "." +
                padNumber(calendar.get(Calendar.MONTH) + 1) + "." +
                calendar.get(Calendar.YEAR);
    }

    public static Date getDateFromPicker(DatePicker datePicker) {
        Intrinsics.checkNotNullParameter(datePicker, "datePicker");

        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        // Starts from the current moment, and set() changes only year, month and day, so the
        // returned Date keeps the current time of day; DatePicker's month is zero-based like
        // Calendar's, so it passes straight through.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves to the last millisecond of the same calendar day in the default time zone; it
        // pairs with startOfDay to bound a whole-day range.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date endOfDay = calendar.getTime();
        return endOfDay;
    }

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves to midnight at the start of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startOfDay = calendar.getTime();
        return startOfDay;
    }

    public static String formatDuration(Context context, int duration) {
        Intrinsics.checkNotNullParameter(context, "context");

        StringBuilder stringBuilderTime = new StringBuilder();

        // Treats duration as minutes. For 135 this appends 2 and the hour unit, then 15 and the
        // minute unit; for 120 only the hour part is appended. For 0 or any negative value neither
        // branch applies, and the fallback below gives 0 and the minute unit.
        if (duration >= 60) {
            int hour = duration / 60;
            stringBuilderTime.append(hour + " " + context.getString(R.string.unit_hour));
        }
        if (duration % 60 > 0) {
            stringBuilderTime.append(" " + duration % 60 + " " + context.getString(R.string.unit_minute));
        }
        String str = stringBuilderTime.toString();
        Intrinsics.checkNotNullExpressionValue(str, "stringBuilderTime.toString()");
        // The text is empty only when neither branch above appended anything.
        if (str.length() == 0) {
            stringBuilderTime.append(Intrinsics.stringPlus("0 ", context.getString(R.string.unit_minute)));
        }
        String time = stringBuilderTime.toString();
        return time;
    }

    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        Intrinsics.checkNotNullParameter(calendar1, "calendar1");
        // Compares only year, month and day of month, each read in its own calendar's time zone,
        // so different times on the same day match.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The name the week screen compares days under.
     */
    public static final class Days {
        /**
         * Delegates unchanged to the outer isSameDay.
         */
        public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
            return DateUtils2.isSameDay(calendar1, calendar2);
        }
    }
}
