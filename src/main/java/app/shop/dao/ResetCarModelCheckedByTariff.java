/*
 * Sets checked to 0 only on the car_model rows whose tariff_id matches the single placeholder.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ResetCarModelCheckedByTariff extends i0_2 {
  public ResetCarModelCheckedByTariff(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE car_model SET checked = 0 WHERE tariff_id = ?";
  }
}
