package app.media2;

import app.model.Profile;
import app.picker.PickerListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileTimeFormatter extends PickerListener {

    public Profile profile;
    public Listener listener;

    @Override
    public void onDateSelected(Date date) {
        long offsetTime = date.getTime() - profile.updatedAt;
        // A new formatter is made on each call, in the default locale and time zone.
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        String dateTime = formatter.format(new Date(offsetTime));
        listener.onResult(dateTime);
    }

    @Override
    public void onCancel() {
        listener.onResult("");
    }

    public interface Listener {
        void onResult(String dateTime);
    }

    public ProfileTimeFormatter(Profile profile, Listener listener) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.profile = profile;
        this.listener = listener;
    }
}
