/*
 * Holds SQL that deletes every row of shop_section, with no parameter to bind.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopSectionDeleteAll extends i0_2 {
    public ShopSectionDeleteAll(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_section";
    }
}
