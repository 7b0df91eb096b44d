/*
 * Writes an Additive's fields over the product_additive row that has the same id. bind fills the
 * nine placeholders of createQuery's UPDATE by position and sends SQL NULL for any null string
 * field. Because the statement is UPDATE OR REPLACE, a uniqueness conflict caused by the new
 * values deletes the other conflicting row instead of failing.
 */
package app.shop.dao;

import database.Database;
import database.UpdateAdapter;
import app.catalog.Additive;
import sqlite.SqlStatement;

public final class ProductAdditiveUpdate extends UpdateAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        Additive entity = (Additive) o;
        statement.bindLong(1, entity.id);
        if (entity.additiveId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.additiveId);
        }
        if (entity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.name);
        }
        if (entity.cost == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.cost);
        }
        if (entity.sectionId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.sectionId);
        }
        if (entity.productId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.productId);
        }
        if (entity.typeId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.typeId);
        }
        // sort is a primitive, so it is bound directly with no null check.
        statement.bindLong(8, entity.sort);
        // The id is bound again for the WHERE clause, matching placeholder 1, so the row keeps its
        // key; an entity with id 7 runs SET `id` = 7 … WHERE `id` = 7.
        statement.bindLong(9, entity.id);
    }

    public ProductAdditiveUpdate(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `product_additive` SET `id` = ?,`additive_id` = ?,`name` = ?,`cost` = ?,`section_id` = ?,`product_id` = ?,`type_id` = ?,`sort` = ? WHERE `id` = ?";
    }
}
