/*
 * Rewrites the `tariff_group` row matched by `id` with one TariffGroup's fields under UPDATE OR
 * REPLACE. Positions 1 to 6 carry the fields in SET order, position 7 sets `id`, and position 8 is
 * the WHERE key.
 */
package app.shop.dao;

import app.tariff.TariffGroup;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class TariffGroupUpdate extends l_2 {
  public TariffGroupUpdate(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE OR REPLACE `tariff_group` SET `group_id` = ?,`name` = ?,`logo` = ?,`description` = ?,`parent_id` = ?,`child_group` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    TariffGroup entity = (TariffGroup) object;
    // Each nullable field goes through b0 when null and o otherwise.
    if (entity.groupId == null) {
      statement.b0(1);
    } else {
      statement.o(1, entity.groupId);
    }
    if (entity.name == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.name);
    }
    if (entity.logo == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.logo);
    }
    if (entity.description == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.description);
    }
    if (entity.parentId == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.parentId);
    }
    if (entity.childGroup == null) {
      statement.b0(6);
    } else {
      statement.o(6, entity.childGroup);
    }
    // id is always bound as 0
    statement.F(7, 0L);
    // Position 8 is the WHERE `id` and also receives 0L.
    statement.F(8, 0L);
  }
}
