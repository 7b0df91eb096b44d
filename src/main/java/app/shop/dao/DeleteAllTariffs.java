/*
 * Deletes all rows of tariff; the statement has no placeholders.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllTariffs extends i0_2 {
  public DeleteAllTariffs(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM tariff";
  }
}
