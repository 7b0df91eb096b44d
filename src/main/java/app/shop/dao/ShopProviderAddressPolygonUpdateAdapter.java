/*
 * Writes a ProviderAddressPolygon into shop_provider_address_polygon with a SQLite UPDATE OR
 * REPLACE keyed by polygon_id. e() fills placeholders 1 to 6 in SET order and repeats polygonId at
 * 7 for the WHERE clause. Every value except deliveryTime takes a null check first.
 */
package app.shop.dao;

import app.model2.ProviderAddressPolygon;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopProviderAddressPolygonUpdateAdapter extends l_2 {
   public ShopProviderAddressPolygonUpdateAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "UPDATE OR REPLACE `shop_provider_address_polygon` SET `polygon_id` = ?,`address_id` = ?,`provider_id` = ?,`delivery_time` = ?,`min_delivery_sum` = ?,`polygon` = ? WHERE `polygon_id` = ?";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      ProviderAddressPolygon addressPolygon = (ProviderAddressPolygon) entity;
      if (addressPolygon.polygonId == null) {
         statement.b0(1);
      } else {
         statement.o(1, addressPolygon.polygonId);
      }

      if (addressPolygon.addressId == null) {
         statement.b0(2);
      } else {
         statement.o(2, addressPolygon.addressId);
      }

      if (addressPolygon.providerId == null) {
         statement.b0(3);
      } else {
         statement.o(3, addressPolygon.providerId);
      }

      // deliveryTime is bound through a long cast with no null branch. It is the only value in
      // this method handled that way.
      statement.F(4, (long)addressPolygon.deliveryTime);
      if (addressPolygon.minDeliveryPrice == null) {
         statement.b0(5);
      } else {
         statement.o(5, addressPolygon.minDeliveryPrice);
      }

      if (addressPolygon.polygon == null) {
         statement.b0(6);
      } else {
         statement.o(6, addressPolygon.polygon);
      }

      // A null polygonId takes b0 in the WHERE slot too. In SQL a comparison with NULL is never
      // true, so no row would be matched.
      if (addressPolygon.polygonId == null) {
         statement.b0(7);
      } else {
         statement.o(7, addressPolygon.polygonId);
      }

   }
}
