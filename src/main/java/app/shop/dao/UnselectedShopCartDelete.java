/*
 * Holds SQL that deletes the shop_cart rows whose selected_by_user is 0; nothing is bound.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UnselectedShopCartDelete extends i0_2 {
    public UnselectedShopCartDelete(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_cart WHERE selected_by_user = 0";
    }
}
