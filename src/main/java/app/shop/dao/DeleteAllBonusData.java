/*
 * Removes every row of bonus_data; the SQL has no placeholders, so there is no e() override.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllBonusData extends i0_2 {
  public DeleteAllBonusData(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM bonus_data";
  }
}
