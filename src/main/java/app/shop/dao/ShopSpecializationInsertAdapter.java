/*
 * Inserts a Specialization into shop_specialization with INSERT OR REPLACE. e() rejects a null
 * entity with NullPointerException and always sends 0 for id. It then binds the specialization id,
 * logo and name with null checks, two flags as 1 or 0, and sortOrder as a long.
 */
package app.shop.dao;

import app.catalog.Specialization;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ShopSpecializationInsertAdapter extends m_2 {
   public ShopSpecializationInsertAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "INSERT OR REPLACE INTO `shop_specialization` (`id`,`specialization_id`,`logo`,`name`,`is_checked`,`is_fake`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      Specialization specialization = (Specialization) entity;
      if (specialization == null) {
         throw new NullPointerException();
      } else {
         // 0 becomes NULL through nullif, so SQLite assigns the id
         statement.F(1, 0L);
         // The specialization id comes from a getter, while logo and name are read directly as
         // fields.
         if (specialization.getSpecializationId() == null) {
            statement.b0(2);
         } else {
            statement.o(2, specialization.getSpecializationId());
         }

         if (specialization.logo == null) {
            statement.b0(3);
         } else {
            statement.o(3, specialization.logo);
         }

         if (specialization.name == null) {
            statement.b0(4);
         } else {
            statement.o(4, specialization.name);
         }

         statement.F(5, (long)(specialization.checked ? 1 : 0));
         // The expanded field lands at position 6, the is_fake column, while checked fills
         // is_checked at 5.
         statement.F(6, (long)(specialization.expanded ? 1 : 0));
         // sortOrder fills the last placeholder, sort, through a long cast.
         statement.F(7, (long)specialization.sortOrder);
      }
   }
}
