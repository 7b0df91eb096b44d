/*
 * Deletes the one `bonus_data` row whose `id` matches the key taken from the BonusData passed to
 * e().
 */
package app.shop.dao;

import app.tariff.BonusData;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class BonusDataDeletion extends l_2 {
  public BonusDataDeletion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM `bonus_data` WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    // The id fills the single placeholder; an object that is not BonusData throws
    // ClassCastException.
    statement.F(1, ((BonusData) object).id);
  }
}
