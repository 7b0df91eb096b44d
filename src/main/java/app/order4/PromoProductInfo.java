/*
 * Holds a product id, an image and a name as a value object. equals compares the three strings,
 * hashCode combines their hashes and toString prints all three. The primary constructor rejects
 * null for each argument, while the mask constructor substitutes empty strings for an omitted
 * image or name.
 */
package app.order4;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class PromoProductInfo {
    public String productId;
    public String image;
    public String name;

    public PromoProductInfo(String productId, String image, String name) {
        // Each check throws, naming the parameter, when its argument is null.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(name, "name");
        this.productId = productId;
        this.image = image;
        this.name = name;
    }


    public final int hashCode() {
        // The result adds name's hash to a helper call given image, productId's hash times 31, and
        // 31.
        return name.hashCode() + android.support.v4.media.a_2.d(image, productId.hashCode() * 31, 31);
    }

    public final String toString() {
        return "PromoProductInfo(productId=" + productId + ", image=" + image + ", name=" + name + ')';
    }

    public PromoProductInfo(String productId, String image, String name, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces image with an empty string and bit 4 replaces name; productId is
        // always taken as given. For example, mask 6 discards both the passed image and the passed
        // name.
        this(productId, (mask & 2) != 0 ? (String) "" : image, (mask & 4) != 0 ? (String) "" : name);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromoProductInfo)) {
            return false;
        }
        PromoProductInfo promoProductInfo = (PromoProductInfo) other;
        if (!Intrinsics.areEqual(productId, promoProductInfo.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(image, promoProductInfo.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, promoProductInfo.name)) {
            return false;
        }
        return true;
    }
}
