/*
 * Overwrites a shop_section row with a Section's values. bind fills twelve placeholders by
 * position, with NULL for null strings, 1 or 0 for the checked flag, a double for the weight, and
 * longs for the other numbers. Under UPDATE OR REPLACE, any other row whose unique key would clash
 * with the new values is deleted.
 */
package app.shop.dao;

import database.Database;
import database.UpdateAdapter;
import app.catalog.Section;
import sqlite.SqlStatement;

public final class ShopSectionUpdate extends UpdateAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        Section entity = (Section) o;
        if (entity.sectionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.sectionId);
        }
        // subId fills the provider_id column, since the SET list is matched by position.
        if (entity.subId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.subId);
        }
        if (entity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.name);
        }
        if (entity.logo == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.logo);
        }
        if (entity.parentId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.parentId);
        }
        if (entity.type == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.type);
        }
        statement.bindLong(7, entity.checked ? 1 : 0);
        // lastUpdated fills SET id here and WHERE id at placeholder 12, so the row whose id equals
        // lastUpdated is updated and keeps that id; 900 gives … `id` = 900 … WHERE `id` = 900.
        statement.bindLong(8, entity.lastUpdated);
        // order goes to product_count, weight to span_ratio as a double, and level to sort.
        statement.bindLong(9, entity.order);
        statement.bindDouble(10, entity.weight);
        statement.bindLong(11, entity.level);
        statement.bindLong(12, entity.lastUpdated);
    }

    public ShopSectionUpdate(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `shop_section` SET `section_id` = ?,`provider_id` = ?,`name` = ?,`logo` = ?,`parent_id` = ?,`type` = ?,`checked` = ?,`id` = ?,`product_count` = ?,`span_ratio` = ?,`sort` = ? WHERE `id` = ?";
    }
}
