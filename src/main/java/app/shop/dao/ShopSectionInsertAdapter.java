/*
 * Writes one Section into shop_section with INSERT OR IGNORE. e() binds six nullable strings, then
 * a flag and four numbers, into the eleven placeholders of c() in column order.
 */
package app.shop.dao;

import app.catalog.Section;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ShopSectionInsertAdapter extends m_2 {
    public ShopSectionInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        Section section = (Section) entity;
        String sectionId = section.sectionId;
        if (sectionId == null) {
            statement.b0(1);
        } else {
            statement.o(1, sectionId);
        }
        // subId fills the provider_id column at position 2.
        String providerId = section.subId;
        if (providerId == null) {
            statement.b0(2);
        } else {
            statement.o(2, providerId);
        }
        String name = section.name;
        if (name == null) {
            statement.b0(3);
        } else {
            statement.o(3, name);
        }
        String logo = section.logo;
        if (logo == null) {
            statement.b0(4);
        } else {
            statement.o(4, logo);
        }
        String parentId = section.parentId;
        if (parentId == null) {
            statement.b0(5);
        } else {
            statement.o(5, parentId);
        }
        String type = section.type;
        if (type == null) {
            statement.b0(6);
        } else {
            statement.o(6, type);
        }
        // checked is bound as 1 or 0. Position 8 is the id column, wrapped in nullif, so a 0 bound
        // there is stored as NULL.
        statement.F(7, (long) (section.checked ? 1 : 0));
        statement.F(8, section.lastUpdated);
        statement.F(9, section.order);
        // Only this value goes through v rather than F, and it fills span_ratio. The values at 9
        // and 11 fill product_count and sort.
        statement.v(10, section.weight);
        statement.F(11, section.level);
    }

    @Override // t1.i0_2
    public final String c() {
        return "INSERT OR IGNORE INTO `shop_section` (`section_id`,`provider_id`,`name`,`logo`,`parent_id`,`type`,`checked`,`id`,`product_count`,`span_ratio`,`sort`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
    }
}
