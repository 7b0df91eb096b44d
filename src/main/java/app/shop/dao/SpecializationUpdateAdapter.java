/*
 * Rewrites a shop_specialization row from a Specialization with UPDATE OR REPLACE. It binds seven
 * SET values in c()'s column order, then the WHERE key.
 */
package app.shop.dao;

import java.util.Objects;

import app.catalog.Specialization;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class SpecializationUpdateAdapter extends l_2 {
    public SpecializationUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
    public final void e(h_2 statement, Object entity) {
        Specialization specialization = (Specialization) entity;
        // A null entity passes the cast and fails here with a NullPointerException, so no position
        // gets bound.
        Objects.requireNonNull(specialization);
        // Position 1, the new id, and position 8, the WHERE key, both receive the constant 0, and
        // this SQL has no nullif around either one.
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
        // checked and expanded become 1 or 0 for is_checked and is_fake, bound at positions 5 and
        // 6.
        statement.F(5, (long) (specialization.checked ? 1 : 0));
        statement.F(6, (long) (specialization.expanded ? 1 : 0));
        statement.F(7, specialization.sortOrder);
        statement.F(8, 0L);
    }

    @Override // t1.l_2, t1.i0_2
    public final String c() {
        return "UPDATE OR REPLACE `shop_specialization` SET `id` = ?,`specialization_id` = ?,`logo` = ?,`name` = ?,`is_checked` = ?,`is_fake` = ?,`sort` = ? WHERE `id` = ?";
    }
}
