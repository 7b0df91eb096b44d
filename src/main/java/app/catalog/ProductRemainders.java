/*
 * Stock count of one product type at one address, with identity equality; its fields start null,
 * and count 0, until a constructor or caller sets them.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class ProductRemainders {
    public long id;
    public String productId;
    public String typeId;
    public String addressId;
    public int count;

    public ProductRemainders() {
    }

    public ProductRemainders(String productId, String addressId, String typeId, int count) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(addressId, "addressId");
        this.productId = productId;
        this.addressId = addressId;
        this.count = count;
        // A null typeId is not stored, so the field stays null.
        if (typeId != null) {
            this.typeId = typeId;
        }
    }

    public String toString() {
        // Throws UninitializedPropertyAccessException when productId, typeId or addressId is null,
        // for example after the no-arg constructor or after passing a null typeId.
        String productId = this.productId;
        if (productId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productId");
            throw null;
        }
        String typeId = this.typeId;
        if (typeId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeId");
            throw null;
        }
        String addressId = this.addressId;
        if (addressId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressId");
            throw null;
        }
        return "ProductRemainders(productId='" + productId + "', typeId='" + typeId + "', addressId='" + addressId + "', count=" + this.count + ')';
    }
}
