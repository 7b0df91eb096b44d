/*
 * Holds a DELETE for the product rows whose id matches the single placeholder the caller fills.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ProductDeleteByIdQuery extends i0_2 {
   public ProductDeleteByIdQuery(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "DELETE FROM product WHERE id = ?";
   }
}
