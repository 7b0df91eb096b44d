/*
 * Overwrites a shop_remainders row from ProductRemainders with UPDATE OR REPLACE. It binds five
 * SET values in c()'s column order, then the id again for the WHERE clause. The three string ids
 * go through b0 when null and o otherwise.
 */
package app.shop.dao;

import app.catalog.ProductRemainders;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopRemaindersUpdateAdapter extends l_2 {
    public ShopRemaindersUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
    public final void e(h_2 statement, Object entity) {
        ProductRemainders productRemainders = (ProductRemainders) entity;
        // id is bound here at 1 and again at 6, so the matched row keeps its id. count goes to
        // position 5 through F.
        statement.F(1, productRemainders.id);
        String productId = productRemainders.productId;
        if (productId == null) {
            statement.b0(2);
        } else {
            statement.o(2, productId);
        }
        String typeId = productRemainders.typeId;
        if (typeId == null) {
            statement.b0(3);
        } else {
            statement.o(3, typeId);
        }
        String addressId = productRemainders.addressId;
        if (addressId == null) {
            statement.b0(4);
        } else {
            statement.o(4, addressId);
        }
        statement.F(5, productRemainders.count);
        statement.F(6, productRemainders.id);
    }

    @Override // t1.l_2, t1.i0_2
    public final String c() {
        return "UPDATE OR REPLACE `shop_remainders` SET `id` = ?,`product_id` = ?,`type_id` = ?,`address_id` = ?,`count` = ? WHERE `id` = ?";
    }
}
