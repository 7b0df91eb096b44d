/*
 * Adds a ProductRemainders row to shop_remainders with INSERT OR IGNORE. A row that would break a
 * unique or primary key is skipped and leaves the existing row untouched. The id passes through
 * nullif, so an id of 0 is written as NULL.
 */
package app.shop.dao;

import app.catalog.ProductRemainders;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ShopRemaindersInsertAdapter extends m_2 {
   public ShopRemaindersInsertAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "INSERT OR IGNORE INTO `shop_remainders` (`id`,`product_id`,`type_id`,`address_id`,`count`) VALUES (nullif(?, 0),?,?,?,?)";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      ProductRemainders remainders = (ProductRemainders) entity;
      // id and count are bound through long casts with no null branch. productId, typeId and
      // addressId are null-checked.
      statement.F(1, (long)remainders.id);
      if (remainders.productId == null) {
         statement.b0(2);
      } else {
         statement.o(2, remainders.productId);
      }

      if (remainders.typeId == null) {
         statement.b0(3);
      } else {
         statement.o(3, remainders.typeId);
      }

      if (remainders.addressId == null) {
         statement.b0(4);
      } else {
         statement.o(4, remainders.addressId);
      }

      statement.F(5, (long)remainders.count);
   }
}
