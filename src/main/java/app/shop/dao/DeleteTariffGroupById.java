/*
 * Deletes the tariff_group row whose id matches the single placeholder; with no e() here, the
 * caller supplies that value.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteTariffGroupById extends i0_2 {
  public DeleteTariffGroupById(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM  tariff_group WHERE id = ?";
  }
}
