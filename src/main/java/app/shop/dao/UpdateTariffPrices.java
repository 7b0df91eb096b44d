/*
 * Sets is_fix, predv_price and summary_cost_no_discount on the tariff rows matching tariff_id, in
 * that placeholder order.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateTariffPrices extends i0_2 {
  public UpdateTariffPrices(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE tariff SET is_fix = ?, predv_price = ?, summary_cost_no_discount = ? WHERE tariff_id = ?";
  }
}
