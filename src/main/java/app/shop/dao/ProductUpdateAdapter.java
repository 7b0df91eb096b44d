/*
 * Writes a Product back to the product table with one SQLite UPDATE OR REPLACE keyed by id. c()
 * holds the statement with 22 placeholders. e() casts the entity and walks the getters in the same
 * order as the SET list. Nullable values go through a null check, and numeric and boolean values
 * are widened to long for F. The row id fills both the first SET slot and the final WHERE slot, so
 * the statement targets and rewrites the same key.
 */
package app.shop.dao;

import app.catalog.Product;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ProductUpdateAdapter extends l_2 {
   public ProductUpdateAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "UPDATE OR REPLACE `product` SET `id` = ?,`product_id` = ?,`name` = ?,`description` = ?,`badge_id` = ?,`badge` = ?,`type_id` = ?,`type_name` = ?,`type_cost` = ?,`type_cost_discount` = ?,`type_description` = ?,`photo` = ?,`options` = ?,`price` = ?,`count` = ?,`count_min` = ?,`count_max` = ?,`section_id` = ?,`should_open_product` = ?,`provider_id` = ?,`is_fake` = ? WHERE `id` = ?";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      Product product = (Product) entity;
      // getRowId() is bound here and again at position 22. The two reads must give the same value,
      // or SET id would give the matched row a different id.
      statement.F(1, (long)product.getRowId());
      // Each nullable getter is called twice, once for the check and once for the value. It must
      // return the same result on both calls for the branch taken to match the value sent.
      if (product.getProductId() == null) {
         statement.b0(2);
      } else {
         statement.o(2, product.getProductId());
      }

      if (product.getName() == null) {
         statement.b0(3);
      } else {
         statement.o(3, product.getName());
      }

      if (product.getDescription() == null) {
         statement.b0(4);
      } else {
         statement.o(4, product.getDescription());
      }

      if (product.getBrand() == null) {
         statement.b0(5);
      } else {
         statement.o(5, product.getBrand());
      }

      if (product.getUnit() == null) {
         statement.b0(6);
      } else {
         statement.o(6, product.getUnit());
      }

      if (product.getBarcode() == null) {
         statement.b0(7);
      } else {
         statement.o(7, product.getBarcode());
      }

      if (product.getSku() == null) {
         statement.b0(8);
      } else {
         statement.o(8, product.getSku());
      }

      if (product.getCode() == null) {
         statement.b0(9);
      } else {
         statement.o(9, product.getCode());
      }

      if (product.getLabel() == null) {
         statement.b0(10);
      } else {
         statement.o(10, product.getLabel());
      }

      if (product.getOfferLabel() == null) {
         statement.b0(11);
      } else {
         statement.o(11, product.getOfferLabel());
      }

      if (product.getPhoto() == null) {
         statement.b0(12);
      } else {
         statement.o(12, product.getPhoto());
      }

      if (product.getWeight() == null) {
         statement.b0(13);
      } else {
         statement.o(13, product.getWeight());
      }

      if (product.getVolume() == null) {
         statement.b0(14);
      } else {
         statement.o(14, product.getVolume());
      }

      // Stock, minimum order and maximum order are bound through a long cast with no null branch,
      // at positions 15 to 17 (count, count_min and count_max in the SET list).
      statement.F(15, (long)product.getStock());
      statement.F(16, (long)product.getMinOrder());
      statement.F(17, (long)product.getMaxOrder());
      if (product.getSectionId() == null) {
         statement.b0(18);
      } else {
         statement.o(18, product.getSectionId());
      }

      // getAvailable() is flattened to a number: true gives 1 and false gives 0.
      statement.F(19, (long)(product.getAvailable() ? 1 : 0));
      if (product.getComment() == null) {
         statement.b0(20);
      } else {
         statement.o(20, product.getComment());
      }

      // getPromo() is flattened the same way into position 21, the last SET column before the
      // WHERE id.
      statement.F(21, (long)(product.getPromo() ? 1 : 0));
      statement.F(22, (long)product.getRowId());
   }
}
