/*
 * Holds SQL that deletes the shop_section rows whose section_id equals the one bound parameter,
 * rather than matching on id.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopSectionDeleteBySectionId extends i0_2 {
    public ShopSectionDeleteBySectionId(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_section WHERE section_id = ?";
    }
}
