/*
 * Sets count on the tariff_options row with the given id; there are two placeholders, with count
 * first.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateTariffOptionCount extends i0_2 {
  public UpdateTariffOptionCount(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE tariff_options SET count = ? WHERE id = ?";
  }
}
