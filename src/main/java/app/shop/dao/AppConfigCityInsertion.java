/*
 * Upserts one ScreenCity into `app_config_city`: c() gives the SQL text, and e() passes each
 * entity field with its 1-based placeholder number, in the column order that text lists. With
 * INSERT OR REPLACE, a row that clashes on a unique key is removed and the new row is inserted.
 */
package app.shop.dao;

import app.screen.model.ScreenCity;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class AppConfigCityInsertion extends m_2 {
  public AppConfigCityInsertion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // nullif(?, 0) turns a cityBlockId of 0 into NULL, while a cityBlockId of 12 stays 12.
    return "INSERT OR REPLACE INTO `app_config_city` (`id`,`config_id`,`city_id`,`tariff_id`,`tariff_name`,`provider_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    // Any object that is not a ScreenCity fails here with ClassCastException.
    ScreenCity entity = (ScreenCity) object;
    statement.F(1, entity.cityBlockId);
    statement.F(2, entity.configId);
    // The nullable fields cityId, tariffId, tariffName and providerId each take b0 when null and o
    // otherwise, at the same position either way.
    if (entity.cityId == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.cityId);
    }
    if (entity.tariffId == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.tariffId);
    }
    if (entity.tariffName == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.tariffName);
    }
    if (entity.providerId == null) {
      statement.b0(6);
    } else {
      statement.o(6, entity.providerId);
    }
    statement.F(7, entity.sort);
  }
}
