/*
 * Sets checked on the car_model rows matching both tariff_id and model_id; all three values are
 * placeholders, with checked first.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateCarModelChecked extends i0_2 {
  public UpdateCarModelChecked(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE car_model SET checked = ? WHERE tariff_id = ? AND model_id = ?";
  }
}
