/*
 * Writes one CartItemPromoInfo into shop_promo_info. e() binds cartId, the two nullable ids and
 * the row id in the column order of c()'s INSERT OR IGNORE.
 */
package app.shop.dao;

import app.catalog.CartItemPromoInfo;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ShopPromoInfoInsertAdapter extends m_2 {
    public ShopPromoInfoInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        CartItemPromoInfo cartItemPromoInfo = (CartItemPromoInfo) entity;
        // cartId is bound as a number through F, with no null check.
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
        // The id goes last and through nullif, so 0 is stored as NULL and any other id is kept as
        // given.
        statement.F(4, cartItemPromoInfo.id);
    }

    @Override // t1.i0_2
    public final String c() {
        return "INSERT OR IGNORE INTO `shop_promo_info` (`cart_id`,`promo_info_id`,`code_id`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }
}
