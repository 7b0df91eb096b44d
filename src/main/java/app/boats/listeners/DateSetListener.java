/*
 * Applies a date chosen in a DatePickerDialog to one of three owners, picked by the kind code.
 * Kind 0 sets the boat order screen's selected date and reloads its boat. Kind 1 only marks the
 * boat filter's date entry as checked. Any other kind writes a birthday into the profile editor's
 * calendar. The owner is stored untyped and cast inside each branch, so kind and owner must be
 * passed as a matching pair.
 */
package app.boats.listeners;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.editor.ProfileEditDialog;
import app.media2.DateUtils2;
import app.ui.screen.BoatFilterDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.boats.BoatsOrderActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import eventloop.g0_2;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Decides both the branch and the class owner is cast to; a mismatched owner fails with
     * ClassCastException on the first date set.
     */
    public final int kind;
    public final Object owner;

    public DateSetListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.kind) {
            case 0: {
                BoatsOrderActivity activity = (BoatsOrderActivity) this.owner;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView textView = (TextView) activity.findViewCached(R.id.tv_selected_time);
                // The same picker date is formatted twice: with the activity's long format for
                // display, and with its plain date format for storage.
                DateFormat dateFormat = (SimpleDateFormat) activity.getLongDateFormat();
                DateUtils2 dateUtils = DateUtils2.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(datePicker, "view");
                textView.setText(String.valueOf(dateFormat.format(dateUtils.getDateFromPicker(datePicker))));
                String format = ((SimpleDateFormat) activity.getDateFormat()).format(dateUtils.getDateFromPicker(datePicker));
                Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(DateUt…DateFromDatePicker(view))");
                // selectedDate keeps the plain-format string, and loadBoat receives it with the
                // boat id, so the boat is fetched again for the newly chosen day.
                activity.selectedDate = format;
                activity.getPresenter().loadBoat((String) activity.getBoatId(), activity.selectedDate);
                return;
            }
            // The picked year, month and day are ignored here; the dialog only records that a date
            // was chosen by checking tv_date.
            case 1: {
                BoatFilterDialog dialog = (BoatFilterDialog) this.owner;
                KProperty<Object>[] properties = BoatFilterDialog.PROPERTIES;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ((CheckedTextView) dialog.getContentView().findViewById(R.id.tv_date)).setChecked(true);
                return;
            }
            default: {
                ProfileEditDialog dialog = (ProfileEditDialog) this.owner;
                KProperty<Object>[] properties = ProfileEditDialog.PROPERTIES;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                long previous = dialog.calendar.getTimeInMillis();
                // DatePicker months are 0-based like Calendar.MONTH, so month passes through
                // unchanged. Fields 2, 1 and 5 are MONTH, YEAR and DAY_OF_MONTH, and the time of
                // day stays as it was.
                dialog.calendar.set(2, month);
                dialog.calendar.set(1, year);
                dialog.calendar.set(5, dayOfMonth);
                // Only dates in the past are accepted as a birthday
                if (dialog.calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                    TextView birthdayText = (AppCompatEditText) dialog.findViewCached(R.id.et_birthday);
                    DateUtils2 dateUtils = DateUtils2.INSTANCE;
                    Calendar calendar = dialog.calendar;
                    Intrinsics.checkNotNullExpressionValue(calendar, "dateAndTime");
                    // Example: picking 3 March 1985 lands before now, so the field shows that date
                    // through DateUtils2.formatDate and the calendar keeps it.
                    birthdayText.setText(dateUtils.formatDate(calendar));
                    View birthdayField = (AppCompatEditText) dialog.findViewCached(R.id.et_birthday);
                    Context context = dialog.getContext();
                    // Without a context no drawable can be resolved, so the background is set to
                    // null. Otherwise it is built from getFieldBackground(true).
                    birthdayField.setBackground(context == null ? null : g0_2.H(context, dialog.getFieldBackground(true)));
                } else {
                    // A future date is refused: the field text and background stay, and the
                    // calendar goes back to the date it held, which is what Save sends.
                    dialog.calendar.setTimeInMillis(previous);
                }
                return;
            }
        }
    }
}
