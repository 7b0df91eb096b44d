/*
 * Upserts one CityPayment into `city_payment`. Here `id` is the last column, so e() sends
 * paymentId to position 4 rather than position 1.
 */
package app.shop.dao;

import app.model3.CityPayment;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class CityPaymentInsertion extends m_2 {
  public CityPaymentInsertion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // nullif(?, 0) on position 4 turns a paymentId of 0 into NULL.
    return "INSERT OR REPLACE INTO `city_payment` (`city_id`,`type`,`sort`,`id`) VALUES (?,?,?,nullif(?, 0))";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    CityPayment entity = (CityPayment) object;
    if (entity.cityId == null) {
      statement.b0(1);
    } else {
      statement.o(1, entity.cityId);
    }
    if (entity.type == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.type);
    }
    // sort has no null branch and always fills position 3.
    statement.F(3, entity.sort);
    statement.F(4, entity.paymentId);
  }
}
