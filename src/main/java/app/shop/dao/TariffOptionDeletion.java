/*
 * Deletes the `tariff_options` row whose `id` equals the TariffOption's id.
 */
package app.shop.dao;

import app.tariff.TariffOption;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class TariffOptionDeletion extends l_2 {
  public TariffOptionDeletion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM `tariff_options` WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    // An object that is not a TariffOption throws ClassCastException.
    statement.F(1, ((TariffOption) object).id);
  }
}
