/*
 * Parses a semicolon-separated discount or bonus string into a list of (PriceUnit, amount) pairs.
 * Each segment is a number followed by the word money or percent, in the lower case of the default
 * locale; for example "100money;5percent;0money" yields [(MONEY, 100.0), (PERCENT, 5.0)]. Segments
 * with neither word, and amounts equal to zero, are skipped, while text before the word that is
 * not a number throws NumberFormatException.
 */
package app.mapping;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.order3.PriceUnit;
import androidx.core.util.Pair;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;

public final class DefaultBookingStore implements Mapper<String, ArrayList<Pair<PriceUnit, Float>>> {
    @Override // app.common.Mapper
    public final ArrayList<Pair<PriceUnit, Float>> map(String str) {
        Pair<PriceUnit, Float> pair;
        Intrinsics.checkNotNullParameter(str, "item");
        ArrayList<Pair<PriceUnit, Float>> arrayList = new ArrayList<>();
        // Empty input returns the empty list at once without splitting.
        if (str.length() == 0) {
            return arrayList;
        }
        // Empty segments, such as one after a trailing semicolon, contain neither word and are
        // skipped further down.
        for (String str2 : (String[]) new Regex(";").split(str, 0).toArray(new String[0])) {
            PriceUnit priceUnit = PriceUnit.MONEY;
            Locale locale2 = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
            String lowerCase = "MONEY".toLowerCase(locale2);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            // The match is case-sensitive, so "100MONEY" matches neither branch and is dropped;
            // money is tested first, so it wins when a segment holds both words.
            if (StringsKt.contains(str2, lowerCase, false)) {
                Locale locale3 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale3, "getDefault()");
                String lowerCase2 = "MONEY".toLowerCase(locale3);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                // Takes the text before the first "money": "12.5money" gives "12.5", which parses
                // to 12.5f.
                String substring = str2.substring(0, StringsKt.indexOf(str2, lowerCase2, 0, false));
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                float parseFloat = Float.parseFloat(substring);
                // Zero amounts are dropped; since 0.0f == -0.0f in Java, "-0money" is dropped too.
                if (parseFloat != 0.0f) {
                    pair = new Pair<>(priceUnit, Float.valueOf(parseFloat));
                } else {
                    continue;
                }
            } else {
                PriceUnit priceUnit2 = PriceUnit.PERCENT;
                Locale locale4 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale4, "getDefault()");
                String lowerCase3 = "PERCENT".toLowerCase(locale4);
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(locale)");
                // A segment with neither unit word is skipped rather than rejected.
                if (!StringsKt.contains(str2, lowerCase3, false)) {
                    continue;
                }
                Locale locale5 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale5, "getDefault()");
                String lowerCase4 = "PERCENT".toLowerCase(locale5);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "this as java.lang.String).toLowerCase(locale)");
                String substring2 = str2.substring(0, StringsKt.indexOf(str2, lowerCase4, 0, false));
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                float parseFloat2 = Float.parseFloat(substring2);
                if (parseFloat2 == 0.0f) {
                    continue;
                }
                pair = new Pair<>(priceUnit2, Float.valueOf(parseFloat2));
            }
            arrayList.add(pair);
        }
        return arrayList;
    }
}
