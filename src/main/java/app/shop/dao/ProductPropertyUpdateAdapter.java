/*
 * Maps a ProductProperty onto a SQLite UPDATE OR REPLACE of the product_property row chosen by id.
 * c() gives the statement text, and e() fills its six placeholders from the entity in SET order.
 * Each nullable field goes to b0 when it is null and to o otherwise.
 */
package app.shop.dao;

import product.property.ProductProperty;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ProductPropertyUpdateAdapter extends l_2 {
   public ProductPropertyUpdateAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "UPDATE OR REPLACE `product_property` SET `id` = ?,`property_id` = ?,`property_type_id` = ?,`product_id` = ?,`name` = ? WHERE `id` = ?";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      // The cast throws ClassCastException if the entity passed in is not a ProductProperty.
      ProductProperty productProperty = (ProductProperty) entity;
      statement.F(1, productProperty.timestamp);
      if (productProperty.propertyId == null) {
         statement.b0(2);
      } else {
         statement.o(2, productProperty.propertyId);
      }

      if (productProperty.typeId == null) {
         statement.b0(3);
      } else {
         statement.o(3, productProperty.typeId);
      }

      if (productProperty.productId == null) {
         statement.b0(4);
      } else {
         statement.o(4, productProperty.productId);
      }

      if (productProperty.name == null) {
         statement.b0(5);
      } else {
         statement.o(5, productProperty.name);
      }

      // Position 6 is the WHERE id placeholder, so it takes the same timestamp value as position
      // 1, and the SET writes back the key it matched on.
      statement.F(6, productProperty.timestamp);
   }
}
