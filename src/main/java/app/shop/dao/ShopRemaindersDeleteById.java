/*
 * Holds SQL that deletes the shop_remainders row whose id equals the one bound parameter.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopRemaindersDeleteById extends i0_2 {
    public ShopRemaindersDeleteById(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_remainders WHERE id = ?";
    }
}
