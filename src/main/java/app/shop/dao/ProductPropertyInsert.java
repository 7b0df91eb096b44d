/*
 * Inserts a ProductProperty as a product_property row, binding its timestamp, property id, type
 * id, product id and name to the five placeholders in order, with NULL for null strings. INSERT OR
 * IGNORE skips a row that breaks a uniqueness constraint without raising an error.
 */
package app.shop.dao;

import database.Database;
import database.InsertionAdapter;
import product.property.ProductProperty;
import sqlite.SqlStatement;

public final class ProductPropertyInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        ProductProperty entity = (ProductProperty) o;
        // The timestamp fills the id column; nullif(?, 0) sends a timestamp of 0 as NULL, and any
        // other value becomes the id itself.
        statement.bindLong(1, entity.timestamp);
        if (entity.propertyId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.propertyId);
        }
        if (entity.typeId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.typeId);
        }
        if (entity.productId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.productId);
        }
        if (entity.name == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.name);
        }
    }

    public ProductPropertyInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `product_property` (`id`,`property_id`,`property_type_id`,`product_id`,`name`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
