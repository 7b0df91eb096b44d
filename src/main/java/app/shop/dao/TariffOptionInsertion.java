/*
 * Upserts one TariffOption into `tariff_options` under INSERT OR REPLACE. e() passes twelve fields
 * by position, in the column order given by c().
 */
package app.shop.dao;

import app.tariff.TariffOption;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class TariffOptionInsertion extends m_2 {
  public TariffOptionInsertion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // nullif turns an id of 0 into NULL; a nonzero id such as 7 stays 7.
    return "INSERT OR REPLACE INTO `tariff_options` (`id`,`option_id`,`parent_id`,`price`,`max_quantity`,`logo`,`name`,`tariff_id`,`required`,`count`,`sort`,`nesting`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    TariffOption entity = (TariffOption) object;
    statement.F(1, entity.id);
    // optionId, parentId, price, logo and name are nullable and take b0 when null, o otherwise.
    if (entity.optionId == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.optionId);
    }
    if (entity.parentId == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.parentId);
    }
    if (entity.price == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.price);
    }
    // maxQuantity, tariffId, count and sort have no null branch.
    statement.F(5, entity.maxQuantity);
    if (entity.logo == null) {
      statement.b0(6);
    } else {
      statement.o(6, entity.logo);
    }
    if (entity.name == null) {
      statement.b0(7);
    } else {
      statement.o(7, entity.name);
    }
    statement.F(8, entity.tariffId);
    // required and nesting are booleans stored as 1 for true and 0 for false.
    statement.F(9, entity.required ? 1 : 0);
    statement.F(10, entity.count);
    statement.F(11, entity.sort);
    statement.F(12, entity.nesting ? 1 : 0);
  }
}
