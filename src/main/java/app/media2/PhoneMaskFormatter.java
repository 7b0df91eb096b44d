package app.media2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class PhoneMaskFormatter implements KoinComponent {

    public static final PhoneMaskFormatterCompanion Companion = new PhoneMaskFormatterCompanion(null);
    private static final String DIGITS_REGEX = "\\D+";
    private static final String NON_SPACE_SLASHES = "";
    private static final String PLACEHOLDER = "_";
    private static final String SEPARATOR_REGEX = "";

    /**
     * Resolves ClientApi through RootScopeLookup on first access, once and under a lock, with no
     * qualifier or parameters.
     */
    public final Lazy lazyService =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RootScopeLookup(this, null, null));

    public final String mask;
    public final String phone;
    /**
     * Used only for its length: formatPhone and findCursorPosition skip that many leading
     * characters of the processed phone.
     */
    public final String maskDigits;
    public final String[] maskParts;

    public final String formatPhone() {
        if ((phone.length() == 0)) {
            // An empty phone shows the bare mask, placeholders included.
            return mask;
        }
        try {
            String phoneDigits = phone.replaceAll(DIGITS_REGEX, NON_SPACE_SLASHES);
            // Throws StringIndexOutOfBoundsException when the processed phone is shorter than
            // maskDigits; the catch below turns that into a Crashlytics report and an empty
            // result.
            String fixedPhoneDigits = phoneDigits.substring(maskDigits.length());
            return applyMask(fixedPhoneDigits);
        } catch (Exception e) {
            FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
            // The log line carries the mask and the processed phone as context for the exception
            // recorded next.
            reporter.log("mask: '" + mask + "', phone: '" + phone.replaceAll(DIGITS_REGEX, NON_SPACE_SLASHES) + '\'');
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
            return "";
        }
    }

    public final int findCursorPosition(String currentText) {
        Intrinsics.checkNotNullParameter(currentText, "currentText");
        // The first placeholder still in the text is where the next digit goes.
        int index = StringsKt.indexOf(currentText, PLACEHOLDER.charAt(0), 0, false);
        if (index == -1) {
            try {
                String temp = phone.replaceAll(DIGITS_REGEX, NON_SPACE_SLASHES);
                temp = temp.substring(maskDigits.length());
                // With no placeholder left, the cursor goes after the fully masked number, whose
                // length is recomputed from phone rather than read from currentText.
                index = applyMask(temp).length();
            } catch (StringIndexOutOfBoundsException e) {
                // Only the substring step can throw here, because applyMask catches its own
                // errors; the cursor then falls back to the end of the current text.
                index = currentText.length();
            }
        }
        return index;
    }

    public final String applyMask(String phone) {
        // Both maps are keyed by position among the kept mask parts, and TreeMap keeps those keys
        // ascending, so reassembly follows mask order.
        TreeMap maskMap = new TreeMap();
        TreeMap maskPlaceholders = new TreeMap();

        int i = 0;
        int length = maskParts.length;
        int counter = 0;
        while (i < length) {
            String maskPart = maskParts[i++];
            // Parts equal to NON_SPACE_SLASHES are left out and take no position.
            if (!(Intrinsics.areEqual(maskPart, NON_SPACE_SLASHES))) {
                maskMap.put(counter, maskPart);
                if (Intrinsics.areEqual(maskPart, PLACEHOLDER)) {
                    maskPlaceholders.put(counter, maskPart);
                }
                counter++;
            }
        }
        StringBuilder newPhoneBuilder = new StringBuilder();
        String[] maskedNumbers = (String[]) new Regex(SEPARATOR_REGEX).split(phone, 0).toArray(new String[0]);

        try {
            // Placeholders are filled in ascending position with successive phone parts, and the
            // loop stops once counter1 reaches maskedNumbers.length - 1. With more placeholders
            // than parts, the index runs past the array, the exception is printed below, and the
            // remaining placeholders keep PLACEHOLDER.
            if (phone.length() > 0) {
                // splitting by an empty pattern yields a leading empty element, so digits start at index 1
                int counter1 = 1;
                Iterator iterator1 = maskPlaceholders.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Entry element = (Entry) iterator1.next();
                    int position = ((Number) element.getKey()).intValue();
                    maskMap.put(position, maskedNumbers[counter1++]);
                    if (counter1 == maskedNumbers.length - 1) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Concatenates every kept part, filled or not, in ascending position.
        Iterator iterator = maskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry element = (Entry) iterator.next();
            String maskPart = (String) element.getValue();
            newPhoneBuilder.append(maskPart);
        }
        String newPhone = newPhoneBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(newPhone, "stringBuilder.toString()");
        return newPhone;
    }

    public PhoneMaskFormatter(String mask, String phone) {
        Intrinsics.checkNotNullParameter(mask, "mask");
        Intrinsics.checkNotNullParameter(phone, "phone");

        this.mask = mask;
        this.phone = phone;
        maskDigits = mask.replaceAll(DIGITS_REGEX, NON_SPACE_SLASHES);
        // Split the same way as the phone in applyMask, so mask parts and phone parts are cut by
        // one rule.
        maskParts = (String[]) new Regex(SEPARATOR_REGEX).split(mask, 0).toArray(new String[0]);
    }

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public static final class PhoneMaskFormatterCompanion {

        public PhoneMaskFormatterCompanion(DefaultConstructorMarker defaultConstructorMarker) {}
    }
}
