/*
 * Writes one Additive into the product_additive table. c() supplies an INSERT OR IGNORE statement
 * with eight placeholders, and e() fills them from the entity's fields in column order. A string
 * field that is null goes to b0 with its position, and any other string goes to o. The two numeric
 * fields, id and sort, go to F.
 */
package app.shop.dao;

import app.catalog.Additive;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ProductAdditiveInsertAdapter extends m_2 {
    public ProductAdditiveInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        // Any entity that is not an Additive fails this cast with a ClassCastException before
        // anything is bound.
        Additive additive = (Additive) entity;
        statement.F(1, additive.id);
        String additiveId = additive.additiveId;
        if (additiveId == null) {
            statement.b0(2);
        } else {
            statement.o(2, additiveId);
        }
        String name = additive.name;
        if (name == null) {
            statement.b0(3);
        } else {
            statement.o(3, name);
        }
        String cost = additive.cost;
        if (cost == null) {
            statement.b0(4);
        } else {
            statement.o(4, cost);
        }
        String sectionId = additive.sectionId;
        if (sectionId == null) {
            statement.b0(5);
        } else {
            statement.o(5, sectionId);
        }
        String productId = additive.productId;
        if (productId == null) {
            statement.b0(6);
        } else {
            statement.o(6, productId);
        }
        String typeId = additive.typeId;
        if (typeId == null) {
            statement.b0(7);
        } else {
            statement.o(7, typeId);
        }
        statement.F(8, additive.sort);
    }

    @Override // t1.i0_2
    public final String c() {
        // nullif turns an id of 0 into NULL and keeps any other id. OR IGNORE makes SQLite skip a
        // row that breaks a constraint instead of failing.
        return "INSERT OR IGNORE INTO `product_additive` (`id`,`additive_id`,`name`,`cost`,`section_id`,`product_id`,`type_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
