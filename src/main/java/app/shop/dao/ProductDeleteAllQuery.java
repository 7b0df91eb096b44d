/*
 * Holds an unconditional DELETE that empties the whole product table and has no placeholders to
 * fill.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ProductDeleteAllQuery extends i0_2 {
   public ProductDeleteAllQuery(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "DELETE FROM product";
   }
}
