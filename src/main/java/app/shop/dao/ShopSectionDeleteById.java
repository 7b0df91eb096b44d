/*
 * Holds SQL that deletes the shop_section row whose id column equals the one bound parameter.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopSectionDeleteById extends i0_2 {
    public ShopSectionDeleteById(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_section WHERE id = ?";
    }
}
