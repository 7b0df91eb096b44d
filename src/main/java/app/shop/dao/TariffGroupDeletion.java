/*
 * Deletes from `tariff_group` by `id` for one TariffGroup, after checking that the object is
 * non-null.
 */
package app.shop.dao;

import java.util.Objects;

import app.tariff.TariffGroup;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class TariffGroupDeletion extends l_2 {
  public TariffGroupDeletion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM `tariff_group` WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    // A null object throws NullPointerException; any other type throws ClassCastException on the
    // cast.
    Objects.requireNonNull((TariffGroup) object);
    // id is always bound as 0
    statement.F(1, 0L);
  }
}
