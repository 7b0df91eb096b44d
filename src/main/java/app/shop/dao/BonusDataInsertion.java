/*
 * Upserts one BonusData into `bonus_data`: c() gives the INSERT OR REPLACE text, and e() passes
 * the fields to placeholders 1 to 5 in the column order listed there.
 */
package app.shop.dao;

import app.tariff.BonusData;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class BonusDataInsertion extends m_2 {
  public BonusDataInsertion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // Through nullif, an id of 0 becomes NULL in the `id` column; any other id is kept as given.
    return "INSERT OR REPLACE INTO `bonus_data` (`id`,`tariff_id`,`payment_method`,`max_payment_type`,`max_payment`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    BonusData entity = (BonusData) object;
    statement.F(1, entity.id);
    // Each of the four nullable fields goes through b0 when null and o otherwise, so every
    // position stays fixed.
    if (entity.tariffId == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.tariffId);
    }
    if (entity.paymentMethod == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.paymentMethod);
    }
    if (entity.maxPaymentType == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.maxPaymentType);
    }
    if (entity.maxPayment == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.maxPayment);
    }
  }
}
