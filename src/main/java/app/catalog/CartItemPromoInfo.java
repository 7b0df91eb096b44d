/*
 * Links a cart row, by cartId, to a promo entry and a code, with value equality over those three
 * fields.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class CartItemPromoInfo {
    public long id;
    public long cartId;
    public String promoInfoId;
    public String codeId;

    /**
     * id is left out of hashCode and equals, so two links differing only in id compare equal; the
     * constructor requires promoInfoId and codeId to be non-null, and both are hashed directly.
     */
    public int hashCode() {
        return (Long.hashCode(this.cartId) * 31 + this.promoInfoId.hashCode()) * 31 + this.codeId.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CartItemPromoInfo)) {
            return false;
        }
        CartItemPromoInfo cartItemPromoInfo = (CartItemPromoInfo) other;
        return this.cartId == cartItemPromoInfo.cartId && Intrinsics.areEqual(this.promoInfoId, cartItemPromoInfo.promoInfoId) && Intrinsics.areEqual(this.codeId, cartItemPromoInfo.codeId);
    }

    public String toString() {
        return "CartItemPromoInfo(cartId=" + this.cartId + ", promoInfoId=" + this.promoInfoId + ", codeId=" + this.codeId + ')';
    }

    public CartItemPromoInfo(long cartId, String promoInfoId, String codeId) {
        Intrinsics.checkNotNullParameter(promoInfoId, "promoInfoId");
        Intrinsics.checkNotNullParameter(codeId, "codeId");
        this.cartId = cartId;
        this.promoInfoId = promoInfoId;
        this.codeId = codeId;
    }
}
