/*
 * Overwrites a shop_promo_info row from a CartItemPromoInfo with UPDATE OR REPLACE. It binds the
 * four SET values in column order, then the id once more for the WHERE clause.
 */
package app.shop.dao;

import app.catalog.CartItemPromoInfo;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopPromoInfoUpdateAdapter extends l_2 {
    public ShopPromoInfoUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
    public final void e(h_2 statement, Object entity) {
        CartItemPromoInfo cartItemPromoInfo = (CartItemPromoInfo) entity;
        statement.F(1, cartItemPromoInfo.cartId);
        String promoInfoId = cartItemPromoInfo.promoInfoId;
        if (promoInfoId == null) {
            statement.b0(2);
        } else {
            statement.o(2, promoInfoId);
        }
        String codeId = cartItemPromoInfo.codeId;
        if (codeId == null) {
            statement.b0(3);
        } else {
            statement.o(3, codeId);
        }
        // id fills both the SET value at 4 and the key at 5, so the matched row keeps its id. With
        // id 7, for example, the statement touches only the row whose id is 7.
        statement.F(4, cartItemPromoInfo.id);
        statement.F(5, cartItemPromoInfo.id);
    }

    @Override // t1.l_2, t1.i0_2
    public final String c() {
        return "UPDATE OR REPLACE `shop_promo_info` SET `cart_id` = ?,`promo_info_id` = ?,`code_id` = ?,`id` = ? WHERE `id` = ?";
    }
}
