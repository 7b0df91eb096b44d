/*
 * One variant of a product with its cost strings, description and sort. The seven constructor
 * fields are final and alone define equals, hashCode and toString. weight, unit, ingredients,
 * note, remainders, sku, barcode and updatedAt are mutable, set after construction through the
 * setters, and changing them never affects equality.
 */
package app.catalog;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductType {
    public final String typeId;
    public final String name;
    public final String cost;
    public final String costWithDiscount;
    public final String description;
    public final String productId;
    public final int sort;

    public String weight;
    public String unit;
    public String ingredients;
    public String note;
    public List<ProductRemainders> remainders;
    public String sku;
    public String barcode;
    public long updatedAt;

    public ProductType(String typeId, String name, String cost, String costWithDiscount, String description, String productId, int sort) {
        Intrinsics.checkNotNullParameter(typeId, "typeId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cost, "cost");
        Intrinsics.checkNotNullParameter(description, "description");
        this.typeId = typeId;
        this.name = name;
        this.cost = cost;
        this.costWithDiscount = costWithDiscount;
        this.description = description;
        this.productId = productId;
        this.sort = sort;
        // remainders starts as an empty list, not null, so readers can iterate it before
        // setRemainders runs.
        this.remainders = CollectionsKt.emptyList();
    }

    // Default-arguments constructor: bit 0x40 of mask selects the default sort.
    public ProductType(String typeId, String name, String cost, String costWithDiscount, String description, String productId, int sort, int mask, DefaultConstructorMarker marker) {
        // Example: mask 64 turns sort into 0 whatever value is passed; every other bit is ignored,
        // since no other parameter has a default.
        this(typeId, name, cost, costWithDiscount, description, productId, (mask & 64) != 0 ? 0 : sort);
    }

    public int hashCode() {
        // costWithDiscount and productId add 0 when null; typeId, name, cost and description are
        // required non-null by the constructor and hashed directly.
        return (((((this.typeId.hashCode() * 31 + this.name.hashCode()) * 31 + this.cost.hashCode()) * 31 + (this.costWithDiscount == null ? 0 : this.costWithDiscount.hashCode())) * 31 + this.description.hashCode()) * 31 + (this.productId != null ? this.productId.hashCode() : 0)) * 31 + Integer.hashCode(this.sort);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductType)) {
            return false;
        }
        ProductType productType = (ProductType) other;
        return Intrinsics.areEqual(this.typeId, productType.typeId) && Intrinsics.areEqual(this.name, productType.name) && Intrinsics.areEqual(this.cost, productType.cost) && Intrinsics.areEqual(this.costWithDiscount, productType.costWithDiscount) && Intrinsics.areEqual(this.description, productType.description) && Intrinsics.areEqual(this.productId, productType.productId) && this.sort == productType.sort;
    }

    public String toString() {
        return "ProductType(typeId='" + this.typeId + "', name='" + this.name + "', cost='" + this.cost + "', costWithDiscount=" + this.costWithDiscount + ", description='" + this.description + "', productId=" + this.productId + ')';
    }

    // Setters the mappers call, and the names the product dialog reads.
    public final void setIngredients(String value) { this.ingredients = value; }
    public final void setWeight(String value) { this.weight = value; }
    public final void setUnit(String value) { this.unit = value; }
    public final void setNote(String value) { this.note = value; }
    public final void setBarcode(String value) { this.barcode = value; }
    public final void setSku(String value) { this.sku = value; }
    public final void setRemainders(List<ProductRemainders> value) { this.remainders = value; }
    /**
     * getDescriptionMeasure returns ingredients and getAmount returns name, so these dialog names
     * are aliases, not separate data.
     */
    public final String getDescriptionMeasure() { return ingredients; }
    public final String getAmount() { return name; }
}
