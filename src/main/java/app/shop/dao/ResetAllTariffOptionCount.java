/*
 * Sets count to 0 on every tariff_options row, with no parameters.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ResetAllTariffOptionCount extends i0_2 {
  public ResetAllTariffOptionCount(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE tariff_options SET count = 0";
  }
}
