/*
 * Holds one catalog section: an identity made of sectionId, an optional subId, name, logo,
 * parentId and type, plus a checked flag and display state (level, order, weight, items,
 * lastUpdated). As a CostInfo it gives two keys. getPrice joins sectionId and subId into an
 * identity string. getPriceType hashes checked, name and, for most types, type, so its value
 * changes when checked flips. equals and hashCode cover exactly the seven constructor values, so
 * display state never affects equality, and copy produces a section with the same identity but a
 * new checked value.
 */
package app.catalog;

import app.address.CostInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Objects;
import errortext.ErrorText;
import kotlin.collections.EmptyList;

public final class Section implements CostInfo {

    static {
        new Companion(null);
    }

    /**
     * Unlike the other mutable fields, checked takes part in equals, hashCode and getPriceType, so
     * changing it in place changes all three results.
     */
    public boolean checked;
    /**
     * level, order, lastUpdated, weight and items are left out of equals and hashCode, so two
     * sections that differ only in these compare equal.
     */
    public int level;
    public long lastUpdated;
    public final String logo;
    public final String name;
    public int order;
    public final String parentId;
    public final String sectionId;
    public final String subId;
    public final String type;
    public double weight;
    /**
     * Starts as the shared empty list; setItems replaces the reference rather than adding to it.
     */
    public List<Product> items;

    @Override
    public String getPrice() {
        // Kotlin's stringPlus turns a null subId into the text "null": sectionId "7" with subId
        // null gives "7null", and with subId "3" gives "73".
        return Intrinsics.stringPlus(this.sectionId, this.subId);
    }

    @Override
    public int getPriceType() {
        // The type is part of the content hash only for types other than "promo" and "mini"
        String str = this.type;
        StringBuilder builder;
        if (Intrinsics.areEqual(str, "promo")) {
            builder = new StringBuilder();
            builder.append(this.checked);
        } else if (!Intrinsics.areEqual(str, "mini")) {
            builder = new StringBuilder();
            builder.append(this.checked);
            builder.append(this.type);
        } else {
            builder = new StringBuilder();
            builder.append(this.checked);
        }
        // Worked case: with checked true and name "Tea", the string "trueTea" is hashed for promo
        // or mini, and "truefullTea" for type "full".
        return builder.append(this.name).toString().hashCode();
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 fold over the same values that equals compares, in the same order; a null
        // subId adds 0, and the other strings are non-null because of the constructor's checks.
        int hashCode = this.sectionId.hashCode() * 31;
        String str = this.subId;
        int result = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        result = android.support.v4.media.a_2.d(this.name, result, 31);
        result = android.support.v4.media.a_2.d(this.logo, result, 31);
        result = android.support.v4.media.a_2.d(this.parentId, result, 31);
        result = android.support.v4.media.a_2.d(this.type, result, 31);
        // checked adds 1 or 0 last, so two sections that differ only in checked hash exactly one
        // apart.
        return result + (this.checked ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Section)) {
            return false;
        }
        Section section = (Section) obj;
        // Compares the same seven values that hashCode folds, which keeps equal sections at equal
        // hash codes.
        if (!Intrinsics.areEqual(this.sectionId, section.sectionId) || !Intrinsics.areEqual(this.subId, section.subId) || !Intrinsics.areEqual(this.name, section.name) || !Intrinsics.areEqual(this.logo, section.logo) || !Intrinsics.areEqual(this.parentId, section.parentId) || !Intrinsics.areEqual(this.type, section.type) || this.checked != section.checked) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder l2 = android.support.v4.media.a_2.l("Section(sectionId='");
        l2.append(this.sectionId);
        l2.append("', name='");
        l2.append(this.name);
        l2.append("', checked=");
        // Only sectionId, name and checked are printed.
        return ErrorText.appendAndClose(l2, this.checked, ')');
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public Section() {
        // Mask 127 sets all seven default bits: sectionId, name, logo and parentId become "",
        // subId becomes null, type becomes "fake" and checked becomes false.
        this(null, null, null, null, null, null, false, 127, null);
    }

    /**
     * Builds a new section from this one's identity strings and the given checked value. level,
     * order, lastUpdated, weight and items are not carried over, so weight restarts at 1.0 and
     * items at the empty list.
     */
    public static Section copy(Section section, boolean checked) {
        String sectionId = section.sectionId;
        String subId = section.subId;
        String name = section.name;
        String logo = section.logo;
        String parentId = section.parentId;
        String type = section.type;
        Objects.requireNonNull(section);
        Intrinsics.checkNotNullParameter(sectionId, "sectionId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(logo, "logo");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(type, "type");
        return new Section(sectionId, subId, name, logo, parentId, type, checked);
    }

    public Section(String sectionId, String subId, String name, String logo, String parentId, String type, boolean checked) {
        // subId is the only string allowed to be null; any other null argument throws here, before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(sectionId, "sectionId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(logo, "logo");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(type, "type");
        this.sectionId = sectionId;
        this.subId = subId;
        this.name = name;
        this.logo = logo;
        this.parentId = parentId;
        this.type = type;
        this.checked = checked;
        // weight defaults to 1.0 and items to the empty list; level, order and lastUpdated stay at
        // zero.
        this.weight = 1.0d;
        this.items = EmptyList.INSTANCE;
    }

    public Section(String sectionId, String subId, String name, String logo, String parentId, String type, boolean checked, int mask, DefaultConstructorMarker marker) {
        // Each mask bit swaps one argument for its default, in parameter order: 1 sectionId, 2
        // subId, 4 name, 8 logo, 16 parentId, 32 type, 64 checked. Mask 36 (4+32) keeps every
        // argument except name, which becomes "", and type, which becomes "fake".
        this((mask & 1) != 0 ? "" : sectionId, (mask & 2) != 0 ? null : subId, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : logo, (mask & 16) != 0 ? "" : parentId, (mask & 32) != 0 ? "fake" : type, (mask & 64) != 0 ? false : checked);
    }

    // Accessors the view holders and mappers call.
    public final boolean getChecked() { return checked; }
    public final String getLogo() { return logo; }
    public final String getName() { return name; }
    public final String getType() { return type; }
    public final void setItems(List<Product> items) { this.items = items; }
    public final void setLevel(int level) { this.level = level; }
    public final void setWeight(double weight) { this.weight = weight; }
}
