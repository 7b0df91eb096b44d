/*
 * Holds one additive option of a product as a mutable value with value equality, and exposes it
 * through CostInfo: getPrice returns additiveId as the key and getPriceType hashes name, cost and
 * the selection flag. Every field takes part in equals and hashCode, so changing isSelected or
 * image on an instance already held in a hash set or map changes its hash.
 */
package app.catalog;

import app.address.CostInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Additive implements CostInfo {
    public long id;
    public String additiveId;
    public String name;
    public String cost;
    public String sectionId;
    public String productId;
    public String typeId;
    public String image;
    public int sort;
    public boolean isSelected;

    @Override
    public String getPrice() {
        return this.additiveId;
    }

    @Override
    public int getPriceType() {
        // Hashes name, cost and isSelected joined as text; name "Milk", cost "10" and isSelected
        // true hash the string "Milk10true", so toggling selection changes this value while
        // getPrice stays the same.
        return (this.name + this.cost + this.isSelected).hashCode();
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Mixes all ten fields with the multiply-by-31 scheme; the three nullable ids add 0 when
        // null, while additiveId, name, cost and image are dereferenced directly.
        return ((((((((Long.hashCode(id) * 31 + this.additiveId.hashCode()) * 31 + this.name.hashCode()) * 31 + this.cost.hashCode()) * 31 + (this.sectionId == null ? 0 : this.sectionId.hashCode())) * 31 + (this.productId == null ? 0 : this.productId.hashCode())) * 31 + (this.typeId == null ? 0 : this.typeId.hashCode())) * 31 + this.image.hashCode()) * 31 + Integer.hashCode(this.sort)) * 31 + (this.isSelected ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Additive)) {
            return false;
        }
        Additive additive = (Additive) other;
        return this.id == additive.id && Intrinsics.areEqual(this.additiveId, additive.additiveId) && Intrinsics.areEqual(this.name, additive.name) && Intrinsics.areEqual(this.cost, additive.cost) && Intrinsics.areEqual(this.sectionId, additive.sectionId) && Intrinsics.areEqual(this.productId, additive.productId) && Intrinsics.areEqual(this.typeId, additive.typeId) && Intrinsics.areEqual(this.image, additive.image) && this.sort == additive.sort && this.isSelected == additive.isSelected;
    }

    public String toString() {
        return "Additive(id=" + this.id + ", additiveId=" + this.additiveId + ", name=" + this.name + ", cost=" + this.cost + ", sectionId=" + this.sectionId + ", productId=" + this.productId + ", typeId=" + this.typeId + ", image=" + this.image + ", sort=" + this.sort + ", isSelected=" + this.isSelected + ')';
    }

    public Additive() {
        // Mask 1023 has bits 0 through 9 set, so all ten parameters take their defaults: id 0,
        // empty additiveId, name, cost and image, null sectionId, productId and typeId, sort 0 and
        // not selected.
        this(0L, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 0, false, 1023, (DefaultConstructorMarker) null);
    }

    public Additive(long id, String additiveId, String name, String cost, String sectionId, String productId, String typeId, String image, int sort, boolean isSelected) {
        // additiveId, name, cost and image must be non-null or the Kotlin runtime check throws;
        // sectionId, productId and typeId may be null.
        Intrinsics.checkNotNullParameter(additiveId, "additiveId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cost, "cost");
        Intrinsics.checkNotNullParameter(image, "image");
        this.id = id;
        this.additiveId = additiveId;
        this.name = name;
        this.cost = cost;
        this.sectionId = sectionId;
        this.productId = productId;
        this.typeId = typeId;
        this.image = image;
        this.sort = sort;
        this.isSelected = isSelected;
    }

    // Default-arguments constructor: each set bit in mask selects that parameter's default value.
    public Additive(long id, String additiveId, String name, String cost, String sectionId, String productId, String typeId, String image, int sort, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 (bits 1 and 2) replaces only additiveId and name with empty strings and
        // keeps every other argument.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : additiveId, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : cost, (mask & 16) != 0 ? null : sectionId, (mask & 32) != 0 ? null : productId, (mask & 64) != 0 ? null : typeId, (mask & 128) != 0 ? "" : image, (mask & 256) != 0 ? 0 : sort, (mask & 512) != 0 ? false : isSelected);
    }

    public final void setImage(String image) {
        this.image = image;
    }
}
