/*
 * Holds SQL that sets count on the shop_remainders row with a given id; count binds first and id
 * second.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopRemaindersCountUpdate extends i0_2 {
    public ShopRemaindersCountUpdate(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "UPDATE shop_remainders SET count = ? WHERE id = ?";
    }
}
