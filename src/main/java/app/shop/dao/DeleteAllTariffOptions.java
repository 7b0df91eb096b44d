/*
 * Removes every tariff_options row and needs no parameters.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllTariffOptions extends i0_2 {
  public DeleteAllTariffOptions(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM tariff_options";
  }
}
