/*
 * Sets checked to 0 on every car_model row; the statement takes no parameters.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ResetAllCarModelChecked extends i0_2 {
  public ResetAllCarModelChecked(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE car_model SET checked = 0";
  }
}
