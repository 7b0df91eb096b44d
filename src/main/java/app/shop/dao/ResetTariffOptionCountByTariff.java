/*
 * Sets count to 0 on the tariff_options rows whose tariff_id matches the single placeholder.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ResetTariffOptionCountByTariff extends i0_2 {
  public ResetTariffOptionCountByTariff(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE tariff_options SET count = 0 WHERE tariff_id = ?";
  }
}
