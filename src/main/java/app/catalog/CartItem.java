/*
 * One cart line: a product, its type, chosen additives, quantity, price strings, promo code and
 * position, with identity equality since equals is not overridden. productId, sectionId and typeId
 * act as late-set values whose getters throw while the field is null. getPrice and toString read
 * the ids through those getters, so they fail in the same way. Through CostInfo, getPrice keys the
 * line by product and type, and getPriceType hashes the additive, quantity and price fields.
 */
package app.catalog;

import app.address.CostInfo;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CartItem implements CostInfo {
    public long id;
    public String productId;
    public String sectionId;
    public String typeId;
    public String productName;
    public String typeName;
    public String additiveIds;
    public int quantity;
    public String price;
    public String totalPrice;
    public String note;
    public String promoCode;
    public String priceWithDiscount;
    public int position;
    public List<Additive> additiveList;
    public boolean available;
    public List<String> additiveNames;

    /**
     * Leaves productId, sectionId and typeId null, so their getters, getPrice and toString throw
     * until the setters fill them.
     */
    public CartItem() {
        this.additiveIds = "";
        this.additiveList = CollectionsKt.emptyList();
        this.price = "0.0";
        this.totalPrice = "0.0";
        this.available = true;
        this.additiveNames = CollectionsKt.emptyList();
    }

    // Throws when the product id was never set.
    public final String getProductId() {
        String productId = this.productId;
        if (productId == null) {
            // The call always throws UninitializedPropertyAccessException; the throw null after it
            // is never reached and only ends the branch for Java's flow rules.
            Intrinsics.throwUninitializedPropertyAccessException("productId");
            throw null;
        }
        return productId;
    }

    public CartItem(String productId, String sectionId, String typeId, String productName, String typeName, String additiveArray, int quantity, String price, String note, String promoCode) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(sectionId, "sectionId");
        Intrinsics.checkNotNullParameter(typeId, "typeId");
        Intrinsics.checkNotNullParameter(additiveArray, "additiveArray");
        Intrinsics.checkNotNullParameter(price, "price");
        // Each value constructor first resets the no-arg defaults, so fields it does not take,
        // such as totalPrice "0.0", available true and the empty lists, start out the same
        // whichever constructor is used.
        this.additiveIds = "";
        this.additiveList = CollectionsKt.emptyList();
        this.price = "0.0";
        this.totalPrice = "0.0";
        this.available = true;
        this.additiveNames = CollectionsKt.emptyList();
        this.productId = productId;
        this.sectionId = sectionId;
        this.typeId = typeId;
        this.productName = productName;
        this.typeName = typeName;
        // The additive ids arrive as one string; this constructor leaves additiveList empty.
        this.additiveIds = additiveArray;
        this.quantity = quantity;
        this.price = price;
        this.note = note;
        this.promoCode = promoCode;
    }

    public final String getSectionId() {
        String sectionId = this.sectionId;
        if (sectionId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionId");
            throw null;
        }
        return sectionId;
    }

    public final String getTypeId() {
        String typeId = this.typeId;
        if (typeId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeId");
            throw null;
        }
        return typeId;
    }

    /**
     * Tests sectionId without the throw in getSectionId; items built by the additiveList
     * constructor never get a sectionId and answer false.
     */
    public final boolean hasSectionId() {
        return this.sectionId != null;
    }

    public CartItem(String productId, String typeId, String productName, String typeName, List<Additive> additiveList, int quantity, String price, String note) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(typeId, "typeId");
        Intrinsics.checkNotNullParameter(additiveList, "additiveList");
        Intrinsics.checkNotNullParameter(price, "price");
        this.additiveIds = "";
        this.additiveList = CollectionsKt.emptyList();
        this.price = "0.0";
        this.totalPrice = "0.0";
        this.available = true;
        this.additiveNames = CollectionsKt.emptyList();
        this.productId = productId;
        this.typeId = typeId;
        this.productName = productName;
        this.typeName = typeName;
        this.additiveList = additiveList;
        this.quantity = quantity;
        this.price = price;
        this.note = note;
    }

    @Override
    public String getPrice() {
        // Example: productId "p1" and typeId "t2" give "CartItemp1typet2"; throws if either id is
        // unset.
        return "CartItem" + getProductId() + "type" + getTypeId();
    }

    @Override
    public int getPriceType() {
        // With additiveIds "a1", quantity 2, price "5.0", priceWithDiscount null and totalPrice
        // "10.0" the hashed string is "a125.0null10.0", so a null discount enters as the text
        // null.
        return (this.additiveIds + this.quantity + this.price + this.priceWithDiscount + this.totalPrice).hashCode();
    }

    public String toString() {
        return "CartItem(productName=" + this.productName + ", typeId='" + getTypeId() + "', price=" + this.price + ", priceWithDiscount=" + this.priceWithDiscount + ", productId=" + getProductId() + ", quantity=" + this.quantity + "')";
    }

    public final void setTotalPrice(String totalPrice) {
        // Passing null to this setter, or to those of additiveIds, price, productId and typeId,
        // throws instead of storing it.
        Intrinsics.checkNotNullParameter(totalPrice, "<set-?>");
        this.totalPrice = totalPrice;
    }

    public final void setAdditiveIds(String additiveIds) {
        Intrinsics.checkNotNullParameter(additiveIds, "<set-?>");
        this.additiveIds = additiveIds;
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    public final void setProductId(String productId) {
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.productId = productId;
    }

    public final void setTypeId(String typeId) {
        Intrinsics.checkNotNullParameter(typeId, "<set-?>");
        this.typeId = typeId;
    }

    // Names the repository and screens use: note holds the shop provider, available whether the
    // user picked the item, additiveIds the additive array and position the sort order.
    public final String getShopProvider() { return note; }
    /**
     * getProviderId and getShopProvider return the same note field the constructors fill from
     * their note argument, so setProviderId replaces that note.
     */
    public final String getProviderId() { return note; }
    public final void setProviderId(String providerId) { this.note = providerId; }
    public final boolean getSelectedByUser() { return available; }
    public final String getAdditives() { return additiveIds; }
    public final int getOrderIndex() { return position; }
    public final void setOrderIndex(int orderIndex) { this.position = orderIndex; }
}
