/*
 * Holds a DELETE that removes shop_provider_address rows whose address_id matches the one
 * placeholder the caller fills.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopProviderAddressDeleteQuery extends i0_2 {
   public ShopProviderAddressDeleteQuery(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "DELETE FROM shop_provider_address WHERE address_id = ?";
   }
}
