/*
 * Inserts one CarModel into `car_model` unless it clashes with a unique key; in that case INSERT
 * OR IGNORE leaves the stored row untouched. c() gives the SQL, and e() passes the fields to eight
 * placeholders in column order.
 */
package app.shop.dao;

import app.model.CarModel;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class CarModelInsertIgnore extends m_2 {
  public CarModelInsertIgnore(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // nullif turns an id of 0 into NULL; nonzero ids pass through unchanged.
    return "INSERT OR IGNORE INTO `car_model` (`id`,`brand`,`model`,`brand_id`,`model_id`,`checked`,`tariff_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    CarModel entity = (CarModel) object;
    statement.F(1, entity.id);
    if (entity.brand == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.brand);
    }
    if (entity.model == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.model);
    }
    if (entity.brandId == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.brandId);
    }
    if (entity.modelId == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.modelId);
    }
    // The boolean checked is stored as an integer: true gives 1 and false gives 0.
    statement.F(6, entity.checked ? 1 : 0);
    if (entity.tariffId == null) {
      statement.b0(7);
    } else {
      statement.o(7, entity.tariffId);
    }
    // Position 8 is the `sort` column and takes transientCount.
    statement.F(8, entity.transientCount);
  }
}
