/*
 * Stores a CartItem as a shop_cart row. bind fills the fifteen placeholders of createQuery's
 * statement by position, with NULL for null strings, longs for numbers, and 1 or 0 for the
 * boolean. INSERT OR REPLACE deletes any existing row that conflicts on a unique key before
 * inserting, so saving an item whose id is already present replaces that row instead of adding a
 * second one.
 */
package app.shop.dao;

import database.Database;
import database.InsertionAdapter;
import app.catalog.CartItem;
import sqlite.SqlStatement;

public final class ShopCartInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        CartItem entity = (CartItem) o;
        // nullif(?, 0) turns an id of 0 into NULL, while a non-zero id such as 12 targets row 12
        // and replaces it if it exists.
        statement.bindLong(1, entity.id);
        if (entity.productId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.productId);
        }
        if (entity.sectionId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.sectionId);
        }
        if (entity.typeId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.typeId);
        }
        if (entity.productName == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.productName);
        }
        if (entity.typeName == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.typeName);
        }
        if (entity.additiveIds == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.additiveIds);
        }
        // quantity is a primitive bound straight into the quantity column, with no null check.
        statement.bindLong(8, entity.quantity);
        if (entity.price == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.price);
        }
        if (entity.priceWithDiscount == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.priceWithDiscount);
        }
        // From here the bound values and column names diverge, since binding is positional:
        // totalPrice fills additive_cost, note fills shop_provider and promoCode fills tariff_id.
        if (entity.totalPrice == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.totalPrice);
        }
        if (entity.note == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.note);
        }
        if (entity.promoCode == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.promoCode);
        }
        // available is stored as 1 or 0 in selected_by_user, and position fills the final sort
        // column.
        statement.bindLong(14, entity.available ? 1 : 0);
        statement.bindLong(15, entity.position);
    }

    public ShopCartInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `shop_cart` (`id`,`product_id`,`section_id`,`type_id`,`productName`,`typeName`,`additive_ids`,`quantity`,`price`,`price_discount`,`additive_cost`,`shop_provider`,`tariff_id`,`selected_by_user`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
