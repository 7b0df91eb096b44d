/*
 * Inserts a Provider as a shop_provider row through INSERT OR IGNORE, filling sixteen placeholders
 * in column order. Null strings become SQL NULL, the three booleans become 1 or 0, and numeric
 * fields are bound as longs. A row that breaks a uniqueness constraint is skipped without error,
 * and the stored provider stays unchanged.
 */
package app.shop.dao;

import database.Database;
import database.InsertionAdapter;
import app.catalog.Provider;
import sqlite.SqlStatement;

public final class ShopProviderInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        Provider entity = (Provider) o;
        if (entity.providerId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.providerId);
        }
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.description == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.description);
        }
        if (entity.logo == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.logo);
        }
        if (entity.promo == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.promo);
        }
        // allowPreOrder fills preorder as 1 or 0, and averageCookingTime fills cooking_time.
        statement.bindLong(6, entity.allowPreOrder ? 1 : 0);
        statement.bindLong(7, entity.averageCookingTime);
        if (entity.catalogType == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.catalogType);
        }
        if (entity.imageFormat == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.imageFormat);
        }
        // productRowSize, showSectionTitle and cutlery fill product_row_size, show_section_title
        // and add_cutlery; the two booleans are bound as 1 or 0.
        statement.bindLong(10, entity.productRowSize);
        statement.bindLong(11, entity.showSectionTitle ? 1 : 0);
        statement.bindLong(12, entity.cutlery ? 1 : 0);
        if (entity.cutleryCost == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.cutleryCost);
        }
        statement.bindLong(14, entity.preOrderDaysCount);
        statement.bindLong(15, entity.sort);
        // lastModified is bound last and lands in the id column through nullif(?, 0): a value of 0
        // is sent as NULL, and any other value becomes the id itself.
        statement.bindLong(16, entity.lastModified);
    }

    public ShopProviderInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `shop_provider` (`provider_id`,`name`,`description`,`logo`,`promo`,`preorder`,`cooking_time`,`catalog_type`,`image_format`,`product_row_size`,`show_section_title`,`add_cutlery`,`cutlery_cost`,`pre_order_days`,`sort`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
