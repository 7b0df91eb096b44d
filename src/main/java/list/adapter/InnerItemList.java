/*
 * CostInfo item that wraps a list of child items together with a creation timestamp and an
 * orientation. Its price is the children's prices joined into one string, and its price type is
 * the last child's type.
 */
package list.adapter;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.address.CostInfo;

public final class InnerItemList implements CostInfo {
    public final List<CostInfo> itemList;
    public final long creationDate;
    public final int orientation;
    @Override
    public String getPrice() {
        // Joins child prices with ", " and no prefix or postfix. The limit of -1 means no
        // truncation, so "..." is never appended. For example, prices "A" and "B" give "A, B".
        return CollectionsKt.joinToString(itemList, ", ", "", "", -1, "...", PriceSelector.INSTANCE);
    }

    @Override
    public int getPriceType() {
        // Each pass overwrites i2, so the result is the last child's price type, or 0 for an empty
        // list.
        Iterator<CostInfo> it = itemList.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            i2 = it.next().getPriceType();
        }
        return i2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RecyclerViewInnerItemList(itemList=");
        builder.append(itemList);
        builder.append(", creationDate=");
        builder.append(creationDate);
        builder.append(", orientation=");
        builder.append(orientation);
        builder.append(')');
        return builder.toString();
    }

    public /* synthetic */ InnerItemList(List list, long creationDate, int i2, int i3, DefaultConstructorMarker marker) {
        // Bit 4 of i3 replaces the orientation with the default of 1.
        this(list, creationDate, (i3 & 4) != 0 ? 1 : i2);
    }

    public InnerItemList(List<? extends CostInfo> itemList, long creationDate, int orientation) {
        // The caller's list is kept by reference, not copied.
        this.itemList = (List<CostInfo>) itemList;
        this.creationDate = creationDate;
        this.orientation = orientation;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Companion(null);
    }
}
