/*
 * Supplies the SQL text that sets one product row's count, matched by both provider_id and
 * product_id together.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ProductCountUpdateQuery extends i0_2 {
   public ProductCountUpdateQuery(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "UPDATE product SET count = ? WHERE provider_id = ? AND product_id = ?";
   }
}
