/*
 * Image link for a product or section, compared by value over productId, sectionId, url and
 * position. id is left out of equals and hashCode, and position is transient, so serialization
 * that honours that modifier skips it while equality still counts it.
 */
package app.catalog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductPhoto {
    public long id;
    public final String productId;
    public final String sectionId;
    public final String url;
    public final transient int position;

    public int hashCode() {
        return (((((this.productId == null ? 0 : this.productId.hashCode()) * 31) + (this.sectionId != null ? this.sectionId.hashCode() : 0)) * 31) + this.url.hashCode()) * 31 + Integer.hashCode(this.position);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductPhoto)) {
            return false;
        }
        ProductPhoto productPhoto = (ProductPhoto) other;
        return Intrinsics.areEqual(this.productId, productPhoto.productId) && Intrinsics.areEqual(this.sectionId, productPhoto.sectionId) && Intrinsics.areEqual(this.url, productPhoto.url) && this.position == productPhoto.position;
    }

    public String toString() {
        // Leaves position out, so two photos that print alike can still be unequal.
        return "ProductPhoto(id=" + this.id + ", productId=" + this.productId + ", sectionId=" + this.sectionId + ", url='" + this.url + "')";
    }

    public ProductPhoto() {
        // Mask 15 sets bits 0 to 3, so all four parameters default: null productId and sectionId,
        // empty url and position 0.
        this((String) null, (String) null, (String) null, 0, 15, (DefaultConstructorMarker) null);
    }

    public ProductPhoto(String productId, String sectionId, String url, int position) {
        // Only url must be non-null; productId and sectionId may both be null, and hashCode then
        // counts each as 0.
        Intrinsics.checkNotNullParameter(url, "url");
        this.productId = productId;
        this.sectionId = sectionId;
        this.url = url;
        this.position = position;
    }

    // Default-arguments constructor: each set bit in mask selects that parameter's default value.
    public ProductPhoto(String productId, String sectionId, String url, int position, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : productId, (mask & 2) != 0 ? null : sectionId, (mask & 4) != 0 ? "" : url, (mask & 8) != 0 ? 0 : position);
    }
}
