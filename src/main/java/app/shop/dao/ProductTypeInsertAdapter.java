/*
 * Writes one ProductType into product_type with INSERT OR IGNORE. e() binds six nullable strings,
 * each through b0 when null and o otherwise, then two numbers through F, following the column
 * order of c().
 */
package app.shop.dao;

import app.catalog.ProductType;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ProductTypeInsertAdapter extends m_2 {
    public ProductTypeInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        ProductType productType = (ProductType) entity;
        String typeId = productType.typeId;
        if (typeId == null) {
            statement.b0(1);
        } else {
            statement.o(1, typeId);
        }
        String name = productType.name;
        if (name == null) {
            statement.b0(2);
        } else {
            statement.o(2, name);
        }
        String cost = productType.cost;
        if (cost == null) {
            statement.b0(3);
        } else {
            statement.o(3, cost);
        }
        // costWithDiscount fills the cost_discount column at position 4.
        String costDiscount = productType.costWithDiscount;
        if (costDiscount == null) {
            statement.b0(4);
        } else {
            statement.o(4, costDiscount);
        }
        String description = productType.description;
        if (description == null) {
            statement.b0(5);
        } else {
            statement.o(5, description);
        }
        String productId = productType.productId;
        if (productId == null) {
            statement.b0(6);
        } else {
            statement.o(6, productId);
        }
        // Positions 7 and 8 map to sort and id. Position 8 is wrapped in nullif in the SQL, so a 0
        // bound there is stored as NULL.
        statement.F(7, productType.sort);
        statement.F(8, productType.updatedAt);
    }

    @Override // t1.i0_2
    public final String c() {
        // Rows that break a constraint are skipped rather than raising an error.
        return "INSERT OR IGNORE INTO `product_type` (`type_id`,`name`,`cost`,`cost_discount`,`description`,`product_id`,`sort`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
