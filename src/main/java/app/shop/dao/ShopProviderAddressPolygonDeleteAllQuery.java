/*
 * Holds an unconditional DELETE that clears every row of shop_provider_address_polygon and takes
 * no parameters.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopProviderAddressPolygonDeleteAllQuery extends i0_2 {
   public ShopProviderAddressPolygonDeleteAllQuery(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "DELETE FROM shop_provider_address_polygon";
   }
}
