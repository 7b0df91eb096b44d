/*
 * Overwrites a product_type row with a ProductType's type id, name, cost, discounted cost,
 * description, product id and sort. Null strings are bound as SQL NULL. UPDATE OR REPLACE removes
 * any other row whose unique key would clash with the new values.
 */
package app.shop.dao;

import database.Database;
import database.UpdateAdapter;
import app.catalog.ProductType;
import sqlite.SqlStatement;

public final class ProductTypeUpdate extends UpdateAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        ProductType entity = (ProductType) o;
        if (entity.typeId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.typeId);
        }
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.cost == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.cost);
        }
        if (entity.costWithDiscount == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.costWithDiscount);
        }
        if (entity.description == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.description);
        }
        if (entity.productId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.productId);
        }
        statement.bindLong(7, entity.sort);
        // updatedAt fills both SET id and WHERE id. The row selected is therefore the one whose id
        // equals updatedAt, and its id does not change; an updatedAt of 1500 runs … `id` = 1500
        // WHERE `id` = 1500.
        statement.bindLong(8, entity.updatedAt);
        statement.bindLong(9, entity.updatedAt);
    }

    public ProductTypeUpdate(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `product_type` SET `type_id` = ?,`name` = ?,`cost` = ?,`cost_discount` = ?,`description` = ?,`product_id` = ?,`sort` = ?,`id` = ? WHERE `id` = ?";
    }
}
