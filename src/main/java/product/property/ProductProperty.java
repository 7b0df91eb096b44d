/*
 * Holds one product's value for a property type and exposes it through CostInfo. getPrice builds a
 * prefixed key from typeId, and getPriceType hashes the name. Apart from name, the String fields
 * start as null under the no-arg constructor. Reading them through getPrice, getProductId or
 * toString before they are set throws Kotlin's UninitializedPropertyAccessException.
 */
package product.property;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ProductProperty implements CostInfo {
    public String name;
    public String productId;
    public long timestamp;
    public String typeId;
    public String propertyId;

    public ProductProperty(String typeId, String propertyId, String productId, String name) {
        // Runs the no-arg constructor first so that name starts empty; each null argument then
        // throws before any field is assigned.
        this();
        Intrinsics.checkNotNullParameter(typeId, "typeId");
        Intrinsics.checkNotNullParameter(propertyId, "propertyId");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(name, "name");
        this.typeId = typeId;
        this.propertyId = propertyId;
        this.productId = productId;
        this.name = name;
    }

    public ProductProperty() {
        this.name = "";
    }

    @Override
    public int getPriceType() {
        // Equal names give equal values, so two entries named "Red" share one.
        return this.name.hashCode();
    }

    @Override
    public String getPrice() {
        String str = this.typeId;
        if (str != null) {
            // For example, typeId "7" gives "PRODUCT_PROPERTY_7".
            return Intrinsics.stringPlus("PRODUCT_PROPERTY_", str);
        }
        Intrinsics.throwUninitializedPropertyAccessException("typeId");
        // Never reached, because the call above always throws.
        throw null;
    }

    public final String getProductId() {
        String str = this.productId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("productId");
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProductProperty(propertyId='");
        String str = this.propertyId;
        if (str != null) {
            stringBuilder.append(str).append("', typeId='");
            str = this.typeId;
            if (str != null) {
                // productId is read through its getter, so an unset productId also makes toString
                // throw.
                stringBuilder.append(str).append("', productId='").append(getProductId()).append("', name='").append(this.name).append("')");
                return stringBuilder.toString();
            }
            Intrinsics.throwUninitializedPropertyAccessException("typeId");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("propertyId");
        throw null;
    }
}
