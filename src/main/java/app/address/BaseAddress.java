/*
 * Holds an address's text parts (label, city, street, house, housing, porch, comment), a city id
 * and a useType tag, on top of the latitude and longitude strings inherited from Point2. The
 * eight-argument constructor and the setters (except setSource) reject null, so those text fields
 * start as non-null strings. The masked constructor swaps chosen arguments for empty strings, and
 * the no-argument constructor uses it to make an address whose eight text fields are all empty.
 * useType is exposed under a second name through getSource and setSource, and isPlaceholder
 * decides from its value alone.
 */
package app.address;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseAddress extends Point2 {
    public String label;
    public String city;
    public String street;
    public String house;
    public String housing;
    public String porch;
    public String comment;

    /**
     * Starts empty rather than null, so a newly built address is not a placeholder and the
     * equality checks in isPlaceholder have a value to compare.
     */
    public String useType = "";
    public boolean flagged;
    public String cityId;

    public BaseAddress(String cityId, String label, String city, String street, String house, String housing, String porch, String comment) {
        // Every argument is checked before any field is assigned, so a null argument throws and no
        // field of the new object changes.
        Intrinsics.checkNotNullParameter(cityId, "cityId");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(street, "street");
        Intrinsics.checkNotNullParameter(house, "house");
        Intrinsics.checkNotNullParameter(housing, "housing");
        Intrinsics.checkNotNullParameter(porch, "porch");
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.cityId = cityId;
        this.label = label;
        this.city = city;
        this.street = street;
        this.house = house;
        this.housing = housing;
        this.porch = porch;
        this.comment = comment;
    }

    // Bits of mask mark arguments that fall back to an empty string.
    public BaseAddress(String cityId, String label, String city, String street, String house, String housing, String porch, String comment, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is cityId, 2 label, 4 city, 8 street, 16 house, 32 housing, 64 porch and 128
        // comment. For example, mask 6 replaces label and city with "" and keeps the other six
        // arguments as given.
        this((mask & 1) != 0 ? "" : cityId, (mask & 2) != 0 ? "" : label, (mask & 4) != 0 ? "" : city, (mask & 8) != 0 ? "" : street, (mask & 16) != 0 ? "" : house, (mask & 32) != 0 ? "" : housing, (mask & 64) != 0 ? "" : porch, (mask & 128) != 0 ? "" : comment);
    }

    public final void setLabel(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.label = value;
    }

    public final void setPorch(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.porch = value;
    }

    public final void setStreet(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.street = value;
    }

    public final void setUseType(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.useType = value;
    }

    @Override
    public final boolean isPlaceholder() {
        // The check is exact and case-sensitive: only "FAKE" and "SELECT_ON_THE_MAP" count.
        // Because the comparison tolerates null, a useType cleared to null through setSource
        // returns false instead of throwing.
        return Intrinsics.areEqual(this.useType, "FAKE") || Intrinsics.areEqual(this.useType, "SELECT_ON_THE_MAP");
    }

    public final void setCity(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.city = value;
    }

    public final void setCityId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.cityId = value;
    }

    public final void setComment(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.comment = value;
    }

    public final void setHouse(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.house = value;
    }

    public final void setHousing(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.housing = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("BaseAddress(label='");
        builder.append(this.label);
        builder.append("', city='");
        builder.append(this.city);
        builder.append("', street='");
        builder.append(this.street);
        builder.append("', house='");
        builder.append(this.house);
        builder.append("', useType='");
        return android.support.v4.media.a_2.j(builder, this.useType, "')");
    }

    public BaseAddress() {
        // Mask 255 sets all eight low bits, so each null is replaced by "" before it reaches the
        // checking constructor, which then accepts them.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    /**
     * The name callers read and write useType under ("FAKE", "AUTOCOMPLETE", "SAVED", ...).
     */
    public final String getSource() {
        return this.useType;
    }

    public final void setSource(String value) {
        // Unlike setUseType, this setter has no null check, so useType can become null through it.
        this.useType = value;
    }

    /**
     * The address as one line of text, the way format.Display.formatAddress writes it.
     */
    public final String formatAddressText(android.content.Context context, int parts) {
        return format.Display.formatAddress(context, this, parts);
    }
}
