/*
 * Persists a ProviderAddress to shop_provider_address with a SQLite UPDATE OR REPLACE keyed by
 * address_id. e() casts the entity, then binds 21 SET values in column order and ends by repeating
 * the address id for the WHERE clause. Getters supply the delivery settings, and public fields
 * supply the postal parts and coordinates. Nullable values go through a null check, while the
 * three boolean flags and the sort value are widened to long for F.
 */
package app.shop.dao;

import app.model2.ProviderAddress;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopProviderAddressUpdateAdapter extends l_2 {
   public ShopProviderAddressUpdateAdapter(a0_2 database) {
      super(database);
   }

   @Override
   public final String c() {
      return "UPDATE OR REPLACE `shop_provider_address` SET `address_id` = ?,`provider_id` = ?,`is_address_enabled` = ?,`is_working_now` = ?,`period` = ?,`text_period` = ?,`delivery_type` = ?,`disabled_message` = ?,`sort` = ?,`city_id` = ?,`label` = ?,`city` = ?,`street` = ?,`house` = ?,`housing` = ?,`porch` = ?,`comment` = ?,`is_checked` = ?,`use_type` = ?,`lat` = ?,`lon` = ? WHERE `address_id` = ?";
   }

   @Override
   public final void e(h_2 statement, Object entity) {
      ProviderAddress address = (ProviderAddress) entity;
      // getAddressId() is read here and again for position 22. If it is null, both slots take b0,
      // and the WHERE clause cannot match any row.
      if (address.getAddressId() == null) {
         statement.b0(1);
      } else {
         statement.o(1, address.getAddressId());
      }

      if (address.getProviderId() == null) {
         statement.b0(2);
      } else {
         statement.o(2, address.getProviderId());
      }

      // The enabled and working-now flags become 1 or 0 at positions 3 and 4.
      statement.F(3, (long)(address.getAddressEnabled() ? 1 : 0));
      statement.F(4, (long)(address.getWorkingNow() ? 1 : 0));
      if (address.getPeriod() == null) {
         statement.b0(5);
      } else {
         statement.o(5, address.getPeriod());
      }

      // getExtraInfo() fills position 6, which the SET list names text_period.
      if (address.getExtraInfo() == null) {
         statement.b0(6);
      } else {
         statement.o(6, address.getExtraInfo());
      }

      if (address.getDeliveryType() == null) {
         statement.b0(7);
      } else {
         statement.o(7, address.getDeliveryType());
      }

      if (address.getDisabledAddressMessage() == null) {
         statement.b0(8);
      } else {
         statement.o(8, address.getDisabledAddressMessage());
      }

      // getSort() goes through a long cast with no null branch, at position 9.
      statement.F(9, (long)address.getSort());
      if (address.cityId == null) {
         statement.b0(10);
      } else {
         statement.o(10, address.cityId);
      }

      if (address.label == null) {
         statement.b0(11);
      } else {
         statement.o(11, address.label);
      }

      if (address.city == null) {
         statement.b0(12);
      } else {
         statement.o(12, address.city);
      }

      if (address.street == null) {
         statement.b0(13);
      } else {
         statement.o(13, address.street);
      }

      if (address.house == null) {
         statement.b0(14);
      } else {
         statement.o(14, address.house);
      }

      if (address.housing == null) {
         statement.b0(15);
      } else {
         statement.o(15, address.housing);
      }

      if (address.porch == null) {
         statement.b0(16);
      } else {
         statement.o(16, address.porch);
      }

      if (address.comment == null) {
         statement.b0(17);
      } else {
         statement.o(17, address.comment);
      }

      // The flagged field fills position 18, is_checked, as 1 or 0.
      statement.F(18, (long)(address.flagged ? 1 : 0));
      if (address.useType == null) {
         statement.b0(19);
      } else {
         statement.o(19, address.useType);
      }

      // lat and lon take the same null-checked path through o and b0 as the text fields, not the F
      // path used for numbers elsewhere in this method.
      if (address.lat == null) {
         statement.b0(20);
      } else {
         statement.o(20, address.lat);
      }

      if (address.lon == null) {
         statement.b0(21);
      } else {
         statement.o(21, address.lon);
      }

      // Position 22 is the WHERE address_id placeholder and repeats position 1, so the row is
      // matched and rewritten under its own key.
      if (address.getAddressId() == null) {
         statement.b0(22);
      } else {
         statement.o(22, address.getAddressId());
      }

   }
}
