package app.media2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class IsoDateFormatProvider extends Lambda implements Function0 {

    public static final IsoDateFormatProvider INSTANCE = new IsoDateFormatProvider();

    public IsoDateFormatProvider() {
        // Declares arity zero, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
}
