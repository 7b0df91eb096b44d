/*
 * Inserts or replaces a Provider row in shop_provider. c() lists 16 columns ending with id, whose
 * value passes through nullif so that 0 becomes NULL. e() binds the entity's fields in that exact
 * order. Nullable fields take a null check first, boolean flags become 1 or 0, and counts, times
 * and sort are widened to long.
 */
package app.shop.dao;

import app.catalog.Provider;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ShopProviderInsertAdapter extends m_2 {
   public ShopProviderInsertAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      // Under SQLite's OR REPLACE, a row that clashes on a unique or primary key is deleted, and
      // this one is inserted in its place.
      return "INSERT OR REPLACE INTO `shop_provider` (`provider_id`,`name`,`description`,`logo`,`promo`,`preorder`,`cooking_time`,`catalog_type`,`image_format`,`product_row_size`,`show_section_title`,`add_cutlery`,`cutlery_cost`,`pre_order_days`,`sort`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      Provider provider = (Provider) entity;
      if (provider.providerId == null) {
         statement.b0(1);
      } else {
         statement.o(1, provider.providerId);
      }

      if (provider.name == null) {
         statement.b0(2);
      } else {
         statement.o(2, provider.name);
      }

      if (provider.description == null) {
         statement.b0(3);
      } else {
         statement.o(3, provider.description);
      }

      if (provider.logo == null) {
         statement.b0(4);
      } else {
         statement.o(4, provider.logo);
      }

      if (provider.promo == null) {
         statement.b0(5);
      } else {
         statement.o(5, provider.promo);
      }

      // allowPreOrder, showSectionTitle and cutlery are the three boolean flags, each flattened to
      // 1 or 0 at positions 6, 11 and 12.
      statement.F(6, (long)(provider.allowPreOrder ? 1 : 0));
      statement.F(7, (long)provider.averageCookingTime);
      if (provider.catalogType == null) {
         statement.b0(8);
      } else {
         statement.o(8, provider.catalogType);
      }

      if (provider.imageFormat == null) {
         statement.b0(9);
      } else {
         statement.o(9, provider.imageFormat);
      }

      // productRowSize, preOrderDaysCount and sort are bound through long casts with no null
      // branch.
      statement.F(10, (long)provider.productRowSize);
      statement.F(11, (long)(provider.showSectionTitle ? 1 : 0));
      statement.F(12, (long)(provider.cutlery ? 1 : 0));
      if (provider.cutleryCost == null) {
         statement.b0(13);
      } else {
         statement.o(13, provider.cutleryCost);
      }

      statement.F(14, (long)provider.preOrderDaysCount);
      statement.F(15, (long)provider.sort);
      // lastModified is what reaches the id slot. When it is 0, nullif turns the id into NULL.
      statement.F(16, (long)provider.lastModified);
   }
}
