/*
 * Holds SQL that sets checked on the shop_section rows matching a section_id; checked binds first.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopSectionCheckedUpdate extends i0_2 {
    public ShopSectionCheckedUpdate(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "UPDATE shop_section SET checked = ? WHERE section_id = ?";
    }
}
