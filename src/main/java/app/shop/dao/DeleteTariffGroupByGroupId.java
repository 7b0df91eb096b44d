/*
 * Deletes every tariff_group row whose group_id matches the one placeholder, which may be more
 * than one row.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteTariffGroupByGroupId extends i0_2 {
  public DeleteTariffGroupByGroupId(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM tariff_group WHERE group_id = ?";
  }
}
