/*
 * Upserts one City into `city`: c() gives the INSERT OR REPLACE text, and e() passes eight fields
 * by position, with rowId as the `id` key. A row that clashes on a unique key is replaced.
 */
package app.shop.dao;

import app.model3.City;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class CityInsertion extends m_2 {
  public CityInsertion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // nullif turns a rowId of 0 into NULL in `id`; a rowId of 4 stays 4.
    return "INSERT OR REPLACE INTO `city` (`id`,`city_id`,`city_name`,`lat`,`lon`,`currency`,`phone`,`polygon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    City entity = (City) object;
    statement.F(1, entity.rowId);
    // The string-like fields take b0 when null and o otherwise.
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
    // latitude and longitude have no null check and go through v at positions 4 and 5.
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
  }
}
