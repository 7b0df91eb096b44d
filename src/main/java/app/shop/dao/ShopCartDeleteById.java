/*
 * Holds SQL that deletes the shop_cart row whose id matches the one bound parameter.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopCartDeleteById extends i0_2 {
    public ShopCartDeleteById(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_cart WHERE id = ?";
    }
}
