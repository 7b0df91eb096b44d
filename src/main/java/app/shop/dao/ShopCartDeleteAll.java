/*
 * Holds SQL that removes every row from shop_cart, with nothing to bind.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopCartDeleteAll extends i0_2 {
    public ShopCartDeleteAll(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_cart";
    }
}
