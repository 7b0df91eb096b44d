/*
 * Overwrites the product_images row that has a ProductPhoto's id with that photo's product id,
 * section id, url and position. The position field fills the sort column, and null strings are
 * bound as SQL NULL.
 */
package app.shop.dao;

import database.Database;
import database.UpdateAdapter;
import app.catalog.ProductPhoto;
import sqlite.SqlStatement;

public final class ProductImageUpdate extends UpdateAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        ProductPhoto entity = (ProductPhoto) o;
        if (entity.productId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.productId);
        }
        if (entity.sectionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.sectionId);
        }
        if (entity.url == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.url);
        }
        statement.bindLong(4, entity.position);
        // Placeholders 5 and 6 both get the id, so SET id and WHERE id agree; id 42 rewrites only
        // row 42 and leaves its key at 42.
        statement.bindLong(5, entity.id);
        statement.bindLong(6, entity.id);
    }

    public ProductImageUpdate(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `product_images` SET `product_id` = ?,`section_id` = ?,`url` = ?,`sort` = ?,`id` = ? WHERE `id` = ?";
    }
}
