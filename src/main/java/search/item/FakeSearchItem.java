/*
 * List item for a search entry. Its price is the fixed key "FakeSearch" and its price type is the
 * hash of its text, so ItemListAdapter's diff treats two items with the same text as the same
 * item.
 */
package search.item;

import android.content.Context;

import com.calrinor.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.address.CostInfo;

public final class FakeSearchItem implements CostInfo {
    public String text;
    @Override
    public String getPrice() {
        return "FakeSearch";
    }

    @Override
    public int getPriceType() {
        return text.hashCode();
    }
    public FakeSearchItem(Context context, String text) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    public FakeSearchItem(Context context, String text, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of i2 replaces the text with the search_products string; the context is used only
        // for that lookup and is not stored.
        this(context, (i2 & 2) != 0 ? context.getString(R.string.search_products) : text);
    }
}
