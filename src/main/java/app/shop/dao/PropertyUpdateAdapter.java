/*
 * Fills a SQLite UPDATE OR REPLACE on the property table from a Property. A null entity is
 * rejected up front with NullPointerException before any placeholder is touched.
 */
package app.shop.dao;

import product.property.Property;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class PropertyUpdateAdapter extends l_2 {
   public PropertyUpdateAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "UPDATE OR REPLACE `property` SET `id` = ?,`property_id` = ?,`property_type_id` = ?,`name` = ? WHERE `id` = ?";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      Property property = (Property) entity;
      if (property == null) {
         throw new NullPointerException();
      } else {
         // Positions 1 and 5 both take the constant 0L rather than a value from the Property, so
         // the SET id and the WHERE id agree.
         statement.F(1, 0L);
         // propertyId, typeId and name each go to b0 when null, in positions 2 to 4.
         if (property.propertyId == null) {
            statement.b0(2);
         } else {
            statement.o(2, property.propertyId);
         }

         if (property.typeId == null) {
            statement.b0(3);
         } else {
            statement.o(3, property.typeId);
         }

         if (property.name == null) {
            statement.b0(4);
         } else {
            statement.o(4, property.name);
         }

         statement.F(5, 0L);
      }
   }
}
