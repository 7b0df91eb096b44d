/*
 * Inserts a Property into the property table, binding its property id, type id and name to
 * placeholders 2 to 4, with NULL for any null field. No id is taken from the entity. INSERT OR
 * IGNORE skips a row that breaks a uniqueness constraint, leaving the existing row unchanged and
 * raising no error.
 */
package app.shop.dao;

import database.Database;
import database.InsertionAdapter;
import product.property.Property;
import sqlite.SqlStatement;

public final class PropertyInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        Property entity = (Property) o;
        // id is always bound as 0 so that nullif lets the database assign it
        statement.bindLong(1, 0L);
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
        if (entity.name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.name);
        }
    }

    public PropertyInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `property` (`id`,`property_id`,`property_type_id`,`name`) VALUES (nullif(?, 0),?,?,?)";
    }
}
