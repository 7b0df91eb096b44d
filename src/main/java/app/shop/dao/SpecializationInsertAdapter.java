/*
 * Writes one Specialization into shop_specialization with INSERT OR IGNORE, binding the seven
 * placeholders of c() in column order.
 */
package app.shop.dao;

import java.util.Objects;

import app.catalog.Specialization;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class SpecializationInsertAdapter extends m_2 {
    public SpecializationInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        Specialization specialization = (Specialization) entity;
        // A null entity passes the cast and is stopped here with a NullPointerException before
        // anything is bound.
        Objects.requireNonNull(specialization);
        // Position 1 is the id column and is always given 0, which nullif in the SQL turns into
        // NULL.
        statement.F(1, 0L);
        if (specialization.getSpecializationId() == null) {
            statement.b0(2);
        } else {
            statement.o(2, specialization.getSpecializationId());
        }
        String logo = specialization.logo;
        if (logo == null) {
            statement.b0(3);
        } else {
            statement.o(3, logo);
        }
        String name = specialization.name;
        if (name == null) {
            statement.b0(4);
        } else {
            statement.o(4, name);
        }
        statement.F(5, (long) (specialization.checked ? 1 : 0));
        // checked and expanded become 1 or 0 for is_checked and is_fake, and sortOrder goes to
        // sort.
        statement.F(6, (long) (specialization.expanded ? 1 : 0));
        statement.F(7, specialization.sortOrder);
    }

    @Override // t1.i0_2
    public final String c() {
        return "INSERT OR IGNORE INTO `shop_specialization` (`id`,`specialization_id`,`logo`,`name`,`is_checked`,`is_fake`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
