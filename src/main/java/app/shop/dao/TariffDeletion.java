/*
 * Deletes the one `tariff` row whose `id` matches the Tariff's key field.
 */
package app.shop.dao;

import app.tariff.Tariff;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class TariffDeletion extends l_2 {
  public TariffDeletion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM `tariff` WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    // key fills the only placeholder; an object that is not a Tariff throws ClassCastException.
    statement.F(1, ((Tariff) object).key);
  }
}
