/*
 * Search tag list item whose price is "SearchTag_" followed by its text and whose price type is
 * the hash of its text concatenated with its style.
 */
package search.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.address.CostInfo;

public final class SearchTagItem implements CostInfo {
    public String text;
    public String style;
    @Override
    public String getPrice() {
        return Intrinsics.stringPlus("SearchTag_", text);
    }

    @Override
    public int getPriceType() {
        // For example, text "a" with style "STYLE_NORMAL" hashes "aSTYLE_NORMAL". Because the two
        // are simply concatenated, "ab" with "c" and "a" with "bc" get the same type.
        return Intrinsics.stringPlus(text, style).hashCode();
    }
    public SearchTagItem(String text, String style) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(style, "style");
        this.text = text;
        this.style = style;
    }

    public /* synthetic */ SearchTagItem(String text, String style, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of i2 makes the style default to "STYLE_NORMAL".
        this(text, (i2 & 2) != 0 ? "STYLE_NORMAL" : style);
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Companion(null);
    }
}
