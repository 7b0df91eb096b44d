/*
 * Rewrites a stored shop_cart row from a CartItem using UPDATE OR REPLACE. e() binds sixteen
 * positions. The first fifteen are the SET values in c()'s column order, and the sixteenth repeats
 * the item's id for the WHERE clause, so the row is found by its current id. Nullable strings go
 * through b0 when null and o otherwise, while numbers and the flag go through F.
 */
package app.shop.dao;

import app.catalog.CartItem;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopCartUpdateAdapter extends l_2 {
    public ShopCartUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
    public final void e(h_2 statement, Object entity) {
        CartItem cartItem = (CartItem) entity;
        // The id is bound twice, here as the new value and at 16 as the key, so the matched row
        // keeps its id.
        statement.F(1, cartItem.id);
        String productId = cartItem.productId;
        if (productId == null) {
            statement.b0(2);
        } else {
            statement.o(2, productId);
        }
        String sectionId = cartItem.sectionId;
        if (sectionId == null) {
            statement.b0(3);
        } else {
            statement.o(3, sectionId);
        }
        String typeId = cartItem.typeId;
        if (typeId == null) {
            statement.b0(4);
        } else {
            statement.o(4, typeId);
        }
        String productName = cartItem.productName;
        if (productName == null) {
            statement.b0(5);
        } else {
            statement.o(5, productName);
        }
        String typeName = cartItem.typeName;
        if (typeName == null) {
            statement.b0(6);
        } else {
            statement.o(6, typeName);
        }
        String additiveIds = cartItem.additiveIds;
        if (additiveIds == null) {
            statement.b0(7);
        } else {
            statement.o(7, additiveIds);
        }
        statement.F(8, cartItem.quantity);
        String price = cartItem.price;
        if (price == null) {
            statement.b0(9);
        } else {
            statement.o(9, price);
        }
        String priceDiscount = cartItem.priceWithDiscount;
        if (priceDiscount == null) {
            statement.b0(10);
        } else {
            statement.o(10, priceDiscount);
        }
        // Positions 11 to 13 take totalPrice, note and promoCode, which the SQL writes to
        // additive_cost, shop_provider and tariff_id.
        String additiveCost = cartItem.totalPrice;
        if (additiveCost == null) {
            statement.b0(11);
        } else {
            statement.o(11, additiveCost);
        }
        String shopProvider = cartItem.note;
        if (shopProvider == null) {
            statement.b0(12);
        } else {
            statement.o(12, shopProvider);
        }
        String tariffId = cartItem.promoCode;
        if (tariffId == null) {
            statement.b0(13);
        } else {
            statement.o(13, tariffId);
        }
        // available becomes 1 or 0 for selected_by_user; for example, true is stored as 1.
        statement.F(14, (long) (cartItem.available ? 1 : 0));
        statement.F(15, cartItem.position);
        statement.F(16, cartItem.id);
    }

    @Override // t1.l_2, t1.i0_2
    public final String c() {
        // OR REPLACE means that if the new values clash with another row's unique key, SQLite
        // deletes that other row instead of failing.
        return "UPDATE OR REPLACE `shop_cart` SET `id` = ?,`product_id` = ?,`section_id` = ?,`type_id` = ?,`productName` = ?,`typeName` = ?,`additive_ids` = ?,`quantity` = ?,`price` = ?,`price_discount` = ?,`additive_cost` = ?,`shop_provider` = ?,`tariff_id` = ?,`selected_by_user` = ?,`sort` = ? WHERE `id` = ?";
    }
}
