/*
 * Rewrites all columns of the `city` row whose `id` equals the City's rowId, using UPDATE OR
 * REPLACE so that a unique-key clash replaces the other row. The field mapping matches
 * CityInsertion, plus a ninth placeholder for the WHERE clause.
 */
package app.shop.dao;

import app.model3.City;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class CityUpdate extends l_2 {
  public CityUpdate(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE OR REPLACE `city` SET `id` = ?,`city_id` = ?,`city_name` = ?,`lat` = ?,`lon` = ?,`currency` = ?,`phone` = ?,`polygon` = ? WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    City entity = (City) object;
    // rowId fills position 1 and again position 9, so the row is matched and keeps its key.
    statement.F(1, entity.rowId);
    if (entity.cityId == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.cityId);
    }
    if (entity.cityName == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.cityName);
    }
    // The coordinates skip the null check and use v.
    statement.v(4, entity.latitude);
    statement.v(5, entity.longitude);
    if (entity.currency == null) {
      statement.b0(6);
    } else {
      statement.o(6, entity.currency);
    }
    if (entity.phone == null) {
      statement.b0(7);
    } else {
      statement.o(7, entity.phone);
    }
    if (entity.polygon == null) {
      statement.b0(8);
    } else {
      statement.o(8, entity.polygon);
    }
    statement.F(9, entity.rowId);
  }
}
