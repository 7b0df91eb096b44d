/*
 * Holds a DELETE for every product row whose product_id matches the single placeholder, not the id
 * column.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ProductDeleteByProductIdQuery extends i0_2 {
   public ProductDeleteByProductIdQuery(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "DELETE FROM product WHERE product_id = ?";
   }
}
